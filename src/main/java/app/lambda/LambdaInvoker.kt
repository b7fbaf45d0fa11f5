/*
 * Runs one of many small zero-argument actions, chosen by an integer kind, on a single captured
 * value, so one class can stand in for many lambdas. invoke casts the captured value to the type
 * its branch expects. Depending on the branch, it then returns the value unchanged, wraps it, or
 * does work with it: closing the root scope, decoding SVG, bitmap and GIF sources into sized
 * images, sizing a memory cache from the device heap, reading carrier data, or driving UI actions
 * such as back navigation. The kind must match the captured type, or the cast in its branch throws
 * ClassCastException. Kinds 0 to 28 have their own branches, and any other value, negatives
 * included, falls to the back-navigation branch.
 */
package app.lambda

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.telephony.TelephonyManager
import androidx.compose.material.DrawerValue
import coil3.gif.PixelOpacity
import coil3.size.Precision
import coil3.size.Scale
import com.babylon.certificatetransparency.internal.verifier.CertificateTransparencyBase
import com.calreren.android.ActivityHost
import com.calreren.android.AndroidNetworkMonitor
import com.calreren.sdk.actiondata.BoxParams
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.NavigateBackAction
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout
import com.calreren.sdk.box.ButtonBox
import com.calreren.sdk.box.FormSubmitBox
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.ui.compose.ScrollableState
import app.bounded.BoundedCache
import app.bytes.Buffer
import app.bytes.Buffers
import app.cache.WeakCache
import app.callbacks.AnimationCallback
import app.compat.ContextHelper
import app.decoders.SourceDecoder
import app.decoders.SvgExtras
import app.decoders.SvgRenderDrawable
import app.dim.DimUtils
import app.exif.ExifReader
import app.di.modules.DefaultExpression
import app.expressions.ExpressionEvaluator
import app.expressions.ExpressionSource
import app.geometry.FloatRect
import app.memory.MemoryCacheImpl
import app.memory.StrongCache
import app.misc.TaggedWrapper
import app.parsing.ExpressionParser
import app.request.ImageExtras
import app.request.SizeExtras
import app.scope.Scope
import app.state.IndexState
import app.subsampling.SubsamplingImage
import app.support.SupportFunctions
import app.svgmodel.ViewBox
import app.util.ListUtils
import app.utils.CommonUtils
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Ref
import layout.classCastFor
import layout.concatIntString
import kotlin.math.max
import kotlin.math.min

/**
 * Both properties are read-only, so each instance runs the same branch on every call, and any
 * state a call changes lives in the captured object.
 */
