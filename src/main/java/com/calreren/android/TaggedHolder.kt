/*
 * TaggedHolder keeps state for one of many unrelated roles in three untyped slots, primary,
 * secondary and tertiary, with kind recording which role an instance plays. Each secondary
 * constructor fixes the kind and fills the slots. Each method casts the slots back to the types
 * that constructor stored, so a method only works on an instance built by the matching
 * constructor; any other instance fails with a ClassCastException. The roles include upload-status
 * reporting, atomic file output, serializer module building, ViewModel lookup, enum lookup with a
 * fallback, draw-scope access, emoji matching with glyph checks, EGL teardown and handling of a
 * location-settings task result. The companion object holds stateless helpers for deleting spans,
 * building key-manager credentials and replacing files.
 */
package com.calreren.android

import android.app.Activity
import android.content.ClipDescription
import android.content.IntentSender
import android.graphics.Rect
import android.net.Uri
import android.opengl.EGL14
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.view.Choreographer
import android.view.KeyEvent
import androidx.compose.ui.unit.LayoutDirection
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.remote.TokenResult
import com.ibm.icu.impl.s0_2
import com.calreren.sdk.android.ui.TaggedAction
import com.calreren.sdk.box.Box
import com.calreren.sdk.box.BoxRegistry
import com.calreren.sdk.box.BoxUnits
import com.calreren.sdk.box.ScaledBox
import com.calreren.sdk.box.SpanFactory
import com.calreren.sdk.box.params.BoxAttribute
import com.calreren.sdk.infra.JGOUploadStatus
import com.calreren.sdk.infra.Logger
import com.calreren.sdk.monitor.DocumentUploadsSerializer
import com.calreren.sdk.monitor.MonitorSpan
import com.calreren.sdk.report.Reporter
import com.calreren.sdk.util.EnumLookup
import com.calreren.sdk.util.FrameTicker
import com.calreren.sdk.util.TimeSource
import com.calreren.sdk.util.ValueScope
import app.box.layout.p0_2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import javax.net.ssl.X509KeyManager
import kotlinx.serialization.KSerializer
import okio.ByteString

/**
 * kind is public and mutable, and finalize dispatches on it. Kinds 10 and 12 are reached only
 * through the general four-argument constructor, which takes any kind.
 */
class TaggedHolder(@JvmField var kind: Int) : OnCompleteListener<Any?>, i4.w_2, p0_2, n0.h_2 {
    /**
     * The type of each slot depends on kind; callers must not reassign a slot to a value of
     * another type while methods of that kind may still run.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * The general constructor stores the three slots as given. createCredentials uses it with kind
     * 10 to store key type, private key and certificate chain.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?, tertiary: Any?) : this(kind) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 3 tracks uploads with two maps that share file-URI keys. LinkedHashMap keeps the order
     * in which files were first recorded, so the published report lists them in that order.
     */
    constructor(spanFactory: SpanFactory, logger: Logger) : this(3) {
        primary = LinkedHashMap<String, JGOUploadStatus>()
        secondary = LinkedHashMap<String, String?>()
        tertiary = SpanFactory.createSpan(spanFactory, "span_document_uploads", DocumentUploadsSerializer.INSTANCE, emptyMap())
    }

    /**
     * Kind 1 starts with an empty map and an empty listener set, and stores the registry in
     * tertiary.
     */
    constructor(timeSource: TimeSource, boxRegistry: BoxRegistry) : this(1) {
        tertiary = boxRegistry
        primary = LinkedHashMap<Any?, Any?>()
        secondary = ListenerSet()
    }

    /**
     * Kind 8 collects polymorphic serializers for one base class. registerSerializer appends
     * subclass/serializer pairs to secondary, defaultDeserializer sets tertiary once, and buildTo
     * copies both into a module builder.
     */
    constructor(baseClass: kotlin.jvm.internal.g_2) : this(8) {
        primary = baseClass
        secondary = ArrayList<Pair<Any?, Any?>>()
    }

    /**
     * Kind 18 holds the store, the factory and the base extras that getOrCreateViewModel uses.
     */
    constructor(store: androidx.lifecycle.Y_2, factory: androidx.lifecycle.X_2, extras: z0.b_2) : this(18) {
        primary = store
        secondary = factory
        tertiary = extras
    }

