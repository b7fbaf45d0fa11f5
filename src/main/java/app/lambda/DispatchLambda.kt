package app.lambda

import android.content.Intent
import com.calreren.android.PlatformLock
import com.calreren.android.PlayerHandle
import com.calreren.sdk.android.ui.DelegateTask
import com.calreren.sdk.android.ui.JGODialogRenderer
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.android.ui.compose.ContextLambda
import com.calreren.sdk.android.ui.view.BarcodeImageView
import com.calreren.sdk.android.ui.view.JGOVideoView
import com.calreren.sdk.android.ui.view.JGOWebView
import com.calreren.sdk.assets.JGOFontDescriptor
import com.calreren.sdk.box.FormTextFieldBox
import com.calreren.sdk.box.JGOBarcodeFormat
import com.calreren.sdk.box.JGOImageGravity
import com.calreren.sdk.box.MediaPlayerBox
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.network.NetworkLambda
import com.calreren.sdk.persistent.PersistentCollections
import com.calreren.sdk.report.JGOReport
import com.calreren.sdk.report.ReportStorage
import com.calreren.sdk.ui.PaddingSpec
import com.calreren.sdk.ui.UiListenable
import com.calreren.sdk.ui.compose.BarcodeState
import com.calreren.sdk.ui.compose.ComposeHolderState
import com.calreren.sdk.ui.compose.SlideOffsetLambda
import com.calreren.sdk.ui.compose.TransitionMapping
import com.calreren.sdk.ui.compose.VideoState
import com.calreren.sdk.util.ClipTransform
import `j$`.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONObject
import org.koin.core.logger.Level
import app.anim.AnimationHolder
import app.draw.ContentScope
import app.geometry.SizeMath
import app.koin.KoinAppBuilder
import app.koin.module.ModuleDefinition
import app.layout.BoundsHolder
import app.licenses.Developer
import app.licenses.Library
import app.licenses.License
import app.licenses.Organization
import app.licenses.Scm
import app.logging.KoinLogger
import app.lottie.PropertyLambda
import app.misc.AppKoinModule
import app.misc.EvalState
import app.lambda.LambdaInvoker
import app.misc.MappingLambda
import app.misc.ObjectFactory
import app.factory.ServiceFactory
import app.misc.Transform
import app.misc.UrlCodec
import app.ranges.FloatInterval
import app.serial.DescriptorBuilder
import app.serial.SerialKinds
import app.serial.builtins.BuiltinDescriptors
import app.serial.poly.PolymorphicHolder
import app.unit.PixelOffset
import app.util.CoroutineContexts
import app.util.Durations
import app.util.ListUtils
import app.util.SerialDescriptors
import app.util.TimeMarks
import app.util2.SharedUtils

