@file:OptIn(org.koin.core.annotation.KoinInternalApi::class, kotlinx.serialization.InternalSerializationApi::class)

package app.lambda

import android.content.Intent
import com.calreren.android.ReentrantLockWrapper as PlatformLock
import com.calreren.android.SoundManager as PlayerHandle
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.android.ui.compose.ContextLambda
import com.calreren.sdk.android.ui.view.BarcodeImageView
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.android.ui.view.JGOWebView
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.JGOBarcodeFormat
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.box.SceneAudio as MediaPlayerBox
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.network.NetworkLambda
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentSet
import com.calreren.sdk.report.JGOReport
import com.calreren.sdk.report.ReportStorage
import com.calreren.sdk.ui.PaddingSpec
import com.calreren.sdk.ui.UiListenable
import com.calreren.sdk.ui.compose.BarcodeState
import com.calreren.sdk.ui.compose.ComposeHolderState
import com.calreren.sdk.ui.compose.SlideOffsetLambda
import com.calreren.sdk.ui.compose.TransitionMapping
import com.calreren.sdk.ui.compose.VideoState
import com.calreren.sdk.util.HexColor
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.drawscope.DrawTransform as ClipTransform
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONObject
import org.koin.core.logger.Level
import app.anim.AnimationHolder
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as ContentScope
import org.koin.core.KoinApplication as KoinAppBuilder
import org.koin.core.module.Module as ModuleDefinition
import androidx.compose.ui.autofill.AutofillNode as BoundsHolder
import com.mikepenz.aboutlibraries.entity.Developer
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.entity.License
import com.mikepenz.aboutlibraries.entity.Organization
import com.mikepenz.aboutlibraries.entity.Scm
import app.state2.OrderedStore as AppKoinModule
import app.misc.EvalState
import com.mikepenz.aboutlibraries.entity.Funding
import app.misc.UrlCodec
import app.ranges.FloatInterval
import app.ranges.end
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as DescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.PolymorphicSerializer as PolymorphicHolder
import androidx.compose.ui.unit.IntOffset as PixelOffset
import app.util.CoroutineContexts

