/*
 * Acts as one function object that runs one of many small bodies, chosen by the id fixed at
 * construction. Ids 0 to 11 are dependency definitions: each takes a Koin Scope and a
 * ParametersHolder, resolves its dependencies with scope.get and returns a new or shared service.
 * Ids 12 to 22 are comparators, thresholds and string converters. Ids 23 onward take a Compose
 * state target and a box, copy the box's current values into that state and return Unit. Each
 * branch casts its two arguments to the types it expects, so a caller passing other types gets a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalMaterialApi::class)

package app.di

import android.app.Application
import android.content.Context
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import app.factory.ParameterListBuilder
import io.ktor.http.URLBuilder
import app.factory.UrlCodecs
import app.factory.UrlParsing
import conversion.JsonConversions
import app.modules.ExpressionContext
import app.modules.ModelJsonCodec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.serialization.ValueModel
import app.geometry.PackedVector
import io.ktor.http.formUrlEncode
import platform.createStore
import app.util.parseUrl
import app.util.toBuilder
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.android.StartupDispatcher
import com.calreren.sdk.android.UnusedVariablesStore
import com.calreren.sdk.android.ui.compose.PagerStateHolder
import com.calreren.sdk.box.AnnulusBox
import com.calreren.sdk.box.ColorBox
import com.calreren.sdk.box.Destination
import com.calreren.sdk.box.GradientBox2
import com.calreren.sdk.box.JGOPagerBox
import com.calreren.sdk.box.JGOWebviewBox
import com.calreren.sdk.box.PagerBox
import com.calreren.sdk.box.WebviewBox
import com.calreren.sdk.box.headers
import com.calreren.sdk.box.httpMethod
import com.calreren.sdk.box.postParams
import com.calreren.sdk.infra.AppLifecycleSource
import com.calreren.sdk.infra.AppSceneStack
import com.calreren.sdk.infra.ImageSizesStore
import com.calreren.sdk.infra.InitState
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.MarkerImpl
import com.calreren.sdk.infra.ObservableHolder
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.infra.VariableStore
import com.calreren.sdk.integration.oasis.BeaconScanner
import com.calreren.sdk.network.OkHttpClientFactory
import com.calreren.sdk.persistent.ImageSize
import com.calreren.sdk.persistent.PersistentFactory
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.PropertyBridge
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.persistent.SettingsReader
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.ui.AnnulusParameters
import com.calreren.sdk.ui.JGOGradientParameters
import com.calreren.sdk.ui.compose.ColorPickerState
import com.calreren.sdk.ui.compose.ComposeCallbackState
import com.calreren.sdk.ui.compose.ComposeHolderState
import com.calreren.sdk.ui.compose.ComposeHost
import com.calreren.sdk.ui.compose.NullableSelectionState
import com.calreren.sdk.util.convertWith
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.ValueConverter
import io.ktor.http.URLDecodeException
import io.ktor.http.URLParserException
import java.util.Locale
import kotlinx.serialization.json.JsonElement
import com.calreren.android.ActivityHost

/**
 * The definitionId is the only state; every call to invoke branches on it, and an id that matches
 * no listed case runs the final pager-loop branch.
 */
class DefinitionLambda(val definitionId: Int) : (Any?, Any?) -> Any? {

    /**
     * The converter is dropped; only the id reaches the primary constructor.
     */
    constructor(converter: ValueConverter, definitionId: Int) : this(definitionId)

    /** The marker is not used; only the kind is kept. */
    constructor(marker: com.calreren.sdk.util.Marker, definitionId: Int) : this(definitionId)

