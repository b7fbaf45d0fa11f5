/*
 * Bundles many unrelated roles into one class: an int tag and two untyped slots, first and second,
 * whose contents depend on the constructor that filled them. Every method casts one or both slots
 * to the type its role expects. The roles include a TLS record cipher that only adds and checks a
 * MAC, a signer, a keyset reader backed by shared preferences, a word-boundary walker over a
 * BreakIterator, a two-level image memory cache, image decode-option resolution, camera event
 * dispatch, transport backend discovery, constraint XML loading, seeded noise values and an
 * action-mode callback wrapper. Calling a method whose role the slots do not hold throws at the
 * cast, so each instance must only be used through the methods matching how it was built.
 */
package app.misc

import app.lambda.PropertyRef
import app.dispatch3.DispatchRunnable
import actionmode.ActionCallback
import actionmode.ModeHandle
import cache.SizedLruCache
import camera.CameraCallbackRunnable
import camera.EventLogger
import camera.FocusEndRunnable
import constraint.ConstraintEntry
import constraint.ConstraintTable
import constraint.CustomAttributeParser
import frame.FrameHandle
import functions.BindFunction
import functions.Producer
import keys.KeyBlock
import logging.LoggingSettings
import mac.RecordMac
import memory.CacheEntry
import memory.CacheKey
import memory.CacheValue
import memory.StrongCache
import params.CryptoParams
import phonemeta.MetadataKeyer
import phonemeta.MetadataLoader
import phonemeta.MetadataParser
import phonemeta.MetadataSink
import phonesource.MetadataCallback
import phonesource.MetadataSource
import random.RandomSource
import request.DecodeOptions
import request.ImageLoadRequest
import request.RequestKeys
import serial.JsonFormat
import signing.SignerOutputStream
import sizing.TargetSize
import solver.SolverRow
import solver.WeightedVariable
import support.JcaCryptoProvider
import support.MetadataBootstrap
import text.BreakIteratorHolder
import text.WordSegmenter
import tls.CipherKey
import tls.DecodedRecord
import tls.EncodedRecord
import tls.RecordCipher
import tls.StreamSigner
import weakcache.WeakMemoryCache
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Shader
import android.os.BaseBundle
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.I_2
import androidx.appcompat.app.p_2
import androidx.appcompat.app.x_2
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.foundation.lazy.layout.v_2
import androidx.compose.runtime.Q_2
import androidx.compose.runtime.saveable.j_2
import androidx.compose.ui.layout.Y_2
import androidx.compose.ui.layout.Z_2
import androidx.core.view.N_2
import coil3.n_2
import coil3.q_2
import coil3.util.m_2
import com.google.android.datatransport.runtime.backends.BackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.i18n.phonenumbers.Phonemetadata.PhoneMetadata
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.engine.offset.Reference
import com.otaliastudios.cameraview.gesture.Gesture
import io.github.alexzhirkevich.compottie.E_2
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.security.GeneralSecurityException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.SignatureException
import java.text.BreakIterator
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.KSerializer
import org.bouncycastle.tls.T_2
import org.bouncycastle.tls.TlsFatalAlert
import org.xmlpull.v1.XmlPullParserException
import kotlin.collections.B_2
import kotlin.collections.o_2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sqrt
import java.util.concurrent.ConcurrentHashMap
import java.util.LinkedHashMap

/**
 * Implements many interfaces at once, but each override works only when first and second hold the
 * objects that override casts them to.
 */
class TaggedWrapper : RecordCipher, StreamSigner, WordSegmenter, MetadataSink, StrongCache,
    androidx.core.widget.g_2, ActionCallback, Z_2, j_2