    /**
     * Kind 7 holds a target file and two sibling paths; for "data.json" they are "data.json.new"
     * and "data.json.bak".
     */
    constructor(file: File) : this(7) {
        primary = file
        secondary = File(file.path + ".new")
        tertiary = File(file.path + ".bak")
    }

    /**
     * Kind 16: tertiary is set before the FrameTicker receives this, so the draw scope is already
     * in place when the ticker gets the holder.
     */
    constructor(drawScope: y.b_2) : this(16) {
        tertiary = drawScope
        primary = FrameTicker(this)
    }

    /**
     * Kind 4 starts with an empty listener set and an empty list, and keeps the reporter in
     * tertiary.
     */
    constructor(reporter: Reporter) : this(4) {
        tertiary = reporter
        primary = ListenerSet()
        secondary = ArrayList<Any?>()
    }

    /**
     * Kind 15: secondary and tertiary must be assigned before the loop, because
     * forEachEmojiSegment reads the trie from secondary and hasGlyph reads the processor from
     * tertiary. Each preset code-point array is scanned once with a limit of one match and glyph
     * checks skipped.
     */
    constructor(repository: C3.F_2, spanFactory: t0.g_2, processor: t0.d_2, emojiAsSpans: Set<IntArray>) : this(15) {
        primary = spanFactory
        secondary = repository
        tertiary = processor
        if (!emojiAsSpans.isEmpty()) {
            for (codePoints in emojiAsSpans) {
                val text = String(codePoints, 0, codePoints.size)
                val callback = N4.b_2(text, 6)
                forEachEmojiSegment(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 5 builds a lookup from the key of each enum value to that value. If two values produce
     * the same key, how EnumLookup resolves them decides which one wins.
     */
    constructor(values: Array<Enum<*>>, key: C6.c_2, emptyValue: Enum<*>) : this(5) {
        primary = key
        secondary = emptyValue
        val pairs = ArrayList<Pair<Any?, Enum<*>>>(values.size)
        for (value in values) {
            // primary is assigned first, because the key function is read back from it here.
            val lookupKey = (primary as C6.c_2).invoke(value)
            pairs.add(Pair(lookupKey, value))
        }
        tertiary = EnumLookup(pairs)
    }

    /**
     * Kind 6 stores the channel and both handlers; mode is not kept.
     */
    constructor(
        channel: kotlinx.coroutines.channels.e,
        firstHandler: C6.f_2,
        secondHandler: C6.f_2,
        mode: kotlinx.coroutines.channels.c_2
    ) : this(6) {
        primary = channel
        secondary = firstHandler
        tertiary = secondHandler
    }

    /**
     * Choreographer.getInstance returns the choreographer of the calling thread and requires that
     * thread to have a Looper, so this constructor must run on such a thread.
     */
    constructor(ticker: FrameTicker) : this(14) {
        primary = ticker
        secondary = Choreographer.getInstance()
        tertiary = s0.a_2(this)
    }

    /**
     * Kind 2 stores the same scale in two slots: the type getter reads secondary and p reads
     * primary.
     */
    constructor(units: BoxUnits, scale: app.box.layout.P_2) : this(2) {
        tertiary = units
        primary = scale
        secondary = scale
    }

    /**
     * Kind 13 keeps first, bytes and last; source is not stored.
     */
    constructor(source: p7.E_2, first: q7.a_2, bytes: ByteString, last: q7.c_2) : this(13) {
        primary = first
        secondary = bytes
        tertiary = last
    }

    /**
     * Recording the same URI again overwrites both its status and its error. A later null error
     * therefore removes the "error" entry from the next report. Each call publishes a full
     * snapshot of every file recorded so far.
     */
    fun recordUploadStatus(fileUri: String, status: JGOUploadStatus, error: String?) {
        val statuses = primary as LinkedHashMap<String, JGOUploadStatus>
        statuses[fileUri] = status
        val errors = secondary as LinkedHashMap<String, String?>
        errors[fileUri] = error

        // Example: calling it with ("a", uploading, null) and then ("a", failed, "timeout") yields
        // {"a": {"status": failed.jsonValue, "error": "timeout"}}.
        val report = statuses.mapValues { (key, value) ->
            buildMap<String, Any?> {
                put("status", value.jsonValue)
                val message = errors[key]
                if (message != null) {
                    put("error", message)
                }
            }
        }
        (tertiary as MonitorSpan).update(report, true, true)
    }

    /**
     * The caller owns the returned stream, which writes to the .new sibling rather than the target
     * file.
     */
    fun openAtomicOutput(): FileOutputStream {
        val newFile = secondary as File
        val backupFile = tertiary as File

        // A leftover backup is first renamed back over the target, so the target holds the
        // backed-up contents before a new write begins.
        if (backupFile.exists()) {
            replaceFile(backupFile, primary as File)
        }
        return try {
            FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            // mkdirs returns false when the directories already exist, so a failure to open for
            // another reason inside an existing directory also ends here with this message.
            if (!newFile.parentFile.mkdirs()) {
                throw IOException("Failed to create directory for $newFile")
            }

            // The open is retried only once, after the directories have been created.
            try {
                FileOutputStream(newFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Failed to create new file $newFile", e2)
            }
        }
    }

    /**
     * Pairs are kept in insertion order and duplicates are not checked here; buildTo hands them to
     * the builder in that order.
     */
    fun registerSerializer(kClass: kotlin.jvm.internal.g_2, serializer: KSerializer<*>) {
        (secondary as ArrayList<Pair<Any?, Any?>>).add(Pair(kClass, serializer))
    }

    /**
     * Reads primary as a Uri, so it fits only an instance whose primary holds a Uri.
     */
    override fun a(): Uri {
        return primary as Uri
    }

    override fun b() {}

    /**
     * Reads tertiary as a Uri, under the same condition as a.
     */
    override fun c(): Uri {
        return tertiary as Uri
    }

    /**
     * Returns the fallback enum that kind 5 stores in secondary.
     */
    override fun d(): Any? {
        return secondary as Enum<*>
    }

    override fun e(value: Any?, scope: ValueScope, context: x4.b_2): Any? {
        return D.c_2.Q(this, value, scope, context) as Enum<*>
    }

    /**
     * Reads secondary as a ClipDescription, so it fits only an instance whose secondary holds one.
     */
    override fun f(): ClipDescription {
        return secondary as ClipDescription
    }

    /**
     * finalize runs on the garbage collector's finalizer thread, and only at kind 12 does it do
     * any work.
     */
    fun finalize() {
        when (kind) {
            // Kind 12 holds an EGL display and context that must be released.
            12 -> releaseEglContext()
            else -> {}
        }
    }

    override fun g(): Any? {
        return null
    }

    /**
     * Reads secondary, where kind 2 keeps the scale.
     */
    override val type: app.box.layout.U_2
        get() = secondary as app.box.layout.P_2

    /**
     * The argument is ignored; the action always wraps this holder with the value 1.0.
     */
    override fun h(value: Any?): TaggedAction {
        val emptyValue: Any = 1.0
        return TaggedAction(7, this, emptyValue)
    }

    fun build(): y3.b_2 {
        val missing = ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // The slots map in order to the three fields and may each be null.
        return y3.b_2(
            primary as String?,
            secondary as Long?,
            tertiary as TokenResult.ResponseCode?
        )
    }

    /**
     * The lookup key is value.toString(). A null value or a key with no match falls back to the
     * default. Example: if the key function maps A to "a", j("a") returns A and j("z") returns the
     * default.
     */
    override fun j(value: Any?, scope: ValueScope, nestedContext: x4.b_2): Any? {
        if (value != null) {
            val text = value.toString()
            val match = (tertiary as EnumLookup).get(text) as Enum<*>?
            if (match != null) {
                return match
            }
        }
        return secondary as Enum<*>
    }

    /**
     * Pairs are registered first. The default provider is then added to the builder's provider map
     * under the base class.
     */
    fun buildTo(builder: kotlinx.serialization.modules.a_2) {
        val baseClass = primary as kotlin.jvm.internal.g_2
        for (pair in secondary as ArrayList<Pair<*, *>>) {
            val (subclass, serializer) = pair
            kotlinx.serialization.modules.a_2.a(builder, baseClass, subclass as I6.c_2, serializer as KSerializer<*>)
        }
        val provider = tertiary as C6.c_2?
        if (provider != null) {
            val providers = builder.e as HashMap<Any?, Any?>
            val existing = providers[baseClass] as C6.c_2?
            if (existing != null && existing != provider) {
                throw IllegalArgumentException(
                    "Default deserializers provider for $baseClass is already registered: $existing"
                )
            }
            providers[baseClass] = provider
        }
    }

    /**
     * Unlike buildTo, a second call throws even when the provider is the same.
     */
    fun defaultDeserializer(provider: C6.c_2) {
        if (tertiary as C6.c_2? != null) {
            val message = "Default deserializer provider is already registered for class " +
                (primary as kotlin.jvm.internal.g_2) + ": " + (tertiary as C6.c_2?)
            throw IllegalArgumentException(message)
        }
        tertiary = provider
    }

    /**
     * The getters and setters for canvas, density, layout direction and size all read or write the
     * draw scope held in tertiary, so they fit only kind 16.
     */
    fun getCanvas(): androidx.compose.ui.graphics.t_2 {
        return (tertiary as y.b_2).a_3.c
    }

    /**
     * Only one request runs at a time: while helper.pendingResult is set, any further completion
     * is ignored. The continuation in secondary becomes pending before the result is read.
     */
    override fun onComplete(it: Task<Any?>) {
        val helper = primary as LocationSettingsHelper
        val logger = helper.logger
        if (helper.pendingResult == null) {
            val continuation = secondary as kotlinx.coroutines.k_2
            helper.pendingResult = continuation
            try {
                // Only ApiException is caught here, so any other failure raised by getResult
                // propagates out of onComplete.
                it.getResult(ApiException::class.java)
                // On success the continuation resumes with true and the pending slot is cleared,
                // so a later request can proceed.
                continuation.resumeWith(Result.success(true))
                helper.pendingResult = null
            } catch (e: ApiException) {
                // 6: resolution required, 8502: settings change unavailable.
                when (e.statusCode) {
                    6 -> {
                        try {
                            (e as ResolvableApiException).startResolutionForResult(tertiary as Activity, 817)
                        } catch (e2: IntentSender.SendIntentException) {
                            Logger.logError(logger, e2)
                            LocationSettingsHelper.onResolutionFailed(helper)
                        } catch (e2: ClassCastException) {
                            Logger.logError(logger, e2)
                            LocationSettingsHelper.onResolutionFailed(helper)
                        }
                    }
                    8502 -> LocationSettingsHelper.onResolutionFailed(helper)
                    else -> {
                        continuation.resumeWith(Result.success(true))
                        helper.pendingResult = null
                    }
                }
            }
        }
    }

    /**
     * Multiplies the scale's b() value by the box's evaluated scale factor; for example, 2 times
     * 1.5 gives 3.0.
     */
    override fun p(box: Box, attr: BoxAttribute, context: x4.b_2): Any? {
        val scaledBox = box as ScaledBox
        val value = (scaledBox.props.scale.evaluate(context) as Number).toFloat()
        return (primary as app.box.layout.P_2).b() * value
    }

    fun getSize(): Long {
        return (tertiary as y.b_2).a_3.d
    }

    /**
     * If modelClass.g accepts the cached instance, that instance is returned after an optional
     * lifecycle hookup. Otherwise a new one is created, stored under key, and the replaced
     * instance, if any, has a() called on it.
     */
    fun getOrCreateViewModel(modelClass: kotlin.jvm.internal.g_2, key: String): androidx.lifecycle.U_2 {
        val store = primary as androidx.lifecycle.Y_2
        val viewModels = store.a
        val viewModel = viewModels[key] as androidx.lifecycle.U_2?
        val factory = secondary as androidx.lifecycle.X_2
        if (modelClass.g(viewModel)) {
            if (factory is androidx.lifecycle.S_2) {
                val lifecycle = factory.d
                if (lifecycle != null) {
                    androidx.lifecycle.x_2.a(viewModel!!, factory.e!!, lifecycle)
                }
            }
            return viewModel as androidx.lifecycle.U_2
        }
        // The base extras are copied and then given the key, so the stored extras are not changed.
        val extras = z0.c_2(tertiary as z0.b_2)
        extras.a[A0.b_2.a] = key
        // The factory methods are tried from c to b to a. An AbstractMethodError means the factory
        // class lacks that method, so the next one is tried.
        val newViewModel: androidx.lifecycle.U_2 = try {
            factory.c(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.b(E6.b_2.d0(modelClass), extras)
            } catch (e2: AbstractMethodError) {
                factory.a(E6.b_2.d0(modelClass))
            }
        }
        val previous = viewModels.put(key, newViewModel) as androidx.lifecycle.U_2?
        previous?.a()
        return newViewModel
    }

    fun hasGlyph(
        sequence: CharSequence,
        start: Int,
        end: Int,
        metadata: t0.v_2
    ): Boolean {
        // The two low bits of metadata.c hold the cached answer: 0 means not yet checked, 1 means
        // no glyph and 2 means glyph present.
        if ((metadata.c and 3) == 0) {
            // The glyph is queried only once; the result is cached in the flags.
            val processor = tertiary as t0.d_2
            val item = metadata.b()
            val offset = item.b(8)
            // A version number is read from the metadata item; when the running SDK is below 23
            // and older than that number, the answer is false without any measuring.
            val compatAdded: Int = if (offset != 0) (item.d as ByteBuffer).getShort(offset + item.a).toInt() else 0
            val sdk = Build.VERSION.SDK_INT
            val hasGlyph: Boolean
            if (sdk >= 23 || compatAdded <= sdk) {
                // The StringBuilder is per thread, so calls on different threads never share one;
                // it is cleared before each use.
                val builders = t0.d_2.b as ThreadLocal<StringBuilder?>
                if (builders.get() == null) {
                    builders.set(StringBuilder())
                }
                val builder = builders.get()!!
                builder.setLength(0)

                for (i in start until end) {
                    builder.append(sequence[i])
                }
                val paint = processor.a
                val text = builder.toString()
                hasGlyph = if (Build.VERSION.SDK_INT >= 23) {
                    androidx.appcompat.widget.G.h(paint, text)
                } else run check@{
                    // Below SDK 23 the glyph is judged by measuring text widths against the
                    // reference string.
                    val length = text.length
                    if (length == 1 && Character.isWhitespace(text[0])) {
                        return@check true
                    }
                    val missingGlyphWidth = paint.measureText("\udb3f\udffd")
                    val emWidth = paint.measureText("m")
                    val width = paint.measureText(text)
                    if (width == 0.0f) {
                        return@check false
                    }
                    if (text.codePointCount(0, text.length) > 1) {
                        // Wider than two em means several glyphs were drawn.
                        if (width > emWidth * 2.0f) {
                            return@check false
                        }
                        // If the whole text is at least as wide as its code points measured one by
                        // one, no combined glyph was formed. For example, parts of 10 and 10
                        // against a whole of 20 give false.
                        var sumWidth = 0.0f
                        var i = 0
                        while (i < length) {
                            val next = Character.charCount(text.codePointAt(i)) + i
                            sumWidth += paint.measureText(text, i, next)
                            i = next
                        }
                        if (width >= sumWidth) {
                            return@check false
                        }
                    }
                    if (width != missingGlyphWidth) {
                        return@check true
                    }
                    // Same width as the missing glyph: compare the bounds to tell them apart.
                    val boundsCache = d0.e.a as ThreadLocal<l0.b_2?>
                    // Two Rects are cached per thread and cleared before reuse, so bounds from an
                    // earlier call do not leak into this one.
                    var rects = boundsCache.get()
                    if (rects == null) {
                        rects = l0.b_2(Rect(), Rect())
                        boundsCache.set(rects)
                    } else {
                        (rects.a as Rect).setEmpty()
                        (rects.b as Rect).setEmpty()
                    }
                    val missingGlyphBounds = rects.a as Rect
                    paint.getTextBounds("\udb3f\udffd", 0, 2, missingGlyphBounds)
                    val textBounds = rects.b as Rect
                    paint.getTextBounds(text, 0, length, textBounds)
                    missingGlyphBounds != textBounds
                }
            } else {
                hasGlyph = false
            }
            // Keep bit 4, which is set independently of the glyph query.
            val oldValue = metadata.c and 4
            // Exactly one of bits 1 and 2 is set, so later calls return the cached result.
            metadata.c = if (hasGlyph) {
                oldValue or 2
            } else {
                oldValue or 1
            }
        }
        return (metadata.c and 3) == 2
    }

    /**
     * The method walks a code-point trie rooted at secondary's d. It reports each matched sequence
     * [segmentStart, index) to the callback and returns callback.b(). start must be a valid index
     * into sequence, because the first code point is read before the loop checks end.
     */
    fun forEachEmojiSegment(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        includeEmojiSequencesWithoutGlyph: Boolean,
        callback: t0.n_2
    ): Any? {
        val root = (secondary as C3.F_2).d as t0.s_2
        val metadata = s0_2()
        metadata.a = 1
        metadata.d = root
        metadata.e_2 = root

        var segmentStart = start
        var lastCodePoint = Character.codePointAt(sequence, segmentStart)
        var emojiCount = 0
        var continueIterating = true
        var index = segmentStart
        // The loop stops at end, once maxEmojiCount matches have been reported, or when the
        // callback returns false.
        while (index < end && emojiCount < maxEmojiCount && continueIterating) {
            val children = (metadata.e_2 as t0.s_2).a
            val child = if (children == null) null else children.get(lastCodePoint) as t0.s_2?
            // 1: reset, 2: consume the code point, 3: a complete emoji was matched.
            val action: Int
            // metadata.a is 2 while a match is in progress, and metadata.c counts the code points
            // matched so far.
            if (metadata.a != 2) {
                if (child == null) {
                    metadata.e()
                    action = 1
                } else {
                    metadata.a = 2
                    metadata.e_2 = child
                    metadata.c = 1
                    action = 2
                }
            } else if (child != null) {
                metadata.e_2 = child
                metadata.c++
                action = 2
            } else if (lastCodePoint == 65038) {
                // Text variation selector ends the sequence without a match.
                metadata.e()
                action = 1
            } else if (lastCodePoint != 65039) {
                val current = metadata.e_2 as t0.s_2
                if (current.b != null) {
                    if (metadata.c == 1) {
                        if (!metadata.f()) {
                            metadata.e()
                            action = 1
                        } else {
                            metadata.f = metadata.e_2 as t0.s_2
                            metadata.e()
                            action = 3
                        }
                    } else {
                        metadata.f = current
                        metadata.e()
                        action = 3
                    }
                } else {
                    metadata.e()
                    action = 1
                }
            } else {
                // Emoji variation selector is consumed as part of the sequence.
                action = 2
            }

            metadata.b = lastCodePoint
            when (action) {
                1 -> {
                    // A reset restarts one code point after segmentStart, not at index, so a
                    // failed partial match is rescanned from the next position. For example, a
                    // match that started at 0 and failed at 4 resumes at 1, or at 2 after a
                    // surrogate pair.
                    index = Character.charCount(Character.codePointAt(sequence, segmentStart)) + segmentStart
                    if (index < end) {
                        lastCodePoint = Character.codePointAt(sequence, index)
                    }
                    segmentStart = index
                }
                2 -> {
                    index += Character.charCount(lastCodePoint)
                    if (index < end) {
                        lastCodePoint = Character.codePointAt(sequence, index)
                    }
                }
                3 -> {
                    // A match is reported when the flag is set or when hasGlyph returns false for
                    // it.
                    if (includeEmojiSequencesWithoutGlyph ||
                        !hasGlyph(sequence, segmentStart, index, (metadata.f as t0.s_2).b)
                    ) {
                        continueIterating = callback.a(sequence, segmentStart, index, (metadata.f as t0.s_2).b)
                        emojiCount++
                    }
                    // index is not advanced, so the code point that ended the match is examined
                    // again from the root.
                    segmentStart = index
                }
            }
        }

        // A match still in progress at end has no following code point to close it, so it is
        // checked and reported here under the same count, callback and glyph conditions.
        if (metadata.a == 2 &&
            (metadata.e_2 as t0.s_2).b != null &&
            (metadata.c > 1 || metadata.f()) &&
            emojiCount < maxEmojiCount &&
            continueIterating &&
            (includeEmojiSequencesWithoutGlyph ||
                !hasGlyph(sequence, segmentStart, index, (metadata.e_2 as t0.s_2).b))
        ) {
            callback.a(sequence, segmentStart, index, (metadata.e_2 as t0.s_2).b)
        }
        return callback.b()
    }

    /**
     * The steps run in a fixed order: unbind the current context, destroy it, release the thread,
     * then terminate the display.
     */
    fun releaseEglContext() {
        val display = primary as r5.c_2
        val noDisplay = r5.d_2.b
        if (display !== noDisplay) {
            // Before the context is torn down, make sure it is no longer current.
            val noSurface = r5.d_2.c
            val noContext = r5.d_2.a
            EGL14.eglMakeCurrent(display.a, noSurface.a, noSurface.a, noContext.a)
            EGL14.eglDestroyContext((primary as r5.c_2).a, (secondary as r5.b_2).a)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate((primary as r5.c_2).a)
        }
        // The slots are reset to the no-display and no-context values, so a second call skips the
        // EGL calls.
        primary = noDisplay
        secondary = r5.d_2.a
        tertiary = null
    }

    fun setCanvas(canvas: androidx.compose.ui.graphics.t_2) {
        (tertiary as y.b_2).a_3.c = canvas
    }

    fun setDensity(density: P.b_2) {
        (tertiary as y.b_2).a_3.a = density
    }

    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        (tertiary as y.b_2).a_3.b = layoutDirection
    }

    fun setSize(size: Long) {
        (tertiary as y.b_2).a_3.d = size
    }

    companion object {
        @JvmStatic
        fun deleteSpanAtCursor(text: Editable, event: KeyEvent, rtl: Boolean): Boolean {
            // The span is handled only when no modifier keys are held and the selection is a
            // collapsed cursor.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }

            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            if (start != end || start == -1 || end == -1) {
                return false
            }

            val spans = text.getSpans(start, end, t0.w_2::class.java)

            if (spans == null || spans.isEmpty()) return false
            for (span in spans) {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                // For right-to-left, a cursor at the span's start matches; otherwise a cursor at
                // its end matches. A cursor strictly inside the span also matches. Example: a span
                // at [3,5) with the cursor at 5 and rtl false deletes 3 to 5.
                val deleteCondition = if (rtl) spanStart == start else spanEnd == start
                if (deleteCondition || start > spanStart && start < spanEnd) {
                    // The whole span range is deleted, and only the first matching span is
                    // handled.
                    text.delete(spanStart, spanEnd)
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createCredentials(
            keyManager: X509KeyManager?,
            keyType: String?,
            alias: String?
        ): TaggedHolder? {
            // A missing key manager throws, while a missing key type, alias or private key only
            // returns null.
            if (keyManager == null) {
                throw NullPointerException("'x509KeyManager' cannot be null")
            }
            if (keyType == null || alias == null) {
                return null
            }

            val privateKey = keyManager.getPrivateKey(alias)
            if (privateKey == null) {
                return null
            }
            val certificateChain = keyManager.getCertificateChain(alias)
            if (org.bouncycastle.tls.T_2.G(certificateChain)) {
                return null
            }
            // The chain is cloned, so the returned holder does not share the key manager's array;
            // any null entry rejects the whole chain.
            val certificates = certificateChain.clone()
            for (certificate in certificates) {
                if (certificate == null) {
                    return null
                }
            }
            return TaggedHolder(keyType, 10, privateKey, certificates)
        }

        @JvmStatic
        fun replaceFile(from: File, to: File) {
            // File.delete removes only an empty directory, so a directory with contents stays in
            // place and the rename below fails.
            if (to.isDirectory) {
                to.delete()
            }
            from.renameTo(to)
        }
    }
}