    /**
     * No branch reads the ParametersHolder it casts, so every dependency comes from the scope.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.definitionId) {
            // Resolves the ObservableHolder and Context, hands a StartupDispatcher built from that
            // Context to the observable, then returns a fresh PersistentFactory(0).
            0 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                val observable = scope.get(null, null, ObservableHolder::class) as ObservableHolder
                val application = scope.get(null, null, Context::class) as Context
                val switchedFactory = PersistentFactory(0)
                // This hand-off happens on every run of this definition, before the factory is
                // returned, so resolving it more than once registers more than one dispatcher.
                observable.convertWith(StartupDispatcher(application, 1))
                return switchedFactory
            }

            1 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // The image-size store is built over the scope's SettingsBackend; branch 2 builds
                // its variable store over the same backend type.
                return ImageSizesStore(scope.get(null, null, SettingsBackend::class) as SettingsBackend)
            }

            2 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                return VariableStore(scope.get(null, null, SettingsBackend::class) as SettingsBackend)
            }

            3 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // Only the Application is passed on; the factory is built from it alone.
                val appLifecycle = scope.get(null, null, AppLifecycleSource::class) as AppLifecycleSource
                val app = scope.get(null, null, Application::class) as Application
                return OkHttpClientFactory(app)
            }

            4 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // Returns the shared singleton instance, so every resolution yields the same
                // object.
                return MarkerImpl.INSTANCE
            }

            5 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // All four dependencies are resolved before construction; the store receives them
                // in backend, settings, logger, marker order, which differs from the resolution
                // order.
                val marker = scope.get(null, null, Marker::class) as Marker
                val logger = scope.get(null, null, JGOLogger::class) as JGOLogger
                val persistentSettings = scope.get(null, null, PersistentSettings::class) as PersistentSettings
                val settingsBackend = scope.get(null, null, SettingsBackend::class) as SettingsBackend
                return PropertyBridge(
                    UnusedVariablesStore(
                        settingsBackend,
                        persistentSettings,
                        logger,
                        marker
                    )
                )
            }

            6 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // The SettingsStore is passed as the first constructor argument; the codec is
                // resolved third but passed last.
                val settingsReader = scope.get(null, null, SettingsStore::class) as SettingsStore
                val observable = scope.get(null, null, ObservableHolder::class) as ObservableHolder
                val codec = scope.get(null, null, ModelJsonCodec::class) as ModelJsonCodec
                val marker = scope.get(null, null, Marker::class) as Marker
                val logger = scope.get(null, null, JGOLogger::class) as JGOLogger
                return AppSceneStack(
                    settingsReader,
                    observable,
                    logger,
                    marker,
                    codec
                )
            }

            7 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                return BeaconScanner()
            }

            8 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                // Branches 8 and 9 both create a store on the same backend and differ only in the
                // name passed, "locale_messages" here and "globals" below.
                return createStore(
                    scope.get(null, null, SettingsBackend::class) as SettingsBackend,
                    "locale_messages"
                )
            }

            9 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                return createStore(
                    scope.get(null, null, SettingsBackend::class) as SettingsBackend,
                    "globals"
                )
            }

            10 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                return ComposeHost()
            }

            11 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                val host = scope.get(null, null, ActivityHost::class) as ActivityHost
                // The ActivityHost is resolved from the scope but is not passed to InitState.
                return InitState()
            }

            12 -> {
                val it = first as DrawerValue
                val other = second as DrawerValue
                // Whatever pair of drawer values is given, the swipe threshold is always half of
                // the distance.
                return FractionalThreshold(0.5f)
            }

            13 -> {
                val it = first
                val vector = second as PackedVector
                // Accepts any first argument and a PackedVector and returns Unit without using
                // either.
                return Unit
            }

            14 -> {
                val tile = first as SamplingTiles
                val it = second as SamplingTiles
                // Computes it.sampleSize minus tile.sampleSize, which orders by descending sample
                // size: tile 4 and it 2 give -2, so the tile with sample size 4 sorts first.
                return (tile.sampleSize - it.sampleSize) * -1
            }

            15 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as ImageSize
                // Encodes an ImageSize as width, "x", height; width 640 and height 480 give
                // "640x480". The key is not used.
                return "${value.width}x${value.height}"
            }

            16 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as kotlin.String
                // Reverses branch 15: "640x480" splits into "640" and "480", and the key becomes
                // the ImageSize's first argument. A value without "x" fails on parts[1], and
                // non-numeric parts throw NumberFormatException.
                val parts = value.split("x")
                return ImageSize(
                    key,
                    Integer.parseInt(parts[0] as kotlin.String),
                    Integer.parseInt(parts[1] as kotlin.String)
                )
            }

            17 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as kotlin.String
                // Branches 17 and 18 store and load plain strings unchanged.
                return value
            }

            18 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as kotlin.String
                return value
            }

            19 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as ValueModel
                // Converts the model's value to a JsonElement first, so the stored string is plain
                // JSON encoded with the shared ModelJsonCodec instance.
                return ModelJsonCodec.json.encodeToString(
                    JsonElement.serializer(),
                    JsonConversions.toJsonElement(value.value)
                )
            }

            20 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as kotlin.String
                // Reverses branch 19 with the same Json instance; text that is not valid for
                // ValueModel throws during decoding.
                return ModelJsonCodec.json.decodeFromString(ValueModel.serializer(), value)
            }

            21 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as kotlin.Long
                // Branches 21 and 22 round-trip a Long through its decimal text: 42 is stored as
                // "42" and read back as 42. Non-numeric text throws NumberFormatException on load.
                return value.toString()
            }

            22 -> {
                val key: kotlin.String = first as kotlin.String
                val value = second as kotlin.String
                return value.toLong()
            }

            23 -> {
                val target = first as ComposeCallbackState
                val linkedBox = second as AnnulusBox
                // Wraps the annulus box in parameters and publishes them through the callback
                // state, which replaces any earlier value.
                val bindings = AnnulusParameters(linkedBox)
                target.callback.value = bindings
                return Unit
            }

            24 -> {
                val target = first as ComposeHolderState
                val linkedBox = second as WebviewBox
                // The destination stays null unless a non-blank URL is resolved, and a null
                // destination is still written to the holder, which clears any earlier page.
                val includeUrl = linkedBox.includeUrl.current() as kotlin.String?
                var destination: Destination? = null
                var resolvedUrl = ""
                if (includeUrl != null) {
                    // Trimming before the blank check means a URL of only whitespace is treated as
                    // absent.
                    var url = includeUrl.trim().toString()
                    if (!url.isBlank()) {
                        val boxContext = linkedBox.context
                        // data: URLs skip base resolution and query rewriting, but they still go
                        // through the page-tracking steps below.
                        if (!url.startsWith("data:", false)) {
                            if (!url.startsWith("http://", false) && !url.startsWith("https://", false)) {
                                // Relative paths are resolved against the server base URL
                                val baseUrl = boxContext.scene.sdk.endpoints.baseUrl()
                                val separator = if (url.startsWith("/", false)) "" else "/"
                                url = baseUrl + separator + url
                            }
                            try {
                                val parsed = parseUrl(url)
                                // Rebuilds every query parameter in order with its original key
                                // spelling; only the values of location parameters may change.
                                val params = ParameterListBuilder(1)
                                var locationReplaced = false
                                for (entry in parsed.parameters.entries()) {
                                    // The name is lowercased with Locale.ROOT so that "Location"
                                    // and "LOCATION" match under any device locale.
                                    val name = entry.key.lowercase(Locale.ROOT)
                                    var value = entry.value
                                    if (name == "location") {
                                        // Substitute the current position when one is known
                                        val location = (boxContext.scene.sdk.store as SettingsStore2).getValidLocation()
                                        val latLng = location?.toLatLngString()
                                        // If no valid location or an empty string is available,
                                        // the original location values are kept and the URL is not
                                        // rewritten.
                                        if (latLng != null && latLng.length != 0) {
                                            value = listOf(latLng)
                                            locationReplaced = true
                                        }
                                    } else if (name == "property") {
                                        // Records the first value of a property parameter on the
                                        // box, or null if it has no values; the parameter itself
                                        // is kept in the query.
                                        linkedBox.cachedProperty = entry.value.firstOrNull() as kotlin.String?
                                    }
                                    params.appendAll(entry.key, value)
                                }
                                val finalParams = params.build()
                                // The URL string is rebuilt only when a location was substituted;
                                // otherwise the original text is kept exactly, avoiding any
                                // re-encoding.
                                if (locationReplaced) {
                                    val builder = parsed.toBuilder()
                                    val encodedParameters = builder.encodedParameters
                                    // Clears the encoded query and appends every rebuilt pair,
                                    // encoding names and values separately, so one name with
                                    // several values yields several entries.
                                    encodedParameters.clear()
                                    for (finalEntry in finalParams.entries()) {
                                        val encodedName = UrlCodecs.encodeUrlParameter(finalEntry.key, false)
                                        for (finalValue in finalEntry.value) {
                                            encodedParameters.append(
                                                encodedName,
                                                UrlCodecs.encodeUrlParameter(finalValue, true)
                                            )
                                        }
                                    }
                                    url = builder.toString()
                                }
                            } catch (error: URLParserException) {
                                // A parse or decode failure is logged and the URL is used as it
                                // stood, including any base-URL prefix already added.
                                boxContext.scene.sdk.infra.logError(error)
                            } catch (error: URLDecodeException) {
                                boxContext.scene.sdk.infra.logError(error)
                            }
                        }
                        val previousUrl = linkedBox.pageUrl
                        // When a different, non-empty page was shown before, its view time is
                        // reported before pageUrl is overwritten, so the time counts toward the
                        // old URL; the comparison is case-sensitive.
                        if (previousUrl != null && previousUrl.length != 0 &&
                            !linkedBox.pageUrl.equals(url, false)
                        ) {
                            linkedBox.reportViewTime()
                        }
                        linkedBox.pageUrl = url
                        // The view start time is reset on every binding, even when the URL is
                        // unchanged.
                        linkedBox.viewStartTime = boxContext.scene.sdk.clock.currentTimestamp()
                        val settingsAccess = boxContext.scene.sdk.settingsAccess
                        if (url.contains("/placefinder", false)) {
                            val persistentStore = settingsAccess.persistentStore as SettingsStore2
                            // The settings are ensured before the reset flag is read.
                            persistentStore.ensureSettings()
                            // Append reset=true once while the return-timeout reset flag is set
                            if (persistentStore.returnTimeoutResetWebview) {
                                // The flag is cleared before the URL is built, so only the next
                                // placefinder load gets reset=true.
                                persistentStore.setReturnTimeoutResetWebview(false)
                                val builder = URLBuilder()
                                UrlParsing.takeFrom(builder, url)
                                val encodedParameters = builder.encodedParameters
                                val resetName = UrlCodecs.encodeUrlParameter("reset", false)
                                val resetValue = UrlCodecs.encodeUrlParameter("true", true)
                                encodedParameters.append(resetName, resetValue)
                                // The reset parameter is appended after any existing query, and
                                // this happens after pageUrl was stored, so the tracked URL does
                                // not include it.
                                url = builder.buildString()
                            }
                        }
                        resolvedUrl = url
                    }
                }
                // A blank result, from a missing, blank or unresolved URL, maps to null and leaves
                // the destination null.
                val webviewUrl: kotlin.String? = if (resolvedUrl.isBlank()) null else resolvedUrl
                if (webviewUrl != null) {
                    // Only spaces are escaped here; every other character is passed on as it
                    // stands.
                    val encodedUrl = webviewUrl.replace(" ", "%20")
                    val methodName = linkedBox.httpMethod.current() as kotlin.String?
                    val method = if (methodName.equals("POST", true)) {
                        JGOWebviewBox.Destination.Method.POST
                    } else {
                        JGOWebviewBox.Destination.Method.GET
                    }
                    val postParams = linkedBox.postParams.current() as Map<kotlin.String, kotlin.String>
                    val pairs = ArrayList<Pair<kotlin.String, kotlin.String>>(postParams.size)
                    for ((key, value) in postParams) {
                        pairs.add(Pair(key, value))
                    }
                    // Post parameters are form-encoded in map iteration order, for example {a=1,
                    // b=2} becomes "a=1&b=2"; an empty map gives an empty body.
                    val body = pairs.formUrlEncode()
                    val headers = linkedBox.headers.current() as Map<kotlin.String, kotlin.String>
                    destination = Destination(encodedUrl, method, body, headers)
                }
                target.holder.value = destination
                return Unit
            }

            25 -> {
                val target = first as NullableSelectionState
                val linkedBox = second as GradientBox2
                // Publishes gradient parameters built from the box, replacing any earlier
                // selection.
                target.selection.value = JGOGradientParameters(linkedBox)
                return Unit
            }

            26 -> {
                val target = first as ColorPickerState
                val linkedBox = second as ColorBox
                // The background colour is resolved with an empty expression context, so it cannot
                // depend on any variables.
                val color = linkedBox.backgroundColor.resolve(ExpressionContext.EMPTY)
                target.color.value = color
                return Unit
            }

            27 -> {
                val target = first as PagerStateHolder
                val linkedBox = second as PagerBox
                // A page value that does not convert to an Int, or is null, is passed on as -1.
                val page = ValueConverter.toIntOrNull(linkedBox.page.current())
                target.setCurrentPage(page ?: -1)
                return Unit
            }

            28 -> {
                val target = first as PagerStateHolder
                val linkedBox = second as PagerBox
                // Copies the box's current transition into the pager state; a value of another
                // type throws here.
                val transition = linkedBox.transition.current() as JGOPagerBox.Transition
                target.transition.value = transition
                return Unit
            }

            else -> {
                // Handles id 29 and every other id not listed above, including negative ones.
                val target = first as PagerStateHolder
                val linkedBox = second as PagerBox
                // The box's loop flag is copied into the holder's scrolling state; a null or
                // non-Boolean value throws at this cast.
                val loop = linkedBox.loop.current() as Boolean
                target.scrolling.value = loop
                return Unit
            }
        }
    }
}