{
    // Chooses the role for the constructors that take a tag, and selects the text format in
    // toString for 14 and 25.
    @JvmField
    var tag: Int = 0;
    // Primary slot; its type depends on the role, for example the read MAC, the Signature, the
    // SharedPreferences or the weak cache.
    @JvmField
    var first: Any? = null;
    // Secondary slot; its type also depends on the role, for example the write MAC, the signer
    // stream, the pref key or the strong LRU cache.
    @JvmField
    var second: Any? = null;


    // Stores only the tag and leaves both slots null, so every method that casts a slot needs them
    // assigned before it is called.
    public constructor(tag: Int, flag: Boolean)
    {
        this.tag=tag;
    }


    // Stores the given pair unchanged, t in first and u in second, under any tag the caller
    // chooses.
    public constructor(tag: Int, t: Any?, u: Any?)
    {
        this.tag=tag;
        this.first=t;
        this.second=u;
    }


    // Takes the slot contents in the reverse order: u goes to second and t goes to first.
    public constructor(u: Any?, tag: Int, t: Any?, flag: Boolean)
    {
        this.tag=tag;
        this.second=u;
        this.first=t;
    }


    // Sets up the MAC-only record cipher (tag 3): one key block is derived for both keys and split
    // between them, then the keys become the read and write MACs.
    @Throws(TlsFatalAlert::class)
    public constructor(parameters: CryptoParams, firstKey: CipherKey, secondKey: CipherKey)
    {
        this.tag = 3
        val version = parameters.negotiatedVersion()
        // Fails with alert 80, which is TLS internal_error, when r_2.g.k accepts the negotiated
        // version's e() value; nothing is derived in that case.
        if (org.bouncycastle.tls.r_2.g.k(version.e()))
        {
            throw TlsFatalAlert(80)
        }
        val firstSize = firstKey.keySize()
        // Example: two 20-byte keys give a 40-byte block to request.
        val totalSize = secondKey.keySize() + firstSize
        val keyBlock = KeyBlock.calculate(parameters, totalSize)
        // The first key takes bytes from offset 0 up to its own size.
        firstKey.setKey(0, firstKey.keySize(), keyBlock)
        // The second key starts right after the first key's bytes, so with 20-byte keys it reads
        // bytes 20 to 39.
        val secondOffset = firstKey.keySize()
        secondKey.setKey(secondOffset, secondKey.keySize(), keyBlock)
        // Confirms that the two slices together used exactly the derived block size; any mismatch
        // aborts with internal_error instead of producing MACs over misaligned key bytes.
        if (secondKey.keySize() + secondOffset != totalSize)
        {
            throw TlsFatalAlert(80)
        }
        // second holds the write MAC, first the read MAC
        if ((parameters.context as org.bouncycastle.tls.F_2).a())
        {
            this.second = RecordMac(parameters, secondKey)
            this.first = RecordMac(parameters, firstKey)
        }
        else
        {
            this.second = RecordMac(parameters, firstKey)
            this.first = RecordMac(parameters, secondKey)
        }
    }


    // Signer role (tag 5): the stream is bound to the same Signature, so bytes written to
    // getOutputStream feed it, and calculateSignature then signs them.
    public constructor(signature: Signature)
    {
        this.tag = 5
        this.first = signature
        val stream = SignerOutputStream(0)
        stream.signature = signature
        this.second = stream
    }


    // Logging role (tag 10): keeps the settings and the value; the key argument is not stored.
    public constructor(logging: LoggingSettings, key: String, value: String)
    {
        this.tag = 10
        this.first = logging
        this.second = value
    }


    // Tag 13 keeps the two lists side by side in first and second.
    public constructor(libraries: List<*>, licenses: List<*>)
    {
        this.tag = 13
        this.first = libraries
        this.second = licenses
    }


    // Serialized-property role (tag 0): first holds the raw JSON elements by name, and second
    // starts as an empty cache that getOrDecodeSerialized fills.
    public constructor(elements: Map<*, *>)
    {
        this.tag = 0
        this.first = elements
        this.second = LinkedHashMap<Any?, Any?>()
    }


    // Builds the slots from the tag alone. Tag 16 gets two E_2 instances for getOrCreateShader,
    // tag 26 gets state created from false, tag 28 gets two empty maps, and every other tag gets
    // the default random source and an empty noise table for randomFor.
    public constructor(tag: Int)
    {
        this.tag = tag
        when (tag)
        {
            16 ->
            {
                this.first = E_2()
                this.second = E_2()
            }
            26 ->
            {
                this.first = androidx.compose.runtime.c_2.K(java.lang.Boolean.FALSE, Q_2.f)
            }
            28 ->
            {
                this.second = LinkedHashMap<Any?, Any?>()
                this.first = LinkedHashMap<Any?, Any?>()
            }
            else ->
            {
                this.first = RandomSource.DEFAULT
                this.second = LinkedHashMap<Int, Float>()
            }
        }
    }


    // Image decode role (tag 22): second is chosen by SDK level and read as d_2 by applyArgbConfig
    // and resolveRequest. SDK 26 and 27 get i_2(), SDK 28 and above get f_2(true), and older
    // devices, or any device where coil3.util.e.a is set, get f_2(false).
    public constructor(imageLoader: q_2)
    {
        this.tag = 22
        this.first = imageLoader
        val sdk = Build.VERSION.SDK_INT
        this.second = if (sdk >= 26 && !coil3.util.e.a)
        {
            if (sdk != 26 && sdk != 27) coil3.util.f_2(true) else coil3.util.i_2()
        }
        else
        {
            coil3.util.f_2(false)
        }
    }


    // Solver role (tag 14): the row goes into second while first stays null, so toString prints "[
    // ] null" until first is assigned.
    public constructor(row: SolverRow)
    {
        this.tag = 14
        this.second = row
    }


    // Phone metadata loading role (tag 12): pairs the loader with a bootstrap that joins the
    // source, the callback and a new parser.
    public constructor(loader: MetadataLoader, source: MetadataSource, callback: MetadataCallback)
    {
        this.tag = 12
        val bootstrap = MetadataBootstrap(source, callback, MetadataParser())
        this.first = loader
        this.second = bootstrap
    }


    // Preference role: a null file name selects the app's default preferences, and mode 0 opens a
    // private file. Tag 18 keeps an Editor in first, while any other tag keeps the
    // SharedPreferences itself; readKeyset casts first to SharedPreferences, so it needs a tag
    // other than 18.
    public constructor(context: Context, keyName: String, prefFileName: String?, tag: Int)
    {
        this.tag = tag
        when (tag)
        {
            18 ->
            {
                this.second = keyName
                val applicationContext = context.applicationContext
                if (prefFileName == null)
                {
                    this.first = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                }
                else
                {
                    this.first = applicationContext.getSharedPreferences(prefFileName, 0).edit()
                }
            }
            else ->
            {
                this.second = keyName
                val applicationContext = context.applicationContext
                if (prefFileName == null)
                {
                    this.first = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                }
                else
                {
                    this.first = applicationContext.getSharedPreferences(prefFileName, 0)
                }
            }
        }
    }


    // Phone metadata registry role (tag 11): putMetadata files each entry in a concurrent map
    // under the key that the keyer derives from it.
    public constructor(keyer: MetadataKeyer)
    {
        this.tag = 11
        this.first = ConcurrentHashMap<Any, Any>()
        this.second = keyer
    }


    // Two-level image memory cache (tag 20): second is a strong LRU capped at maxSize that
    // receives this as its owner, and first is the weak cache that set falls back to for oversized
    // images.
    public constructor(maxSize: Long, weakCache: WeakMemoryCache)
    {
        this.tag = 20
        this.first = weakCache
        this.second = SizedLruCache(maxSize, this)
    }


    // Backend discovery role (tag 7): second stays null until the first loadBackend call builds
    // the name-to-class map from the manifest.
    public constructor(context: Context)
    {
        this.tag = 7
        this.second = null
        this.first = context
    }


    // Slot reuse role (tag 27): second counts kept slots per policy value during d.
    public constructor(policy: v_2)
    {
        this.tag = 27
        this.first = policy
        this.second = LinkedHashMap<Any?, Int>()
    }


    // Runs the tag-26 setup first, then adds a second state holding value and passes value to
    // c_2.L.
    public constructor(value: Any?) : this(26)
    {
        this.second = androidx.compose.runtime.c_2.K(value, Q_2.f)
        androidx.compose.runtime.c_2.L(value)
    }


    // Camera dispatch role (tag 19): the view is in second and an EventLogger is in first.
    public constructor(view: CameraView)
    {
        this.tag = 19
        this.second = view
        this.first = EventLogger()
    }



    // Logs at level 1, then posts a callback runnable with code 2 through the view's k, instead of
    // calling listeners directly from the caller's thread.
    public fun dispatchError(error: CameraException)
    {
        val tag = "dispatchError"
        val args = arrayOf<Any?>(tag, error)
        EventLogger.log(1, *args)
        (this.second as CameraView).k.post(CameraCallbackRunnable(this, error, 2))
    }


    // ConcurrentHashMap rejects null keys and values, so a null key from the keyer throws
    // NullPointerException; an equal key replaces the earlier metadata.
    public fun putMetadata(metadata: PhoneMetadata)
    {
        (this.first as ConcurrentHashMap<Any, Any>).put((this.second as MetadataKeyer).keyOf(metadata), metadata)
    }


    // Forwards to the wrapped callback in first with no extra work, unlike prepare and destroy.
    override fun onCreateMode(mode: ModeHandle, menu: androidx.appcompat.view.menu.n_2): Boolean
    {
        return (this.first as ActionCallback).onCreateMode(mode, menu)
    }


    // Finds the next boundary after offset that starts non-whitespace text. Example: for "a  b"
    // with boundaries at 1 and 3, offset 0 reaches 1, which is a space, and then 3, whose 'b' is
    // returned.
    override fun nextStart(offset: Int): Int
    {
        var current = offset
        while (true)
        {
            val holder = this.second as BreakIteratorHolder
            // The holder checks each offset before the iterator is moved from it.
            holder.checkOffset(current)
            current = (holder.iterator as BreakIterator).following(current)
            if (current == -1)
            {
                return -1
            }
            val text = this.first as CharSequence
            // A boundary at the text length has no character to test, so it ends the search with
            // -1.
            if (current == text.length)
            {
                break
            }
            if (!Character.isWhitespace(text[current]))
            {
                return current
            }
        }
        return -1
    }


    // Records from this cipher never use the opaque record type.
    override fun usesOpaqueRecordType(): Boolean
    {
        return false
    }


    // Logs the frame time and the processor count, then hands the frame to the view's executor.
    public fun dispatchFrame(frame: FrameHandle)
    {
        frame.ensureValid()
        val tag = "dispatchFrame:"
        val view = this.second as CameraView
        val args = arrayOf<Any?>(tag, frame.time, "processors:", view.z.size)
        EventLogger.log(0, *args)
        // With no processors registered, nothing would consume the frame, so it is released at
        // once instead of being dispatched.
        if (view.z.isEmpty())
        {
            frame.release()
        }
        else
        {
            view.n.execute(DispatchRunnable(this, 5, frame, false))
        }
    }


    // Logs the gesture, result and point at level 1, then posts the focus-end runnable through the
    // view's k.
    public fun dispatchOnFocusEnd(gesture: Gesture, success: Boolean, point: PointF)
    {
        val tag = "dispatchOnFocusEnd"
        val args = arrayOf<Any?>(tag, gesture, success, point)
        EventLogger.log(1, *args)
        (this.second as CameraView).k.post(FocusEndRunnable(this, success, gesture, point))
    }


    // Encrypts the first length bytes of input with RSA under the public key in second, using the
    // provider's cipher and SecureRandom. Every failure becomes alert 80 (internal_error).
    @Throws(TlsFatalAlert::class)
    public fun encrypt(length: Int, input: ByteArray): ByteArray
    {
        val publicKey = this.second as PublicKey
        val crypto = this.first as JcaCryptoProvider
        val cipher: Cipher
        try
        {
            cipher = crypto.createRsaCipher()
        } catch (e: GeneralSecurityException)
        {
            throw TlsFatalAlert(80, e)
        }
        val random = crypto.random as SecureRandom
        try
        {
            cipher.init(Cipher.WRAP_MODE, publicKey, random)
            // Key wrapping is tried first; the secret is wrapped as a SecretKeySpec built from
            // bytes 0 to length-1.
            return cipher.wrap(SecretKeySpec(input, 0, length, "TLS"))
        } catch (e: Exception)
        {
            // ciphers that cannot wrap keys encrypt the secret directly
            try
            {
                cipher.init(Cipher.ENCRYPT_MODE, publicKey, random)
                return cipher.doFinal(input, 0, length)
            } catch (e2: Exception)
            {
                // If both attempts fail, the alert carries the wrap failure e rather than the
                // later e2.
                throw TlsFatalAlert(80, e)
            }
        }
    }


    // Example: position 2.25 gives index 2, and g_2.K gets randomFor(2), randomFor(3) and fraction
    // 0.25. toInt truncates toward zero, so -0.5 gives index 0 and fraction -0.5.
    public fun interpolateValue(position: Float): Float
    {
        val index = position.toInt()
        return coil3.network.g_2.K(
            this.randomFor(index), this.randomFor(index + 1),
            position - index
        )
    }


    // Box–Muller transform: sqrt(-2 ln u1) times cos(2π u2) is a standard normal draw, and adding
    // 1 shifts its mean to 1. Each call consumes two floats from the shared random source.
    public fun nextGaussianFloat(): Float
    {
        return sqrt(-2f * ln((this.first as RandomSource).nextFloat().toDouble()).toFloat()) *
                cos((this.first as RandomSource).nextFloat() * 6.283185307179586).toFloat() +
                1
    }


    // Returns a new factory for the backend name, or null when the name is unknown or its class
    // cannot be created.
    public fun loadBackend(name: String): BackendFactory?
    {

        // The map is built once and stored in second, so the package manager is queried only on
        // the first call, even when the map turns out empty.
        if (this.second == null)
        {
            var bundle: BaseBundle?
            val context = this.first as Context
            bundle = try
            {
                val packageManager = context.packageManager
                var metaData: BaseBundle? = null
                if (packageManager != null)
                {
                    // Reads the metadata declared on the TransportBackendDiscovery service in the
                    // app's manifest.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null)
                    {
                        metaData = serviceInfo.metaData
                    }
                }
                metaData
            } catch (e: PackageManager.NameNotFoundException)
            {
                null
            }

            val map_1: Map<String, String>

            if (bundle == null)
            {
                map_1 = Collections.emptyMap<String, String>()

            } else
            {
                val hashMap = HashMap<String, String>()
                // Example: metadata "backend:pkg.FooFactory" = "a, b" maps both "a" and "b" to
                // "pkg.FooFactory". Non-string values and keys without the prefix are ignored, and
                // a name listed under two keys keeps the one seen last.
                for (str in bundle.keySet())
                {
                    val obj = bundle!![str]
                    if (obj is String &&
                        str.startsWith("backend:"))
                    {
                        for (str2 in obj.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray())
                        {
                            val trim = str2.trim { it <= ' ' }
                            if (!trim.isEmpty())
                            {
                                // substring(8) drops the 8-character "backend:" prefix, leaving
                                // the class name.
                                hashMap[trim] = str.substring(8)
                            }
                        }
                    }
                }

                map_1 = hashMap
            }
            this.second = map_1

        }
        // The name looks up a class name; a name missing from the map returns null.
        val str2 = (this.second as Map<String, String>)[name] ?: return null
        var cls1: Class<out BackendFactory>
        try
        {
            // The class must extend BackendFactory and have a no-argument constructor.
            cls1 = Class.forName(str2).asSubclass(BackendFactory::class.java)

            return cls1.getDeclaredConstructor().newInstance()
        } catch (e: Throwable)
        {
            // The listed reflection failures are logged as warnings and end in null; any other
            // throwable propagates to the caller.
            val message = when (e)
            {
                is ClassNotFoundException ->
                {
                    "Class ".plus(str2).plus(" is not found.")
                }
                is IllegalAccessException ->
                {
                    "Could not instantiate ".plus(str2).plus(".")
                }
                is InstantiationException ->
                {
                    "Could not instantiate ".plus(str2).plus(".")

                }
                is NoSuchMethodException ->
                {
                    "Could not instantiate ".plus(str2)
                }
                is InvocationTargetException ->
                {
                    "Could not instantiate ".plus(str2)
                }
                else ->
                {
                    throw e;
                }

            }
            Log.w("TaggedWrapper", message, e)

        }
        return null
    }


    // Memoizes one random value per index, so interpolateValue sees the same value each time it
    // returns to an index. Each new value is nextFloat() * 2 - 1, so a draw in [0, 1) maps to [-1,
    // 1).
    public fun randomFor(index: Int): Float
    {
        val i = index
        var table = (this.second as LinkedHashMap<Int, Float>)
        val f = table.get(i)
        if (f != null)
        {
            return f
        }
        table[i] = (this.first as RandomSource).nextFloat() * 2 - 1
        return table[i]!!.toFloat()
    }


    // Picks first when isBackdropParent is true and second otherwise, looks up the shader under
    // the local key, and calls block only on a miss.
    public fun getOrCreateShader(
        local: Int, isBackdropParent: Boolean,
        block: Producer
    ): Shader
    {
        val context = (if (isBackdropParent) this.first else this.second) as E_2
        val key: Int? = local
        // A hit is removed from a and passed back through a(key, shader) before it is returned; a
        // miss stores the new shader the same way.
        var shader: Any? = context.a.remove(key)
        if (shader != null)
        {
            context.a(key, shader)
        }
        if (shader == null)
        {
            shader = block.invoke()
            context.a(key, shader)
        }
        return shader as Shader
    }


    // Requests a layout on the view only when the preview stream size for the view reference
    // differs from view.w.
    public fun onPreviewStreamSizeChanged()
    {
        val view = this.second as CameraView
        // A null size at this point is treated as a broken state and throws.
        val size = view.v.j(Reference.VIEW)
            ?: throw RuntimeException("Preview stream size should not be null here.")
        // An unchanged size is logged and ignored, avoiding a needless layout request.
        if (size == view.w)
        {
            val args = arrayOf<Any?>("onCameraPreviewStreamSizeChanged:",
                "swallowing because the preview size has not changed.", size)
            EventLogger.log(1, *args)
            return
        }
        val args = arrayOf<Any?>("onCameraPreviewStreamSizeChanged: posting a requestLayout call.",
            "Preview stream size:", size)
        EventLogger.log(1, *args)
        // Code 5 selects the runnable's work.
        view.k.post(CameraCallbackRunnable(this, 5, 0.toByte()))
    }


    // Returns options with ARGB_8888 forced into the extras when h_2.f accepts the requested
    // config and the policy's b() is false; otherwise it returns the same instance unchanged.
    public fun applyArgbConfig(options: DecodeOptions): DecodeOptions
    {
        var extras = options.extras
        val configKey = RequestKeys.BITMAP_CONFIG
        val changed: Boolean
        if (coil3.util.h_2.f(n_2.e(options, configKey) as Bitmap.Config?) && !(this.second as coil3.util.d_2).b())
        {
            // The extras map is copied, so the original options keep their own extras.
            val map = B_2.K(extras.a) as MutableMap<Any?, Any?>
            val config = Bitmap.Config.ARGB_8888
            if (config != null)
            {
                map[configKey] = config
            }
            else
            {
                map.remove(configKey)
            }
            extras = coil3.j_2(coil3.util.h_2.h(map))
            changed = true
        }
        else
        {
            changed = false
        }
        // Only the extras differ; every other field is copied across from options.
        return if (changed) DecodeOptions(options.context, options.size, options.scale, options.precision,
            options.diskCacheKey, options.fileSystem, options.memoryCachePolicy, options.diskCachePolicy,
            options.networkCachePolicy, extras)
        else
        {
            options
        }
    }


    // Passes X to N_2.c before handing the prepare call to the wrapped callback.
    override fun onPrepareMode(mode: ModeHandle, menu: Menu): Boolean
    {
        val y = (this.second as I_2).X
        N_2.c(y)
        return (this.first as ActionCallback).onPrepareMode(mode, menu)
    }


    // Builds decode options from a request for a target size, falling back to ARGB_8888 when the
    // requested config cannot be used.
    public fun resolveRequest(request: ImageLoadRequest, size: TargetSize): DecodeOptions
    {
        val data = request.context
        val configKey = RequestKeys.BITMAP_CONFIG
        var config = n_2.d(request, configKey) as Bitmap.Config?

        val rgb565Key = RequestKeys.ALLOW_RGB_565
        val allowRgb565 = n_2.d(request, rgb565Key) as Boolean

        val transformationsKey = RequestKeys.TRANSFORMATIONS
        // The config is allowed when the request has no transformations, or when m_2.a contains
        // the config.
        val configAllowed =
            (n_2.d(request, transformationsKey) as List<*>).isEmpty() ||
                    o_2.G(m_2.a, n_2.d(request, configKey) as Bitmap.Config?)

        // The config is rejected when h_2.f accepts it and either the request disallows hardware
        // or the policy's a(size) refuses this size.
        val hardwareAllowed =
            !(coil3.util.h_2.f(n_2.d(request, configKey) as Bitmap.Config?) &&
                    (coil3.util.h_2.f(n_2.d(request, configKey) as Bitmap.Config?) &&
                            !(n_2.d(request, RequestKeys.ALLOW_HARDWARE) as Boolean) ||
                            !(this.second as coil3.util.d_2).a(size)))

        if (!configAllowed || !hardwareAllowed)
        {
            config = (Bitmap.Config.ARGB_8888)
        }

        var useRgb565 = false
        // RGB_565 is used only when the request allows it, has no transformations, and the chosen
        // config is not ALPHA_8.
        if (allowRgb565 && (n_2.d(request, transformationsKey) as List<*>).isEmpty() && config != Bitmap.Config.ALPHA_8)
        {
            useRgb565 = true
        }

        // Request extras are merged over the defaults' extras in a copy; only the config and
        // RGB_565 entries that differ from the request's values are written back.
        val result = B_2.K(B_2.E(request.defaults.extras.a, request.extras.a)) as MutableMap<Any?, Any?>
        if (config != n_2.d(request, configKey) as Bitmap.Config?)
        {
            if (config != null)
            {
                result[configKey] = config
            }
            else
            {
                result.remove(configKey)
            }
        }
        if (useRgb565 != (n_2.d(request, rgb565Key) as Boolean))
        {
            result[rgb565Key] = useRgb565
        }

        val j = coil3.j_2(coil3.util.h_2.h(result))

        // diskCacheKey is left null here, unlike applyArgbConfig, which keeps the existing key.
        return DecodeOptions(data, size, request.scale, request.precision, null, request.fileSystem,
            request.memoryCachePolicy, request.diskCachePolicy, request.networkCachePolicy, j)
    }


    // Finds the first "id" attribute on the current tag, parses constraint tags into a
    // ConstraintTable, and stores the table in second under the resolved id. Nothing is stored
    // when the tag has no such attribute or parsing fails.
    public fun loadConstraints(context: Context, parser: XmlResourceParser)
    {
        val table = ConstraintTable()
        val attributeCount = parser.attributeCount
        var index = 0
        while (index < attributeCount)
        {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName == null || attributeValue == null || "id" != attributeName)
            {
                index++
                continue
            }
            var identifier: Int
            // A value with "/" such as "@+id/header" is resolved by resource name; without "/",
            // the identifier starts at -1.
            if (attributeValue.contains("/"))
            {
                val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                identifier = context.resources.getIdentifier(name, "id", context.packageName)
            }
            else
            {
                identifier = -1
            }
            if (identifier == -1 && attributeValue.length > 1)
            {
                // Without a slash, the first character is dropped and the rest is parsed as a
                // number: "x12" gives 12. Non-numeric text throws NumberFormatException.
                identifier = Integer.parseInt(attributeValue.substring(1))
            }
            try
            {
                var eventType = parser.eventType
                var entry: ConstraintEntry? = null
                // The event constants follow XmlPullParser: 0 is START_DOCUMENT, 1 is
                // END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
                while (eventType != 1)
                {
                    if (eventType != 0)
                    {
                        if (eventType != 2)
                        {
                            if (eventType == 3)
                            {
                                // End tags are matched case-insensitively, but start tags at 812
                                // are matched case-sensitively.
                                val endKind = when (parser.name.lowercase(Locale.ROOT))
                                {
                                    "guideline" -> 3
                                    "constraint" -> 1
                                    "constraintoverride" -> 2
                                    "constraintset" -> 0
                                    else -> -1
                                }
                                // the end of the constraint set ends parsing
                                if (endKind == 0)
                                {
                                    break
                                }
                                // Closing a Constraint, ConstraintOverride or Guideline files the
                                // open entry under its view id and clears it, so the next child
                                // tag needs a new entry.
                                if (endKind == 1 || endKind == 2 || endKind == 3)
                                {
                                    table.constraints.put(entry!!.viewId, entry)
                                    entry = null
                                }
                            }
                        }
                        else
                        {
                            // Constraint, ConstraintOverride, Guideline and Barrier start a new
                            // entry; the other known tags fill parts of the entry that is already
                            // open.
                            val startKind = when (parser.name)
                            {
                                "Layout" -> 6
                                "Motion" -> 7
                                "ConstraintOverride" -> 1
                                "PropertySet" -> 4
                                "Transform" -> 5
                                "Guideline" -> 2
                                "CustomMethod" -> 9
                                "Barrier" -> 3
                                "CustomAttribute" -> 8
                                "Constraint" -> 0
                                else -> -1
                            }
                            when (startKind)
                            {
                                0 ->
                                {
                                    entry = ConstraintTable.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                }
                                1 ->
                                {
                                    // ConstraintOverride passes true to fromAttributes, unlike the
                                    // other entry kinds.
                                    entry = ConstraintTable.fromAttributes(context, Xml.asAttributeSet(parser), true)
                                }
                                2 ->
                                {
                                    entry = ConstraintTable.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    entry.layout.isGuideline = true
                                }
                                3 ->
                                {
                                    entry = ConstraintTable.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    entry.layout.helperType = 1
                                }
                                4 ->
                                {
                                    // Child tags outside an open entry abort with an error that
                                    // names the parser line.
                                    if (entry == null)
                                    {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    entry.propertySet.fill(context, Xml.asAttributeSet(parser))
                                }
                                5 ->
                                {
                                    if (entry == null)
                                    {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    entry.transform.fill(context, Xml.asAttributeSet(parser))
                                }
                                6 ->
                                {
                                    if (entry == null)
                                    {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    entry.layout.fill(context, Xml.asAttributeSet(parser))
                                }
                                7 ->
                                {
                                    if (entry == null)
                                    {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    entry.motion.fill(context, Xml.asAttributeSet(parser))
                                }
                                8, 9 ->
                                {
                                    if (entry == null)
                                    {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    CustomAttributeParser.parse(context, parser, entry.customAttributes)
                                }
                                else ->
                                {
                                }
                            }
                        }
                    }
                    else
                    {
                        parser.name
                    }
                    // Advances to the next event; the loop ends at END_DOCUMENT or at the closing
                    // constraint set.
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException)
            {
                // Parse and read errors are logged, and the method returns without storing a
                // partial table.
                Log.e("TaggedWrapper", "Error parsing constraints", e)
                return
            } catch (e: IOException)
            {
                Log.e("TaggedWrapper", "Error reading constraints", e)
                return
            }
            (this.second as SparseArray<Any>).put(identifier, table)
            // Only the first "id" attribute is processed.
            break
        }
    }


    // Always fails with alert 80; this cipher does not rekey its read side.
    @Throws(TlsFatalAlert::class)
    override fun rekeyDecoder()
    {

        throw TlsFatalAlert(80)
    }


    // Two slots count as interchangeable when policy.b gives equal values for both.
    override fun l(slotId: Any?, reusableSlotId: Any?): Boolean
    {
        val policy = this.first as v_2
        return policy.b(slotId) == policy.b(reusableSlotId)
    }


    // Forwards scope and value to the BindFunction in first and returns its result.
    override fun v(scope: androidx.compose.runtime.saveable.l, value: Any?): Any?
    {
        return (this.first as BindFunction).invoke(scope, value)
    }


    // Always fails with alert 80; this cipher does not rekey its write side.
    @Throws(TlsFatalAlert::class)
    override fun rekeyEncoder()
    {


        throw TlsFatalAlert(80)
    }


    // Finds the next boundary that directly follows non-whitespace. For "a  b" with boundaries 1,
    // 3 and 4, offset 1 reaches 3, where text[2] is a space, and then returns 4.
    override fun nextEnd(offset: Int): Int
    {
        var current = offset
        do
        {
            val holder = this.second as BreakIteratorHolder
            holder.checkOffset(current)
            current = (holder.iterator as BreakIterator).following(current)
            if (current == -1)
            {
                return -1
            }
        } while (Character.isWhitespace((this.first as CharSequence)[current - 1]))
        return current
    }


    // Lays out one record as five header bytes left zero here, then the plaintext, then the write
    // MAC from second. Example: 10 bytes with a 20-byte MAC give a 35-byte record with the MAC at
    // offset 15.
    override fun encodePlaintext(seqNo: Long, contentType: Short, version: org.bouncycastle.tls.r_2,
                                 plaintext: ByteArray, offset: Int, length: Int): EncodedRecord
    {
        val mac: ByteArray = (this.second as RecordMac).calculateMac(seqNo, contentType, plaintext, offset, length)
        val macOffset = 5 + length
        val totalLength = mac.size + macOffset
        val record: ByteArray = ByteArray(totalLength)
        System.arraycopy(plaintext, offset, record, 5, length)
        System.arraycopy(mac, 0, record, macOffset, mac.size)
        return EncodedRecord(record, totalLength, contentType)

    }


    // Checks the trailing read MAC from first and returns the content in place, without copying.
    // Example: length 30 with a 20-byte MAC leaves 10 content bytes, and the MAC is read at offset
    // + 10.
    @Throws(TlsFatalAlert::class)
    override fun decodeCiphertext(seqNo: Long, recordType: Short, version: org.bouncycastle.tls.r_2,
                                  ciphertext: ByteArray, offset: Int, length: Int): DecodedRecord
    {
        val readMac = this.first as RecordMac
        val macSize = readMac.macSize
        // A record shorter than one MAC cannot be split, so it fails with alert 50 (decode_error).
        if (length < macSize)
        {
            throw TlsFatalAlert(50)
        }
        val contentLength = length - macSize
        // A mismatch found by T_2.m fails with alert 20 (bad_record_mac).
        if (!T_2.m(macSize, readMac.calculateMac(seqNo, recordType, ciphertext, offset, contentLength),
                ciphertext, offset + contentLength))
        {
            throw TlsFatalAlert(20)
        }
        return DecodedRecord(offset, contentLength, recordType, ciphertext)
    }


    // Puts images up to maxSize into the strong LRU. Larger images are removed from the strong map
    // and go only to the weak cache. Example: with maxSize 100, an image of size 150 goes to the
    // weak cache.
    override fun set(key: CacheKey, image: coil3.k_2, extras: Map<String, Any>, size: Long)
    {
        val cache = (this.second as SizedLruCache)
        val maxSize = cache.maxSize
        val map = cache.map as MutableMap<Any?, Any?>
        if (size <= maxSize)
        {
            val entry = CacheEntry(image, extras, size)
            val previous = map.put(key, entry)
            val currentSize = cache.currentSize()
            // The new entry's size is added before the replaced entry's size is subtracted, which
            // keeps the running total exact on an overwrite.
            cache.size = cache.safeSizeOf(key, entry) + currentSize
            if (previous != null)
            {
                cache.size = cache.currentSize() - cache.safeSizeOf(key, previous)
                cache.entryRemoved(key, previous, entry)
            }
            // Trimming after the insert evicts older entries until the total fits the cap again.
            cache.trimToSize(cache.maxSize)
            return
        }
        val previous = map.remove(key)
        if (previous != null)
        {
            cache.size = cache.currentSize() - cache.safeSizeOf(key, previous)
            // Removing the stale strong entry keeps get from returning an older image for the key.
            cache.entryRemoved(key, previous, null)
        }
        (this.first as WeakMemoryCache).store(key, image, extras, size)
    }


    // Reads only the strong map; images held by the weak cache are not found here.
    override fun get(key: CacheKey): CacheValue?
    {
        val entry = ((this.second as SizedLruCache).map as Map<Any?, Any?>)[key] as CacheEntry?
        if (entry != null)
        {
            return CacheValue(entry.image, entry.extras)
        }
        return null
    }


    // Reports the strong cache's running total only.
    override fun currentSize(): Long
    {
        return (this.second as SizedLruCache).currentSize()
    }


    override fun trimToSize(size: Long)
    {
        (this.second as SizedLruCache).trimToSize(size)
    }


    // The MAC is appended after the plaintext, so its size comes off the limit: a limit of 100
    // with a 20-byte MAC allows 80.
    override fun plaintextLimit(ciphertextLimit: Int): Int
    {
        return ciphertextLimit - (this.second as RecordMac).macSize
    }


    // The ciphertext is the plaintext plus one MAC.
    override fun ciphertextEncodeLimit(plaintextLength: Int, plaintextLimit: Int): Int
    {
        return plaintextLength + (this.second as RecordMac).macSize
    }


    // Passes -1 as the target size, which is below any non-negative total.
    override fun clear()
    {
        (this.second as SizedLruCache).trimToSize(
            -1L
        )
    }


    // A SignatureException becomes alert 80. Per the JCA contract, sign() also resets the
    // Signature for the next message.
    @Throws(TlsFatalAlert::class)
    override fun calculateSignature(): ByteArray
    {
        try
        {
            return (this.first as Signature).sign()
        } catch (e: SignatureException)
        {
            throw TlsFatalAlert(80, e)
        }

    }


    // A name with no element returns null and is not cached. A decoded value is cached; a null
    // decode result is not cached, so it is decoded again on every call.
    public fun getOrDecodeSerialized(str: String, serializer: KSerializer<*>?): PropertyRef? {
        val map2 = this.first as Map<String, kotlinx.serialization.json.b_2>
        val element = map2[str] ?: return null
        val map = (this.second as LinkedHashMap<String, PropertyRef?>)
        val cached = map[str]
        if (cached != null)
        {
            return cached
        }
        val serialized = (JsonHolder.json.value as JsonFormat)
            .decodeElement(serializer, element) as PropertyRef?
        map[str] =
            serialized
        return serialized
    }




    // Subtracts the entry's size and notifies removal only when an entry existed; the return value
    // tells whether it did.
    override fun remove(key: CacheKey): Boolean {
        val cache = (this.second as SizedLruCache)
        val previous = (cache.map as MutableMap<Any?, Any?>).remove(key)
        if (previous != null) {
            val currentSize = cache.currentSize()
            val entrySize = cache.safeSizeOf(key, previous)
            cache.size = currentSize - entrySize
            cache.entryRemoved(key, previous, null)
        }
        return previous != null
    }


    // Forwards menu clicks to the wrapped callback unchanged.
    override fun onItemClicked(mode: ModeHandle, item: MenuItem): Boolean
    {
        return (this.first as ActionCallback).onItemClicked(mode, item)
    }


    // Reads the keyset stored as a hex string under the pref key held in second.
    @Throws(CharConversionException::class, FileNotFoundException::class)
    public fun readKeyset(): ByteArray {
        val str = this.second as String
        try {
            // A missing pref is reported as FileNotFoundException.
            val hex = (this.first as SharedPreferences).getString(str, null)
                ?: throw FileNotFoundException("can\'t read keyset; the pref value $str does not exist")
            return coil3.network.g_2.n(hex)
        } catch (e: ClassCastException) {
            throw CharConversionException("can\'t read keyset; the pref value $str is not a valid hex string")
        } catch (e: IllegalArgumentException) {
            throw CharConversionException("can\'t read keyset; the pref value $str is not a valid hex string")
        }
    }


    // Returns the stream bound to the Signature by the signer constructor.
    override fun getOutputStream(): OutputStream {
        return this.second as SignerOutputStream
    }


    // Keeps at most seven slots per policy value and removes the rest from slotIds.a. Example:
    // with nine slots sharing one value, the first seven stay and the last two are removed.
    override fun d(slotIds: Y_2)
    {

        (this.second as LinkedHashMap<Any?, Int>).clear()
        val subListIterator = slotIds.a.iterator()
        while (subListIterator.hasNext()) {
            val size = (this.first as v_2).b(subListIterator.next())
            val counts = (this.second as LinkedHashMap<Any?, Int>)
            val stored = counts.get(size)
            val count = if (stored != null) stored else 0
            // a content type keeps at most seven slots for reuse
            if (count == 7) {
                subListIterator.remove()
            } else {
                (this.second as LinkedHashMap<Any?, Int>)[size] = count + 1
            }
        }
    }


    // Walks back to the nearest boundary that follows non-whitespace; boundary 0 counts as none.
    // For "a  b", offset 4 reaches 3, where text[2] is a space, and then returns 1.
    override fun previousEnd(offset: Int): Int {
        var current = offset
        do {
            val holder = this.second as BreakIteratorHolder
            holder.checkOffset(current)
            current = (holder.iterator as BreakIterator).preceding(current)
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace((this.first as CharSequence)[current - 1]))
        return current
    }


    // Walks back to the nearest boundary that starts non-whitespace. For "a  b", offset 3 reaches
    // 1, which is a space, and then returns 0.
    override fun previousStart(offset: Int): Int {


        var current = offset
        while (true) {
            val holder = this.second as BreakIteratorHolder
            holder.checkOffset(current)
            current = (holder.iterator as BreakIterator).preceding(current)
            if (current == -1) {
                return -1
            }
            if (!Character.isWhitespace(
                    (this.first as CharSequence)
                        .get(current)
                )
            ) {
                return current
            }
        }
    }


    // Adds one MAC length, matching ciphertextEncodeLimit.
    override fun getAttributeValueOf(i: Int): Int {
        return i + (this.second as RecordMac).macSize
    }

    // Forwards the destroy call to the wrapped callback first, then updates the I_2 held in
    // second.
    override fun onDestroyMode(mode: ModeHandle) {
        (this.first as ActionCallback).onDestroyMode(mode)
        val delegate = this.second as I_2
        // When H is set, L is removed from the window's decor view callbacks.
        if (delegate.H != null) {
            delegate.r.decorView.removeCallbacks(delegate.L)
        }
        // When C is set, any earlier M is stopped through b(), and a new animator on C toward 0
        // replaces it, with an x_2 listener attached.
        if (delegate.C != null) {
            val previous = delegate.M
            if (previous != null) {
                previous.b()
            }
            val animator = androidx.core.view.Z_2.a(delegate.C)
            animator.a(0.0f)
            delegate.M = animator
            animator.d(x_2(this, 2))
        }
        (delegate.t as p_2).onSupportActionModeFinished(
            delegate.B
        )
        // B is reported to t as finished, then cleared.
        delegate.B = null
        val s = delegate.X
        N_2.c(s)
        delegate.M()
    }


    // Only tags 14 and 25 have their own format; every other tag uses the default text.
    override fun toString(): String {
        when (tag) {
            14 -> {
                val variable = this.first as WeightedVariable?
                var text = "[ "
                if (variable != null) {
                    // Prints nine strength values, and only when first holds a WeightedVariable.
                    for (index in 0 until 9) {
                        text = StringBuilder(text).append((this.first as WeightedVariable).strengths[index])
                            .append(" ").toString()
                    }
                }
                return StringBuilder(text).append("] ").append(this.first as WeightedVariable?).toString()
            }
            // Tag 25 reads the end reason from second and the end state from first.
            25 -> return "AnimationResult(endReason=" + (this.second as AnimationEndReason) + ", endState=" +
                    (this.first as androidx.compose.animation.core.g_2) + ")"
            else -> return super.toString()
        }
    }


}