public class DispatchLambda(public val captured: Any?, public val kind: Int) : Transform {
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
                return LambdaInvoker.wrap(value)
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
                val funding = SharedUtils.forEachObject(obj.optJSONArray("funding"), MappingLambda(21)).toSet()
                val uniqueId = obj.getString("uniqueId")
                return Library(
                    uniqueId,
                    obj.optString("artifactVersion"),
                    obj.optString("name", uniqueId),
                    obj.optString("description"),
                    obj.optString("website"),
                    PersistentCollections.asPersistentList(list2),
                    organization,
                    scm,
                    PersistentCollections.asPersistentSet(hashSet),
                    PersistentCollections.asPersistentSet(funding),
                    obj.optString("tag")
                )
            }

            4 -> {
                return (this.captured as AnimationHolder).current
            }

            5 -> {
                val semantics = p1 as androidx.compose.ui.semantics.s_2
                androidx.compose.ui.semantics.q_2.e(semantics, "Close navigation menu")
                val action = LambdaDispatcher(this.captured as androidx.compose.material.fork.e, 6)
                (semantics as androidx.compose.ui.semantics.i_2).d(
                    androidx.compose.ui.semantics.h_2.b,
                    androidx.compose.ui.semantics.a_2(null, action)
                )
                return Unit
            }

            6 -> {
                val f = ((this.captured as androidx.compose.material.fork.a_2).a.e.value as Number).toFloat()
                return PixelOffset(ListUtils.packOffset(f.roundToInt(), 0))
            }

            7 -> {
                (this.captured as coil3.disk.e).r = true
                return Unit
            }

            8 -> {
                val renderer = this.captured as JGODialogRenderer
                val task = DelegateTask(renderer, 0)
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
                barcodeView.setColor(state.color.value)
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
                        val block = PropertyLambda(next, 4, layer, elements2)
                        val dynamic = ObjectFactory()
                        block.invoke(dynamic)
                        val pathList: List<String> = keyPath.toList()
                        // Wildcard-style paths are matched later; plain paths are stored under their joined key
                        if (ListUtils.isPattern(pathList)) {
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
                    app.loadModules(modules)
                    val elapsed = TimeMarks.elapsedSince(start)
                    val count = (koin.registry.instances as ConcurrentHashMap<*, *>).size
                    val content = "Started $count definitions in " +
                            "${Durations.toLong(elapsed, DurationUnit.MICROSECONDS) / 1000.0} ms"
                    KoinLogger.display(levelInfo, content)
                } else {
                    app.loadModules(modules)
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
                val node = scope as androidx.compose.ui.node.D_2
                node.b()
                val drawState = node.a_3
                val size = drawState.context.currentSize()
                val paddingSpec = this.captured as PaddingSpec
                val startPx: Float = node.P(paddingSpec.resolvedPadding().left)
                val context = drawState.context
                val f3: Float = SizeMath.width(context.currentSize()) - node.P(paddingSpec.resolvedPadding().right)
                val topPx: Float = node.P(paddingSpec.resolvedPadding().top)
                val f5: Float = SizeMath.height(context.currentSize()) - node.P(paddingSpec.resolvedPadding().bottom)
                val restoreContext = drawState.context
                val previousSize = restoreContext.currentSize()
                restoreContext.canvas().save()
                try {
                    // Clip away the padded inner area, then tint what is left
                    (restoreContext.transform as ClipTransform).clip(startPx, topPx, f3, f5, 0)
                    com.google.android.gms.internal.mlkit_vision_text_common.w_2.i(
                        scope,
                        androidx.compose.ui.graphics.I_2.d(255, 255, 153, 50),
                        0L,
                        size,
                        0.0f,
                        120
                    )
                } finally {
                    androidx.appcompat.view.menu.d_2.C(restoreContext, previousSize)
                }
                return Unit
            }

            18 -> {
                val bounds = androidx.compose.ui.layout.s_2.e(p1 as androidx.compose.ui.layout.o_2)
                (this.captured as BoundsHolder).bounds = bounds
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
                androidx.compose.ui.focus.i_2.a(this.captured as androidx.compose.ui.focus.h_2)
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
                return androidx.activity.compose.a_2(this.captured as UiListenable, 8)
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
                        androidx.compose.animation.q_2(
                            androidx.compose.animation.v_2.a(androidx.compose.animation.core.b_2.r(160, 0, null, 6)),
                            androidx.compose.animation.v_2.b(androidx.compose.animation.core.J_2(160))
                        )
                    }

                    2 -> {
                        val enterSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val enter = androidx.compose.animation.v_2.d(NetworkLambda(29), enterSpec)
                        val exitSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val exit = androidx.compose.animation.v_2.f(ContextLambda(1), exitSpec)
                        androidx.compose.animation.q_2(enter, exit)
                    }

                    3 -> {
                        val enterSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val enter = androidx.compose.animation.v_2.d(ContextLambda(1), enterSpec)
                        val exitSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val exit = androidx.compose.animation.v_2.f(SlideOffsetLambda(0), exitSpec)
                        androidx.compose.animation.q_2(enter, exit)
                    }

                    4 -> {
                        val enterSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val enter = androidx.compose.animation.v_2.e(ContextLambda(1), enterSpec)
                        val exitSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val exit = androidx.compose.animation.v_2.g(SlideOffsetLambda(1), exitSpec)
                        androidx.compose.animation.q_2(enter, exit)
                    }

                    5 -> {
                        val enterSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val enter = androidx.compose.animation.v_2.e(SlideOffsetLambda(2), enterSpec)
                        val exitSpec = androidx.compose.animation.core.b_2.r(250, 0, null, 6)
                        val exit = androidx.compose.animation.v_2.g(ContextLambda(1), exitSpec)
                        androidx.compose.animation.q_2(enter, exit)
                    }

                    6, 7, 8, 9 -> {
                        val enterFrames = androidx.compose.animation.core.F_2()
                        enterFrames.a = 400
                        enterFrames.a(-90.0f, 0)
                        enterFrames.a(-90.0f, 200)
                        enterFrames.a(0.0f, 400)
                        val enterKeyframes = androidx.compose.animation.core.G(enterFrames)
                        val enterFade = androidx.compose.animation.C_2(1.0f, enterKeyframes)
                        val enter = androidx.compose.animation.z_2(
                            androidx.compose.animation.M_2(enterFade, null, null, null, 62)
                        )
                        val exitFrames = androidx.compose.animation.core.F_2()
                        exitFrames.a = 400
                        exitFrames.a(0.0f, 0)
                        exitFrames.a(90.0f, 200)
                        exitFrames.a(90.0f, 400)
                        val exitKeyframes = androidx.compose.animation.core.G(exitFrames)
                        val exitFade = androidx.compose.animation.C_2(1.0f, exitKeyframes)
                        val exit = androidx.compose.animation.B_2(
                            androidx.compose.animation.M_2(exitFade, null, null, null, 62)
                        )
                        val flip = androidx.compose.animation.q_2(enter, exit)
                        flip.d = androidx.compose.animation.d_2.f(2)
                        flip
                    }

                    else -> {
                        androidx.compose.animation.q_2(
                            androidx.compose.animation.v_2.a(androidx.compose.animation.core.b_2.r(32, 0, null, 6)),
                            androidx.compose.animation.v_2.b(androidx.compose.animation.core.J_2(32))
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
                DescriptorBuilder.element(descriptorBuilder, "type", BuiltinDescriptors.typeDescriptor)
                val holder = this.captured as PolymorphicHolder
                DescriptorBuilder.element(
                    descriptorBuilder,
                    "value",
                    SerialDescriptors.build(
                        "kotlinx.serialization.Polymorphic<" + (holder.baseClass as kotlin.jvm.internal.g_2).f() + ">",
                        SerialKinds.valueKind,
                        arrayOf<SerialDescriptor>()
                    )
                )
                descriptorBuilder.annotations = holder.annotations
                return Unit
            }

            27 -> {
                (this.captured as io.github.alexzhirkevich.compottie.g_2).n = true
                return Unit
            }

            28 -> {
                val client = p1 as io.ktor.client.b_2
                val installedKey = io.ktor.client.plugins.o_2.a
                val installed = client.j.a(installedKey, ServiceFactory(10)) as io.ktor.util.f_2
                val configs = client.n.b
                val plugin = this.captured as io.ktor.client.plugins.n_2
                val config = configs[plugin.key]
                val instance = plugin.b(config!! as Transform)
                plugin.k(instance, client)
                installed.e(plugin.key, instance)
                return Unit
            }

            else -> {
                (this.captured as io.ktor.client.engine.okhttp.d_2).close()
                return Unit
            }
        }
    }
}