class LambdaInvoker(val captured: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return IndexState((captured as IndexHolder).index)
            1 -> {
                // When the context has no expression text, the shared DefaultExpression is
                // returned, so parse only ever receives non-null text.
                val text = (captured as EvalContext).expressionText()
                return if (text != null) ExpressionParser.parse(text) else DefaultExpression
            }
            2 -> return ExpressionEvaluator(captured as ExpressionSource)
            3 -> {
                val image = captured as SubsamplingImage
                // The key joins the source key and the image info with a fixed separator, so the
                // same source with different info gives different strings; for example, key "a"
                // and info "X" yield "a&imageInfo=X".
                return image.imageSource.key + "&imageInfo=" + image.imageInfo
            }
            // Kinds 4, 15, 21, 22, 23 and 28 all return the captured value as it is, acting as
            // constant suppliers.
            4 -> return captured
            5 -> {
                val scope = captured as Scope
                scope.koin.logger.debug("|- (-) Scope - id:'_root_'")
                // The scope is flagged closed first; its callbacks, its parameter stack and then
                // its registry entry are torn down after that, in that order.
                scope.closed = true
                val callbacks = scope.callbacks
                val callbackIterator = callbacks.iterator()
                if (callbackIterator.hasNext()) {
                    androidx.compose.foundation.lazy.layout.o_2.b(callbackIterator.next())
                    throw NullPointerException()
                }
                callbacks.clear()
                val parameterStack = scope.parameterStack
                if (parameterStack != null) {
                    // The contents of the stack object are cleared before the field is set to
                    // null, so any other holder of that object also sees it empty.
                    parameterStack.get()?.clear()
                }
                scope.parameterStack = null
                val scopeRegistry = scope.koin.scopeRegistry
                val instanceRegistry = scopeRegistry.koin.instanceRegistry
                val factories = instanceRegistry.c.values.toTypedArray()
                // No factory type is kept that would be dropped here, so the list stays empty
                val scopedFactories = ArrayList<Any>()
                for (factory in factories) {
                }
                val scopedIterator = scopedFactories.iterator()
                if (scopedIterator.hasNext()) {
                    throw classCastFor(scopedIterator)
                }
                // The root scope is removed under the same fixed id that the debug line above
                // logs, and the branch returns Unit.
                scopeRegistry.scopes.remove("_root_")
                return Unit
            }
            6 -> {
                (captured as androidx.compose.material.fork.e).invoke()
                // The captured action runs only for its side effect, and when it returns normally
                // this branch returns true.
                return true
            }
            7 -> {
                val decoder = captured as SourceDecoder
                // The source is opened inside use, so it is closed once parsing finishes, even if
                // parsing throws.
                val holder = decoder.source.source().use {
                    androidx.compose.ui.input.pointer.q_2(com.caverock.androidsvg.l.f(it.inputStream()))
                }
                val viewBox = (holder.b as com.caverock.androidsvg.l).c()
                // When the document declares a view box, its edges are copied as left, top, right
                // and bottom; otherwise bounds stays null and the document's own width and height
                // are used instead.
                val bounds = if (viewBox != null) {
                    floatArrayOf(viewBox.left, viewBox.top, viewBox.right, viewBox.bottom)
                } else {
                    null
                }
                val svg = holder.b as com.caverock.androidsvg.l
                val svgWidth: Float
                val svgHeight: Float
                // The intrinsic size comes from the view box when there is one; for example, edges
                // 10, 20, 110 and 70 give 100 by 50.
                if (bounds != null) {
                    svgWidth = bounds[2] - bounds[0]
                    svgHeight = bounds[3] - bounds[1]
                } else {
                    svgWidth = svg.d()
                    svgHeight = svg.b()
                }
                // A side with a non-positive intrinsic size falls back to 512 pixels, so a
                // document that declares no size still gets a target; for example, width 0 becomes
                // 512.
                val width = if (svgWidth > 0.0f) SupportFunctions.roundFloat(svgWidth) else 512
                val height = if (svgHeight > 0.0f) SupportFunctions.roundFloat(svgHeight) else 512
                val options = decoder.options
                val size = options.size
                val maxSize = coil3.n_2.e(options, SizeExtras.maxBitmapSizeKey)
                val scale = options.scale
                // Width and height come back packed into one long
                val packed = coil3.decode.i_2.a(width, height, size, scale, maxSize)
                // The high 32 bits give the width and the low 32 bits give the height.
                var bitmapWidth = (packed shr 32).toInt()
                var bitmapHeight = (packed and 0xffffffffL).toInt()
                // Only with a positive intrinsic size is the target derived again to keep the SVG
                // aspect ratio: FILL takes the larger ratio and FIT the smaller. For example, an
                // SVG of 100x50 toward 200x200 has ratios 2 and 4, so FIT gives 200x100 and FILL
                // gives 400x200.
                if (svgWidth > 0.0f && svgHeight > 0.0f) {
                    val widthRatio = bitmapWidth / svgWidth
                    val heightRatio = bitmapHeight / svgHeight
                    val multiplier = when (scale) {
                        Scale.FILL -> max(widthRatio, heightRatio)
                        Scale.FIT -> min(widthRatio, heightRatio)
                    }
                    bitmapWidth = (multiplier * svgWidth).toInt()
                    bitmapHeight = (multiplier * svgHeight).toInt()
                    // Without a declared view box, one is built at origin 0,0 that covers the full
                    // intrinsic size.
                    if (bounds == null) {
                        val box = floatArrayOf(0.0f, 0.0f, svgWidth, svgHeight)
                        val left = box[0]
                        val top = box[1]
                        val boxWidth = box[2] - left
                        val boxHeight = box[3] - top
                        val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                        root.viewBox = ViewBox(left, top, boxWidth, boxHeight)
                    }
                }
                // The root element is read again before each write, and an empty document throws
                // IllegalArgumentException.
                val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                // Setting width and height to 100% makes the root fill the viewport it is rendered
                // into, instead of keeping its declared size.
                root.width = com.caverock.androidsvg.q_2.s("100%")
                val root2 = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                root2.height = com.caverock.androidsvg.q_2.s("100%")
                val css: String? = coil3.n_2.e(options, SvgExtras.cssKey)
                // CSS from the options, when present, is stored in the holder's render options.
                // Those options are then read back, and may be null, for drawing.
                if (css != null) {
                    val renderOptions = com.caverock.androidsvg.g_2()
                    renderOptions.a(css)
                    holder.c = renderOptions
                }
                val renderOptions = holder.c as com.caverock.androidsvg.g_2?
                val drawable = SvgRenderDrawable(svg, renderOptions, bitmapWidth, bitmapHeight)
                // The bitmap is always ARGB_8888 whatever config was requested, and the drawable
                // paints into it at the computed size.
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                // The flag argument here is always true, whereas kind 10 computes the same
                // argument from its sampling settings.
                return coil3.decode.g_2(coil3.a_2(bitmap), true)
            }
            8 -> return ListUtils.fromPair(captured as Pair<*, *>)
            9 -> {
                val context = (captured as com.ibm.icu.util.j0_2).a as Context
                // The cache budget starts at 20% of the app heap and drops to 15% on low-RAM
                // devices; if the ActivityManager query throws, the budget stays at 20%.
                var percent = 0.2
                try {
                    val activityManager = ContextHelper.getSystemService(context, ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                if (!(0.0 <= percent) || !(percent <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }
                val weakCache = WeakCache(1)
                // The heap size defaults to 256 MB when the lookup throws.
                var memoryClass = 256
                try {
                    val activityManager = ContextHelper.getSystemService(context, ActivityManager::class.java)!!
                    // 0x100000 is the large heap flag
                    memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) {
                        activityManager.largeMemoryClass
                    } else {
                        activityManager.memoryClass
                    }
                } catch (e: Exception) {
                }
                // The budget in bytes is percent times memoryClass megabytes times 1048576; for
                // example, 0.2 times 256 MB gives 53,687,091 bytes after truncation.
                val maxSize = (percent * (memoryClass * 1048576L)).toLong()
                // A positive budget gets a size-bounded strong cache; a zero budget uses the
                // tagged wrapper instead. The same weakCache instance goes to the strong cache and
                // to MemoryCacheImpl.
                val strongCache: StrongCache = if (maxSize > 0L) BoundedCache(maxSize, weakCache) else TaggedWrapper(weakCache, 13)
                return MemoryCacheImpl(strongCache, weakCache)
            }
            10 -> {
                // Decoding makes two BitmapFactory passes over one buffered source. The
                // bounds-only pass and the EXIF read each use buffered.peek(), and only the final
                // decode reads buffered itself.
                val options = BitmapFactory.Options()
                val decoder = captured as coil3.decode.d_2
                val exceptionSource = coil3.decode.b_2(decoder.a.source())
                val buffered = Buffers.buffer(exceptionSource)
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(io.ktor.client.plugins.i_2(buffered.peek(), 6), null, options)
                // After each pass, a non-null error held by the wrapping source is rethrown, so
                // read failures surface as that error rather than as a missing result.
                val boundsError = exceptionSource.a
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // When decoder.d.a is 0, EXIF is read only for JPEG, WebP, HEIC and HEIF types;
                // any other value reads it for every image.
                val readExif = when (decoder.d.a) {
                    0 -> outMimeType != null && (outMimeType == "image/jpeg" ||
                        outMimeType == "image/webp" || outMimeType == "image/heic" ||
                        outMimeType == "image/heif")
                    else -> true
                }
                val exifData = if (readExif) {
                    val reader = ExifReader(coil3.decode.m_2(io.ktor.client.plugins.i_2(buffered.peek(), 6)))
                    val orientation = reader.orientation(1)
                    // Orientations 2, 4, 5 and 7 are the mirrored EXIF variants; for example,
                    // orientation 7 gives flipped with 90 degrees.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    // Exif orientation codes mapped to degrees
                    val rotation = when (reader.orientation(1)) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    coil3.decode.l(isFlipped, rotation)
                } else {
                    coil3.decode.l.c
                }
                val exifError = exceptionSource.a
                if (exifError != null) {
                    throw exifError
                }
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val requestOptions = decoder.b
                // A requested color space is applied only on API 26 and above.
                if (sdkInt >= 26 && ImageExtras.colorSpace(requestOptions) != null) {
                    androidx.compose.ui.graphics.C_2.o(options, coil3.n_2.e(requestOptions, ImageExtras.colorSpaceKey) as ColorSpace?)
                }
                options.inPremultiplied = coil3.n_2.e(requestOptions, ImageExtras.premultipliedAlphaKey) as Boolean
                var config = coil3.n_2.e(requestOptions, ImageExtras.bitmapConfigKey) as Bitmap.Config?
                val rotation = exifData.b
                val flipped = exifData.a
                // A flip or rotation forces ARGB_8888 when no config is set or the config passes
                // the h_2.f check, because the transform later draws into a new bitmap of that
                // config.
                if ((flipped || rotation > 0) && (config == null || coil3.util.h_2.f(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 replaces ARGB_8888 only for JPEG and only when allowed, so a PNG, for
                // example, keeps ARGB_8888.
                if (coil3.n_2.e(requestOptions, ImageExtras.allowRgb565Key) as Boolean && config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // When the bounds pass reports RGBA_F16, that config is kept on API 26 and above
                // unless HARDWARE was requested.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 and 270 degree rotations, width and height swap so that sizing
                    // targets the upright image; for example, a 4000x3000 photo rotated 90 degrees
                    // is sized as 3000x4000.
                    val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                    val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                    val maxSize = coil3.n_2.e(requestOptions, SizeExtras.maxBitmapSizeKey)
                    val size = requestOptions.size
                    val scale = requestOptions.scale
                    val packed = coil3.decode.i_2.a(srcWidth, srcHeight, size, scale, maxSize)
                    val dstWidth = (packed shr 32).toInt()
                    val dstHeight = (packed and 0xffffffffL).toInt()
                    // Each sample is the largest power of two at or below the source-to-target
                    // ratio. For example, 4000x3000 toward 1000x1000 gives ratios 4 and 3, hence
                    // samples 4 and 2; FILL picks 2 so both sides stay at least the target size,
                    // and FIT picks 4.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scale) {
                        Scale.FILL -> min(widthSample, heightSample)
                        Scale.FIT -> max(widthSample, heightSample)
                    }
                    // A target larger than the source makes the ratio 0, and highestOneBit then
                    // returns 0, so the sample is clamped to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    // The multiplier is the scale left over after sampling. With sample 2 on
                    // 4000x3000 toward 1000x1000, the multipliers are 0.5 and about 0.667, and
                    // FILL uses 0.667.
                    val sample = sampleSize.toDouble()
                    val widthMultiplier = dstWidth / (srcWidth / sample)
                    val heightMultiplier = dstHeight / (srcHeight / sample)
                    var multiplier = when (scale) {
                        Scale.FILL -> max(widthMultiplier, heightMultiplier)
                        Scale.FIT -> min(widthMultiplier, heightMultiplier)
                    }
                    // INEXACT precision never upscales: a multiplier above 1 is capped at 1, which
                    // turns scaling off.
                    if (requestOptions.precision == Precision.INEXACT && multiplier > 1.0) {
                        multiplier = 1.0
                    }
                    val exact = multiplier == 1.0
                    options.inScaled = !exact
                    if (!exact) {
                        if (multiplier > 1.0) {
                            // BitmapFactory scales by inTargetDensity over inDensity. Pinning one
                            // side at Int.MAX_VALUE keeps the ratio fine-grained; for example, a
                            // multiplier of 0.5 gives a target density of about half of
                            // Int.MAX_VALUE.
                            options.inDensity = SupportFunctions.roundDouble(Int.MAX_VALUE / multiplier)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = SupportFunctions.roundDouble(Int.MAX_VALUE * multiplier)
                        }
                    }
                } else {
                    // When the bounds pass reports no positive size, both sampling and density
                    // scaling are turned off.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // use closes the buffered source after the final decode, even if the decode
                // throws.
                var bitmap = buffered.use {
                    BitmapFactory.decodeStream(io.ktor.client.plugins.i_2(it, 6), null, options)
                }
                val decodeError = exceptionSource.a
                if (decodeError != null) {
                    throw decodeError
                }
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                val context = requestOptions.context
                // The bitmap takes the display density, replacing whatever density the scaling
                // options left on it.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // The flip is applied before the rotation, both around the bitmap centre. The
                // mapped rect then shifts the result so its top-left lands at 0,0 in a new bitmap
                // whose sides swap for 90 and 270 degrees.
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    val left = rect.left
                    if (left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-left, -rect.top)
                    }
                    val transformed = if (rotation != 90 && rotation != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, coil3.decode.o_2.a)
                    // The source bitmap is recycled after it is copied, so only the transformed
                    // bitmap stays referenced.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = context.resources
                val image = coil3.n_2.c(BitmapDrawable(resources, bitmap))
                // The result counts as sampled when either subsampling or density scaling was
                // applied.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                return coil3.decode.g_2(image, isSampled)
            }
            11 -> {
                val decoder = captured as SourceDecoder
                val source = SupportFunctions.openSource(decoder.source, true)
                // The whole stream is decoded into a Movie, and a null movie or one with a
                // non-positive side fails with IllegalStateException.
                val movie: Movie? = source.use { Movie.decodeStream(it.source().inputStream()) }
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }
                val opaque = movie.isOpaque
                val options = decoder.options
                // RGB_565 is chosen only for opaque movies when allowed. Otherwise the config is
                // ARGB_8888 if the requested config passes h_2.f, and the requested config itself
                // if not.
                val config = if (opaque && coil3.n_2.e(options, ImageExtras.allowRgb565Key) as Boolean) {
                    Bitmap.Config.RGB_565
                } else if (coil3.util.h_2.f(ImageExtras.bitmapConfig(options))) {
                    Bitmap.Config.ARGB_8888
                } else {
                    coil3.n_2.e(options, ImageExtras.bitmapConfigKey) as Bitmap.Config
                }
                val drawable = coil3.gif.f_2(movie, config, options.scale)
                val repeatCount = (coil3.n_2.e(options, coil3.gif.e.a) as Number).toInt()
                // -1 is the smallest repeat count accepted; for example, -2 throws, with a message
                // built from the count.
                if (repeatCount < -1) {
                    throw IllegalArgumentException(concatIntString(repeatCount, "Invalid repeatCount: ").toString())
                }
                drawable.x = repeatCount
                val onStart = coil3.n_2.e(options, coil3.gif.e.c)
                val onEnd = coil3.n_2.e(options, coil3.gif.e.d)
                // One callback wraps both the start and end handlers, and it is added only when at
                // least one of them exists.
                if (onStart != null || onEnd != null) {
                    drawable.e.add(AnimationCallback(onStart, onEnd))
                }
                if (coil3.n_2.e(options, coil3.gif.e.b) != null) {
                    throw ClassCastException()
                }
                drawable.y = null
                drawable.z = PixelOpacity.UNCHANGED
                drawable.A = false
                // invalidateSelf runs after every setting is written, so the next draw uses the
                // new values.
                drawable.invalidateSelf()
                // The flag argument is false here, where kind 10 passes its computed sampled flag.
                return coil3.decode.g_2(coil3.n_2.c(drawable), false)
            }
            12 -> return (captured as coil3.q_2).a.d.value
            13 -> return CertificateTransparencyBase.a(captured as X509TrustManager)
            // The element is read at call time, so any reassignment of the shared ref made before
            // invoke is seen.
            14 -> return (captured as Ref.ObjectRef<*>).element
            15 -> return captured
            16 -> {
                // A new buffer is made on every call and filled with the captured bytes.
                val buffer = Buffer()
                buffer.write(captured as ByteArray)
                return buffer
            }
            17 -> {
                val zoomable = captured as com.github.drarilio.zoomimage.zoom.internal.c_2
                var rect = zoomable.i
                // An empty stored rect with a specified size and a non-zero factor becomes a
                // zero-area rect at the scaled point; for example, size 100x40 with factor 0.5
                // gives FloatRect(50, 20, 50, 20). Any other empty rect is replaced by ZERO, and a
                // non-empty one is returned as it is.
                if (CommonUtils.isEmpty(rect)) {
                    val size = zoomable.a
                    if (DimUtils.isSpecified(size)) {
                        val factor = zoomable.h
                        if (factor != 0.0f) {
                            val x = (size shr 32).toInt() * factor
                            val y = (size and 0xffffffffL).toInt() * factor
                            return FloatRect(x, y, x, y)
                        }
                    }
                    rect = FloatRect.ZERO
                }
                return rect
            }
            18 -> {
                val animator = captured as ValueAnimator
                // Listeners are removed before cancel, so the cancel and end callbacks that cancel
                // sends reach none of them.
                animator.removeAllListeners()
                animator.cancel()
                return Unit
            }
            19 -> {
                var manager: TelephonyManager? = null
                val systemService = (captured as AndroidNetworkMonitor).context.getSystemService("phone")
                // The phone service is used only when it really is a TelephonyManager.
                if (systemService is TelephonyManager) {
                    manager = systemService
                }
                if (manager != null) {
                    val networkOperatorName = manager.networkOperatorName
                    // The result is the operator name, country ISO and operator code joined by
                    // slashes, such as "N/C/O"; a missing service or an empty name gives an empty
                    // string.
                    if (networkOperatorName != null && networkOperatorName.length != 0) {
                        return manager.networkOperatorName + "/" + manager.networkCountryIso + "/" +
                            manager.networkOperator
                    }
                }
                return ""
            }
            20 -> return BoxParams(captured as FormSubmitBox, null)
            21 -> return captured
            22 -> return captured
            23 -> return captured
            24 -> {
                val box = captured as ButtonBox
                val action = box.clickAction
                // A button without a click action does nothing; otherwise the action goes to the
                // environment's action runner.
                if (action != null) {
                    box.environment.app.services.actionRunner.run(action)
                }
                return Unit
            }
            // Progress is clamped into the range 0 to 1; for example, 1.3 becomes 1.0.
            25 -> return DimUtils.clamp(((captured as ScrollableState).progress.value as Number).toFloat(), 0.0f, 1.0f)
            26 -> return (captured as io.github.alexzhirkevich.compottie.B_2).value
            // The result is true only when the drawer's current value is Open.
            27 -> return (captured as androidx.compose.material.fork.a_2).a.c.value == DrawerValue.Open
            28 -> return captured
            else -> {
                val backButtonMonitor = (captured as JGOMainComposeLayout).controller.backButtonMonitor
                // With more than one scene on the stack, a button-press back action is dispatched;
                // on the last scene the hosting activity is finished instead, if one is attached.
                if ((backButtonMonitor.sceneStack as AppSceneStack).scenes.size > 1) {
                    val type = JGOCauseType.CT_BUTTON_PRESS
                    backButtonMonitor.dispatcher.dispatch(NavigateBackAction(null, type))
                } else {
                    val activity = (backButtonMonitor.activityHost as ActivityHost).activity
                    if (activity != null) {
                        activity.finish()
                    }
                }
                return Unit
            }
        }
    }
}