public class DispatchLambda(public val captured: Any?, public val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val bounds = p1 as FloatInterval
                val progress = (this.captured as EvalState).progress
                var result = -1
                if (progress < bounds.start) {
                    result = 1
                } else if (!(progress > bounds.end)) {
                    result = 0
                }
                return result
            }

            1 -> {
                return (this.captured as List<*>).contains(p1)
            }

            2 -> {
                val state = p1 as EvalState
                val value = (this.captured as PropertyRef).valueAt(state)
                return notInBuild("compottie's expression value of a property (LambdaInvoker.wrap)")
            }

            3 -> {
                val obj = p1 as JSONObject
                val array = obj.optJSONArray("licenses")
                val list = mutableListOf<License?>()
                if (array != null) {
                    var i = 0
                    val length = array.length()
                    while (i < length) {
                        val optString = array.getString(i)
                        val license = (this.captured as LinkedHashMap<*, *>)[optString] as License?
                        list.add(license)
                        i++
                    }
                }
                val hashSet = list.filterNotNull().toHashSet()
                val array2 = obj.optJSONArray("developers")
                val list2 = mutableListOf<Developer>()
                if (array2 != null) {
                    var i2 = 0
                    val length2 = array2.length()
                    while (i2 < length2) {
                        val jSONObject = array2.getJSONObject(i2)
                        val optString2 = jSONObject.optString("name")
                        val optString3 = jSONObject.optString("organisationUrl")
                        list2.add(Developer(optString2, optString3))
                        i2++
                    }
                }
                val jSONObject2 = obj.optJSONObject("organization")
                val organization = if (jSONObject2 == null) null else Organization(
                    jSONObject2.getString("name"),
                    jSONObject2.optString("url")
                )
                val jSONObject3 = obj.optJSONObject("scm")
                val scm = if (jSONObject3 == null) null else Scm(
                    jSONObject3.optString("connection"),
                    jSONObject3.optString("developerConnection"),
                    jSONObject3.optString("url")
                )
                val fundingArray = obj.optJSONArray("funding")
                val funding = List(fundingArray?.length() ?: 0) { fundingArray!!.getJSONObject(it) }
                    .map { Funding(it.getString("platform"), it.getString("url")) }.toSet()
                val uniqueId = obj.getString("uniqueId")
                return Library(
                    uniqueId,
                    obj.optString("artifactVersion"),
                    obj.optString("name", uniqueId),
                    obj.optString("description"),
                    obj.optString("website"),
                    list2.toPersistentList(),
                    organization,
                    scm,
                    hashSet.toPersistentSet(),
                    funding.toPersistentSet(),
                    obj.optString("tag")
                )
            }

            4 -> {
                return (this.captured as AnimationHolder).current
            }

            5 -> {
                val semantics = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                semantics.contentDescription = "Close navigation menu"
                val action = { (this.captured as () -> Any?).invoke(); true }
                semantics.set(
                    androidx.compose.ui.semantics.SemanticsActions.OnClick,
                    androidx.compose.ui.semantics.AccessibilityAction(null, action)
                )
                return Unit
            }

            6 -> {
                val f = (this.captured as androidx.compose.material.fork.a_2).offset
                return PixelOffset(f.roundToInt(), 0)
            }

            7 -> {
                notInBuild("coil's internal DiskLruCache (its journal-error flag)")
                return Unit
            }

            8 -> {
                val renderer = this.captured as JGODialogRenderer
                // DelegateTask (left out of the build) opens the image chooser as its kind 0 does here
                val task = Runnable {
                    val chooser = Intent().setType("image/*").setAction(Intent.ACTION_GET_CONTENT)
                    renderer.activity.startActivityForResult(Intent.createChooser(chooser, "Choose"))
                }
                renderer.activity.runOnUiThread(task)
                return Unit
            }

            9 -> {
                val barcodeView = p1 as BarcodeImageView
                val state = this.captured as BarcodeState
                val value = state.format.value as JGOBarcodeFormat
                val str = state.value.value as String
                barcodeView.format = value
                barcodeView.data = str
                barcodeView.renderBarcode()
                barcodeView.setColor(state.color.value as HexColor)
                return Unit
            }

            10 -> {
                val properties = p1 as AppKoinModule
                for (next in (this.captured as Map<*, *>).entries) {
                    val parts: List<String> = (next.key as CharSequence).split(".")
                    val layer: String = parts.firstOrNull() ?: continue
                    val listDrop: List<String> = parts.drop(1)
                    val size: Int = listDrop.size
                    for (index in 0 until size) {
                        val prefix: Collection<String> = listDrop.subList(0, index)
                        val elements2: List<String> = listDrop.subList(index, listDrop.size)
                        val keys: Array<String> = prefix.toTypedArray()
                        val keyPath: Array<String> = keys.copyOf()
                        val block: (Any?) -> Any? = notInBuild("compottie's dynamic layer builder (PropertyLambda)")
                        val dynamic: Any = notInBuild("compottie's DynamicLayerProvider (ObjectFactory)")
                        block.invoke(dynamic)
                        val pathList: List<String> = keyPath.toList()
                        // Wildcard-style paths are matched later; plain paths are stored under their joined key
                        if (pathList.any { it == "**" || it == "*" }) {
                            properties.byPattern.add(Pair(pathList, dynamic))
                        } else {
                            properties.byPath.put(pathList.joinToString("/", "/"), dynamic)
                        }
                    }
                }
                return Unit
            }

            11 -> {
                (p1 as JGOWebView).setDestination((this.captured as ComposeHolderState).destination.value)
                return Unit
            }

            12 -> {
                val intent = this.captured as Intent?
                (p1 as JGOMainActivity).startActivityForResult(intent!!, 368)
                return Unit
            }

            13 -> {
                val booleanValue: Boolean = p1 as Boolean
                val box = this.captured as MediaPlayerBox
                val lock: PlatformLock = box.lock
                lock.lock()
                try {
                    val player: PlayerHandle? = box.player
                    if (player != null) {
                        player.setVolume(if (!booleanValue) 0.0f else 1.0f)
                    }
                } finally {
                    lock.unlock()
                }
                return Unit
            }

            14 -> {
                val app = p1 as KoinAppBuilder
                val modules: List<ModuleDefinition> = (this.captured as Array<ModuleDefinition>).copyOf().toList()
                val koin = app.koin
                val logLevel: Level = koin.logger.level as Level
                val levelInfo: Level = Level.INFO
                if (logLevel <= levelInfo) {
                    val start = CoroutineContexts.markNow()
                    koin.loadModules(modules)
                    val elapsed = start.elapsedNow()
                    val count = (koin.instanceRegistry.instances as ConcurrentHashMap<*, *>).size
                    val content = "Started $count definitions in " +
                            "${elapsed.toLong(DurationUnit.MICROSECONDS) / 1000.0} ms"
                    koin.logger.display(levelInfo, content)
                } else {
                    koin.loadModules(modules)
                }
                return Unit
            }

            15 -> {
                return (this.captured as ReportStorage).store.get(p1 as String) as JGOReport?
            }

            16 -> {
                val pair = p1 as Pair<*, *>
                return (pair.first as JGOFontDescriptor).family == (this.captured as JGOFontDescriptor).family
            }

            17 -> {
                val scope = p1 as ContentScope
                val node = scope
                node.drawContent()
                val drawState = node
                val size = drawState.drawContext.size
                val paddingSpec = this.captured as PaddingSpec
                val startPx: Float = with(node) { paddingSpec.resolvedPadding().left.dp.toPx() }
                val context = drawState.drawContext
                val f3: Float = context.size.width - with(node) { paddingSpec.resolvedPadding().right.dp.toPx() }
                val topPx: Float = with(node) { paddingSpec.resolvedPadding().top.dp.toPx() }
                val f5: Float = context.size.height - with(node) { paddingSpec.resolvedPadding().bottom.dp.toPx() }
                val restoreContext = drawState.drawContext
                val previousSize = restoreContext.size
                restoreContext.canvas.save()
                try {
                    // Clip away the padded inner area, then tint what is left
                    (restoreContext.transform as ClipTransform).clipRect(startPx, topPx, f3, f5, androidx.compose.ui.graphics.ClipOp.Difference)
                    scope.drawRect(
                        androidx.compose.ui.graphics.Color(255, 255, 153, 50),
                        androidx.compose.ui.geometry.Offset.Zero,
                        size
                    )
                } finally {
                    restoreContext.canvas.restore()
                    restoreContext.size = previousSize
                }
                return Unit
            }

            18 -> {
                val bounds = (p1 as androidx.compose.ui.layout.LayoutCoordinates).boundsInWindow()
                (this.captured as BoundsHolder).boundingBox = bounds
                return Unit
            }

            19 -> {
                val text = p1 as String
                val box = this.captured as FormTextFieldBox
                box.setTextValue(text)
                box.textChanged = true
                if (box.liveUpdates) {
                    box.commit(null)
                }
                return Unit
            }

            20 -> {
                (this.captured as androidx.compose.ui.focus.FocusManager).clearFocus()
                return Unit
            }

            21 -> {
                val view = p1 as JGOVideoView
                val state = this.captured as VideoState
                view.setAutoplay(state.autoplay.value as Boolean)
                view.setGravity(state.gravity.value as JGOImageGravity)
                view.setSource(state.source.value as String)
                view.setUseController(state.useController.value as Boolean)
                view.player.setVolume((state.volume.value as Number).toFloat())
                view.player.setRepeatMode(if (!(state.loop.value as Boolean)) 0 else 2)
                return Unit
            }

            22 -> {
                val listenable = this.captured as UiListenable
                // Undoes the view state's binding: the box forgets the views registered with it
                return (p1 as androidx.compose.runtime.DisposableEffectScope).onDispose { (listenable as? BaseBox)?.removeViews() }
            }

            23 -> {
                (this.captured as kotlin.jvm.internal.Ref.FloatRef).element = 0.0f
                return Unit
            }

            24 -> {
                val jGOTransition: JGOTransition? = this.captured as JGOTransition?
                // -1 selects the default short fade when no transition is set
                val mapped = if (jGOTransition != null) {
                    TransitionMapping.`$SwitchMap$com$calreren$sdk$box$params$JGOTransition`[jGOTransition.ordinal]
                } else {
                    -1
                }
                return when (mapped) {
                    1 -> {
                        androidx.compose.animation.ContentTransform(
                            androidx.compose.animation.fadeIn(androidx.compose.animation.core.tween(160)),
                            androidx.compose.animation.fadeOut(androidx.compose.animation.core.SnapSpec(160))
                        )
                    }

                    2 -> {
                        val enterSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val enter = androidx.compose.animation.slideInHorizontally(enterSpec, NetworkLambda(29) as (Int) -> Int)
                        val exitSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val exit = androidx.compose.animation.slideOutHorizontally(exitSpec, ContextLambda(1) as (Int) -> Int)
                        androidx.compose.animation.ContentTransform(enter, exit)
                    }

                    3 -> {
                        val enterSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val enter = androidx.compose.animation.slideInHorizontally(enterSpec, ContextLambda(1) as (Int) -> Int)
                        val exitSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val exit = androidx.compose.animation.slideOutHorizontally(exitSpec, SlideOffsetLambda(0) as (Int) -> Int)
                        androidx.compose.animation.ContentTransform(enter, exit)
                    }

                    4 -> {
                        val enterSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val enter = androidx.compose.animation.slideInVertically(enterSpec, ContextLambda(1) as (Int) -> Int)
                        val exitSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val exit = androidx.compose.animation.slideOutVertically(exitSpec, SlideOffsetLambda(1) as (Int) -> Int)
                        androidx.compose.animation.ContentTransform(enter, exit)
                    }

                    5 -> {
                        val enterSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val enter = androidx.compose.animation.slideInVertically(enterSpec, SlideOffsetLambda(2) as (Int) -> Int)
                        val exitSpec = androidx.compose.animation.core.tween<androidx.compose.ui.unit.IntOffset>(250)
                        val exit = androidx.compose.animation.slideOutVertically(exitSpec, ContextLambda(1) as (Int) -> Int)
                        androidx.compose.animation.ContentTransform(enter, exit)
                    }

                    6, 7, 8, 9 -> {
                        val enterFrames = androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig<Float>()
                        enterFrames.durationMillis = 400
                        enterFrames.run { -90.0f at 0 }
                        enterFrames.run { -90.0f at 200 }
                        enterFrames.run { 0.0f at 400 }
                        val enterKeyframes = androidx.compose.animation.core.KeyframesSpec(enterFrames)
                        val enter = androidx.compose.animation.fadeIn(enterKeyframes, 1.0f)
                        val exitFrames = androidx.compose.animation.core.KeyframesSpec.KeyframesSpecConfig<Float>()
                        exitFrames.durationMillis = 400
                        exitFrames.run { 0.0f at 0 }
                        exitFrames.run { 90.0f at 200 }
                        exitFrames.run { 90.0f at 400 }
                        val exitKeyframes = androidx.compose.animation.core.KeyframesSpec(exitFrames)
                        val exit = androidx.compose.animation.fadeOut(exitKeyframes, 1.0f)
                        val flip = androidx.compose.animation.ContentTransform(enter, exit)
                        with(p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>) {
                            flip using androidx.compose.animation.SizeTransform(clip = false)
                        }
                        flip
                    }

                    else -> {
                        androidx.compose.animation.ContentTransform(
                            androidx.compose.animation.fadeIn(androidx.compose.animation.core.tween(32)),
                            androidx.compose.animation.fadeOut(androidx.compose.animation.core.SnapSpec(32))
                        )
                    }
                }
            }

            25 -> {
                val boxed = p1 as Byte
                val byteValue: Byte = boxed
                val builder = this.captured as StringBuilder
                if (byteValue.toInt() == 32) {
                    builder.append("%20")
                } else if (!UrlCodec.urlAlphabet.contains(boxed) && !UrlCodec.specialSymbols.contains(boxed)) {
                    builder.append(UrlCodec.percentEncode(byteValue))
                } else {
                    builder.append(byteValue.toInt().toChar())
                }
                return Unit
            }

            26 -> {
                val descriptorBuilder = p1 as DescriptorBuilder
                descriptorBuilder.element("type", String.serializer().descriptor)
                val holder = this.captured as PolymorphicHolder<*>
                descriptorBuilder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + holder.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL,
                        *arrayOf<SerialDescriptor>()
                    )
                )
                descriptorBuilder.annotations = notInBuild("PolymorphicSerializer's class annotations (private to kotlinx.serialization)")
                return Unit
            }

            27 -> {
                notInBuild("compottie (io.github.alexzhirkevich.compottie)")
                return Unit
            }

            28 -> {
                val client = p1 as io.ktor.client.HttpClient
                // The key of the installed-plugins list, as ktor names it
                val installedKey = io.ktor.util.AttributeKey<io.ktor.util.Attributes>("ApplicationPluginRegistry")
                val installed = client.attributes.computeIfAbsent(installedKey) { io.ktor.util.Attributes(true) }
                val configs: Map<io.ktor.util.AttributeKey<*>, Any.() -> Unit> = notInBuild("the HttpClient's plugin configurations (internal to ktor)")
                val plugin = this.captured as io.ktor.client.plugins.HttpClientPlugin<Any, Any>
                val config = configs[plugin.key]
                val instance = plugin.prepare(config!!)
                plugin.install(instance, client)
                installed.put(plugin.key, instance)
                return Unit
            }

            else -> {
                (this.captured as java.io.Closeable).close()
                return Unit
            }
        }
    }
}
