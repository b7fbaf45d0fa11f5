package app.misc

import android.app.Application
import android.content.Context
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.animation.assets.AnimationAsset
import app.animation.assets.ImageAsset
import app.animation.assets.PrecompositionAsset
import app.animation.assets.UnsupportedAsset
import app.animation.effects.AngleEffectValue
import app.animation.effects.BlurEffect
import app.animation.effects.CheckboxEffectValue
import app.animation.effects.ColorEffectValue
import app.animation.effects.DropShadowEffect
import app.animation.effects.EffectValue
import app.animation.effects.FillEffect
import app.animation.effects.LayerEffect
import app.animation.effects.SliderEffectValue
import app.animation.effects.TintEffect
import app.animation.effects.UnsupportedEffect
import app.animation.effects.UnsupportedEffectValue
import app.shape.AnimationLayer
import app.animation.layers.ImageLayer
import app.animation.layers.NullLayer
import app.animation.layers.PrecompositionLayer
import app.animation.layers.ShapeLayer
import app.animation.layers.SolidColorLayer
import app.animation.layers.TextLayer
import app.animation.properties.AnimatedColor
import app.animation.properties.AnimatedColorDefault
import app.animation.properties.AnimatedColorKeyframes
import app.animation.properties.AnimatedColorSlottable
import app.animation.properties.AnimatedGradient
import app.animation.properties.AnimatedGradientDefault
import app.animation.properties.AnimatedGradientKeyframes
import app.animation.properties.AnimatedGradientSlottable
import app.animation.properties.AnimatedNumber
import app.animation.properties.AnimatedNumberDefault
import app.animation.properties.AnimatedNumberKeyframes
import app.animation.properties.AnimatedNumberSlottable
import app.animation.properties.AnimatedShape
import app.animation.properties.AnimatedShapeDefault
import app.animation.properties.AnimatedShapeKeyframes
import app.animation.properties.AnimatedShapeSlottable
import app.animation.properties.AnimatedTextDocument
import app.animation.properties.AnimatedTextDocumentDefault
import app.animation.properties.AnimatedTextDocumentKeyframes
import app.animation.properties.AnimatedVector2
import app.animation.properties.AnimatedVector2Default
import app.animation.properties.AnimatedVector2Keyframes
import app.animation.properties.AnimatedVector2Slottable
import app.animation.properties.AnimatedVector2Split
import com.calreren.sdk.infra.DeviceIdentity
import app.di.DefinitionLambda
import app.di.ServiceDefinitionFactory
import app.di.ServiceFactory
import com.calreren.sdk.infra.IntegrityTokenProvider
import app.links.PlatformLink
import app.shape.AnimationShape
import app.shape.AnimationTransform
import app.shape.Ellipse
import app.shape.FillShape
import app.shape.GradientStrokeShape
import app.shape.GroupShape
import app.shape.MergePathsShape
import app.shape.PathShape
import app.shape.PolystarShape
import app.shape.RectShape
import app.shape.RepeaterShape
import app.shape.RoundShape
import app.shape.StrokeShape
import app.shape.TrimPathShape
import app.shape.UnsupportedShape
import app.di.registerSdkDefinitions
import app.yoga.layout.BitfieldRef
import app.yoga.layout.NodeStyle
import com.calreren.android.JGOAndroidActivityInteractor
import com.calreren.android.AndroidBoxLayout
import com.calreren.android.AndroidComponentRegistry
import com.calreren.android.AndroidDeviceInfo
import com.calreren.android.FilePersistentStore as AndroidFileStore
import com.calreren.android.AndroidGeofenceManager
import com.calreren.android.AndroidHttpEngine
import com.calreren.android.AppIntegrityTokenProvider as AndroidIntegrityTokenProvider
import com.calreren.android.AndroidIntentLauncher
import com.calreren.android.PersistentStorageAdapter as AndroidKeyValueStore
import com.calreren.android.AndroidLifecycleBridge
import com.calreren.android.AndroidNetworkMonitor
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.android.DeviceInfo2 as AndroidPlatformInfo
import com.calreren.android.AndroidRawResourceResolver as AndroidResourceResolver
import com.calreren.android.AndroidSessionClock
import com.calreren.android.AndroidTimeSource
import com.calreren.android.AndroidValueConverter
import com.calreren.android.MmkvStore as AndroidVariableStore
import com.calreren.android.AnimationExecutorAdapter
import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.android.CoroutineListenerStub
import com.calreren.android.EmptyHolder
import com.calreren.android.IcuLocaleFormatter
import com.calreren.android.InfraListenerStub
import com.calreren.android.JGOAndroidExtensions
import com.calreren.android.SettingsFactory
import com.calreren.android.ShutdownAwareContext
import com.calreren.android.StoreHolder
import com.calreren.android.SwitchedFactory
import com.calreren.android.WatchMonitor
import com.calreren.sdk.ExternalLauncher
import com.calreren.sdk.android.notifications.NotificationChannels
import com.calreren.sdk.android.ui.UiContentCallback
import com.calreren.sdk.assets.AssetCallback
import com.calreren.sdk.assets.AssetStore
import com.calreren.sdk.box.BoxLayoutMarker
import com.calreren.sdk.infra.BluetoothState
import com.calreren.sdk.infra.DefaultErrorReporter
import com.calreren.sdk.infra.DefaultLocalStore
import com.calreren.sdk.persistent.PropertyBridge as DefaultPropertyStore
import com.calreren.sdk.infra.AppSceneStack as DefaultSceneStack
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.ErrorReporter
import com.calreren.sdk.infra.ImageSizesStore
import com.calreren.sdk.infra.InfraListener
import com.calreren.sdk.infra.InitState
import com.calreren.sdk.infra.LifecycleBridge
import com.calreren.sdk.infra.PermissionPrompts
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.PlatformExtensions
import com.calreren.sdk.infra.SceneStack
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.TimeSource
import com.calreren.sdk.integration.oasis.DefaultOasisIntegration
import com.calreren.sdk.integration.oasis.OasisIntegration
import com.calreren.sdk.location.fences.GeofenceManager
import com.calreren.sdk.network.DefaultNetworkClient
import com.calreren.sdk.network.EagerFileCache
import com.calreren.sdk.network.HttpEngine
import com.calreren.sdk.network.HttpSettings
import com.calreren.sdk.network.NetworkClient
import com.calreren.sdk.network.NetworkMonitor
import com.calreren.sdk.persistent.FileStore
import com.calreren.sdk.persistent.GlobalSettingsStore
import com.calreren.sdk.persistent.KeyValueStore
import com.calreren.sdk.persistent.LocalStore
import com.calreren.sdk.persistent.PersistentFactory
import com.calreren.sdk.persistent.PersistentSettings
import com.calreren.sdk.persistent.PropertyStore
import com.calreren.sdk.persistent.SettingsStore
import com.calreren.sdk.persistent.UuidDatabase
import com.calreren.sdk.report.DefaultReporter
import com.calreren.sdk.report.Reporter
import com.calreren.sdk.ui.compose.ComposeHost
import com.calreren.sdk.ui.compose.ComposeUiContent
import com.calreren.sdk.util.Marker
import com.calreren.sdk.util.ValueConverter
import com.calreren.yoga.internal.enums.YGAlign
import com.calreren.yoga.internal.enums.YGWrap
import app.shape.GradientFillShape
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.json.JSONObject
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.ext.getFullName
import kotlin.reflect.KClass

/** Single function object whose behaviour is selected by [index]. */
class AppFunctions(val index: Int) : (Any?) -> Any? {

    /**
     * Each index has one fixed meaning, and callers build AppFunctions(n) with that number, so
     * renumbering or reusing an index changes behaviour at every call site. Any index not listed
     * falls into the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (index) {
        0 -> {
            // JSON builder setup with the polymorphic serializers of the animation model
            val builder = arg as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
            builder.useAlternativeNames = true
            // This assignment replaces any serializers module already set on the builder.
            builder.serializersModule = SerializersModule {
                // Registering the same subclass twice under one base type makes the serializers
                // module builder throw while it builds, so each class appears once per block.
                polymorphic(AnimationLayer::class) {
                    subclass(PrecompositionLayer::class, PrecompositionLayer.serializer())
                    subclass(NullLayer::class, NullLayer.serializer())
                    subclass(ImageLayer::class, ImageLayer.serializer())
                    subclass(ShapeLayer::class, ShapeLayer.serializer())
                    subclass(TextLayer::class, TextLayer.serializer())
                    subclass(SolidColorLayer::class, SolidColorLayer.serializer())
                    // The default deserializer is used when the type discriminator names no
                    // registered subclass, or is absent (the String? argument is null). Index 1
                    // returns the NullLayer serializer, so an unknown layer type is read as a null
                    // layer instead of failing the whole decode.
                    defaultDeserializer(AppFunctions(1) as (String?) -> DeserializationStrategy<AnimationLayer>?)
                }
                polymorphic(AnimationAsset::class) {
                    subclass(ImageAsset::class, ImageAsset.serializer())
                    subclass(PrecompositionAsset::class, PrecompositionAsset.serializer())
                    // Unknown asset types are read as UnsupportedAsset through index 2, which
                    // keeps the rest of the file decodable.
                    defaultDeserializer(AppFunctions(2) as (String?) -> DeserializationStrategy<AnimationAsset>?)
                }
                polymorphic(AnimationShape::class) {
                    subclass(Ellipse::class, Ellipse.serializer())
                    subclass(FillShape::class, FillShape.serializer())
                    subclass(GradientFillShape::class, GradientFillShape.serializer())
                    subclass(GradientStrokeShape::class, GradientStrokeShape.serializer())
                    subclass(GroupShape::class, GroupShape.serializer())
                    subclass(MergePathsShape::class, MergePathsShape.serializer())
                    subclass(PathShape::class, PathShape.serializer())
                    subclass(PolystarShape::class, PolystarShape.serializer())
                    subclass(RectShape::class, RectShape.serializer())
                    subclass(RepeaterShape::class, RepeaterShape.serializer())
                    subclass(RoundShape::class, RoundShape.serializer())
                    subclass(StrokeShape::class, StrokeShape.serializer())
                    subclass(AnimationTransform::class, AnimationTransform.serializer())
                    subclass(TrimPathShape::class, TrimPathShape.serializer())
                    // Unknown shape types are read as UnsupportedShape through index 3.
                    defaultDeserializer(AppFunctions(3) as (String?) -> DeserializationStrategy<AnimationShape>?)
                }
                polymorphic(LayerEffect::class) {
                    subclass(BlurEffect::class, BlurEffect.serializer())
                    subclass(FillEffect::class, FillEffect.serializer())
                    subclass(TintEffect::class, TintEffect.serializer())
                    subclass(DropShadowEffect::class, DropShadowEffect.serializer())
                    // Unknown layer effects are read as UnsupportedEffect through index 4.
                    defaultDeserializer(AppFunctions(4) as (String?) -> DeserializationStrategy<LayerEffect>?)
                }
                polymorphic(EffectValue::class) {
                    subclass(SliderEffectValue::class, SliderEffectValue.serializer())
                    subclass(AngleEffectValue::class, AngleEffectValue.serializer())
                    subclass(ColorEffectValue::class, ColorEffectValue.serializer())
                    subclass(CheckboxEffectValue::class, CheckboxEffectValue.serializer())
                    // Unknown effect values are read as UnsupportedEffectValue through index 5.
                    defaultDeserializer(AppFunctions(5) as (String?) -> DeserializationStrategy<EffectValue>?)
                }
                // The animated property families from here on have no default deserializer, so an
                // unregistered type name inside them makes decoding throw a
                // SerializationException.
                polymorphic(AnimatedColor::class) {
                    subclass(AnimatedColorKeyframes::class, AnimatedColorKeyframes.serializer())
                    subclass(AnimatedColorDefault::class, AnimatedColorDefault.serializer())
                    subclass(AnimatedColorSlottable::class, AnimatedColorSlottable.serializer())
                }
                polymorphic(AnimatedGradient::class) {
                    subclass(AnimatedGradientKeyframes::class, AnimatedGradientKeyframes.serializer())
                    subclass(AnimatedGradientDefault::class, AnimatedGradientDefault.serializer())
                    subclass(AnimatedGradientSlottable::class, AnimatedGradientSlottable.serializer())
                }
                polymorphic(AnimatedNumber::class) {
                    subclass(AnimatedNumberKeyframes::class, AnimatedNumberKeyframes.serializer())
                    subclass(AnimatedNumberDefault::class, AnimatedNumberDefault.serializer())
                    subclass(AnimatedNumberSlottable::class, AnimatedNumberSlottable.serializer())
                }
                polymorphic(AnimatedShape::class) {
                    subclass(AnimatedShapeKeyframes::class, AnimatedShapeKeyframes.serializer())
                    subclass(AnimatedShapeDefault::class, AnimatedShapeDefault.serializer())
                    subclass(AnimatedShapeSlottable::class, AnimatedShapeSlottable.serializer())
                }
                polymorphic(AnimatedVector2::class) {
                    subclass(AnimatedVector2Keyframes::class, AnimatedVector2Keyframes.serializer())
                    subclass(AnimatedVector2Default::class, AnimatedVector2Default.serializer())
                    subclass(AnimatedVector2Split::class, AnimatedVector2Split.serializer())
                    subclass(AnimatedVector2Slottable::class, AnimatedVector2Slottable.serializer())
                }
                polymorphic(AnimatedTextDocument::class) {
                    subclass(AnimatedTextDocumentKeyframes::class, AnimatedTextDocumentKeyframes.serializer())
                    subclass(AnimatedTextDocumentDefault::class, AnimatedTextDocumentDefault.serializer())
                }
            }
            // The builder is configured in place, so this branch returns only Unit.
            Unit
        }
        1 -> NullLayer.serializer()
        2 -> UnsupportedAsset.serializer()
        3 -> UnsupportedShape.serializer()
        4 -> UnsupportedEffect.serializer()
        5 -> UnsupportedEffectValue.serializer()
        // Indices 6 and 12 both read YGAlign values but at different offsets in the node style.
        // Index 11 reads its field as YGWrap.
        6 -> BitfieldRef(arg as NodeStyle, NodeStyle.ALIGN_CONTENT_OFFSET, YGAlign.values())
        // The non-null cast fails when arg is null.
        7 -> (arg as NodeStyle).direction
        // The nullable cast followed by !! throws NullPointerException when arg is null.
        8 -> (arg as NodeStyle?)!!.margin
        9 -> (arg as NodeStyle?)!!.position
        10 -> (arg as NodeStyle?)!!.padding
        11 -> BitfieldRef(arg as NodeStyle, NodeStyle.FLEX_WRAP_OFFSET, YGWrap.values())
        12 -> BitfieldRef(arg as NodeStyle, NodeStyle.ALIGN_ITEMS_OFFSET, YGAlign.values())
        // This returns the same padding object as index 10.
        13 -> (arg as NodeStyle?)!!.padding
        // Indices 14, 15 and 16 return the same position object as index 9.
        14 -> (arg as NodeStyle?)!!.position
        15 -> (arg as NodeStyle?)!!.position
        16 -> (arg as NodeStyle?)!!.position
        // Each call returns a new iterator, so a sequence that can be iterated only once cannot be
        // read twice through this branch.
        17 -> (arg as Sequence<*>).iterator()
        18 -> arg
        // This is true only for a null argument.
        19 -> arg == null
        // This gives the fully qualified class name.
        20 -> (arg as KClass<*>).getFullName()
        21 -> {
            val entry = arg as JSONObject
            // getString throws a JSONException when "platform" or "url" is missing.
            PlatformLink(entry.getString("platform"), entry.getString("url"))
        }
        22 -> {
            val receiver = arg as SemanticsPropertyReceiver
            // Indices 22 and 28 apply the same two semantics settings to the receiver.
            receiver.contentDescription = ""
            receiver.role = Role.Image
            Unit
        }
        // Index 23 is the body of the application's Koin module.
        23 -> (arg as Module).defineAppModule()
        24 -> true
        25 -> Unit
        26 -> Unit
        27 -> arg
        28 -> {
            val receiver = arg as SemanticsPropertyReceiver
            receiver.contentDescription = ""
            receiver.role = Role.Image
            Unit
        }
        else -> {
            // This branch only casts. Any argument that is not a PlacementScope, including null,
            // throws a ClassCastException or a NullPointerException.
            arg as Placeable.PlacementScope
            Unit
        }
    }

    /** Registers the application's singletons and their bound interfaces. */
    private fun Module.defineAppModule() {
        // One Marker instance is passed to every factory below that takes a marker, so they all
        // share it.
        val marker: Marker = object : Marker {}
        // The shared definitions are included in this module, so they are loaded whenever this
        // module is loaded.
        includes(module { registerSdkDefinitions(this) })

        // Looking up Application or Context returns the same singleton instance.
        single<Application>(definition = ServiceFactory(marker, 1)) binds
            arrayOf(Application::class, Context::class, Application::class)
        // Factory indices count separately for each factory class. DefinitionLambda(marker, 1)
        // further down and ServiceFactory(marker, 1) above are different definitions.
        single<InitState>(definition = DefinitionLambda(marker, 11)) bind InitState::class
        single<PersistentSettings>(definition = ServiceDefinitionFactory(marker, 5)) bind PersistentSettings::class
        // This qualified singleton is reached only with this qualifier. An unqualified lookup of
        // UuidDatabase or SettingsFactory resolves the unqualified definition further down
        // instead.
        single<SettingsFactory>(
            StringQualifier("com.calreren.sdk.persistent.JGOUUIDDatabaseQualifier"),
            definition = ServiceFactory(marker, 17),
        ) binds arrayOf(UuidDatabase::class, SettingsFactory::class)
        single<DefaultLocalStore>(definition = ServiceDefinitionFactory(marker, 29)) binds
            arrayOf(LocalStore::class, DefaultLocalStore::class)
        single<SettingsStore2>(definition = ServiceFactory(marker, 1)) binds
            arrayOf(SettingsStore::class, SettingsStore2::class)
        single<DefaultPropertyStore>(definition = DefinitionLambda(marker, 5)) binds
            arrayOf(PropertyStore::class, DefaultPropertyStore::class)
        single<DefaultNetworkClient>(definition = ServiceFactory(marker, 3)) binds
            arrayOf(NetworkClient::class, DefaultNetworkClient::class)
        single<GlobalSettingsStore>(definition = ServiceFactory(marker, 5)) bind GlobalSettingsStore::class
        single<DefaultSceneStack>(definition = DefinitionLambda(marker, 6)) binds
            arrayOf(SceneStack::class, DefaultSceneStack::class)
        single<PhoneNumberService>(definition = ServiceFactory(marker, 12)) bind PhoneNumberService::class
        single<HttpSettings>(definition = ServiceDefinitionFactory(marker, 23)) bind HttpSettings::class
        single<DefaultErrorReporter>(definition = ServiceFactory(marker, 4)) binds
            arrayOf(ErrorReporter::class, DefaultErrorReporter::class)
        single<DefaultOasisIntegration>(definition = ServiceFactory(marker, 7)) binds
            arrayOf(OasisIntegration::class, DefaultOasisIntegration::class)
        // The two AndroidVariableStore singletons differ only by qualifier. An unqualified
        // get<AndroidVariableStore>() matches neither, so callers must name the qualifier.
        single<AndroidVariableStore>(
            StringQualifier("com.calreren.sdk.box.JGOLocaleVarsQualifier"),
            definition = DefinitionLambda(marker, 8),
        ) binds arrayOf(AndroidVariableStore::class, AndroidVariableStore::class)
        single<AndroidVariableStore>(
            StringQualifier("com.calreren.sdk.box.JGOGlobalVariablesQualifier"),
            definition = DefinitionLambda(marker, 9),
        ) binds arrayOf(AndroidVariableStore::class, AndroidVariableStore::class)
        // Asking for UiContentCallback returns this same ComposeUiContent instance.
        single<ComposeUiContent>(definition = ServiceFactory(marker, 10)) binds
            arrayOf(UiContentCallback::class, ComposeUiContent::class)
        single<ImageSizesStore>(definition = DefinitionLambda(marker, 1)) bind ImageSizesStore::class
        single<DefaultReporter>(definition = DefinitionLambda(marker, 21)) binds
            arrayOf(Reporter::class, DefaultReporter::class)
        single<NotificationChannels>(definition = DefinitionLambda(marker, 22)) bind NotificationChannels::class
        // Asking for AssetCallback returns the same instance as asking for EagerFileCache.
        single<EagerFileCache>(definition = ServiceFactory(marker, 23)) binds
            arrayOf(EagerFileCache::class, AssetCallback::class, EagerFileCache::class)
        single<CoroutineListenerStub>(definition = ServiceFactory(marker, 26)) bind CoroutineListenerStub::class
        single<InfraListenerStub>(definition = DefinitionLambda(26)) bind InfraListener::class
        single<AndroidLifecycleBridge>(definition = DefinitionLambda(27)) bind LifecycleBridge::class
        single<AndroidBoxLayout>(definition = DefinitionLambda(28)) bind BoxLayoutMarker::class
        // This has no bound interface, so it is reachable only by its concrete type. The same
        // holds for the other singles without bind.
        single<AndroidComponentRegistry>(definition = DefinitionLambda(29))
        single<AndroidPlatformInfo>(definition = ServiceFactory(2)) bind DeviceInfo::class
        single<StoreHolder>(definition = ServiceFactory(28)) bind AssetStore::class
        single<AndroidKeyValueStore>(definition = ServiceFactory(3)) bind KeyValueStore::class
        single<EmptyHolder>(definition = ServiceDefinitionFactory(4))
        single<AndroidResourceResolver>(definition = ServiceFactory(21))
        single<JGOAndroidExtensions>(definition = ServiceFactory(7)) bind PlatformExtensions::class
        single<SwitchedFactory>(definition = ServiceDefinitionFactory(8)) bind PersistentFactory::class
        single<AndroidFileStore>(definition = ServiceFactory(9)) bind FileStore::class
        single<AndroidTimeSource>(definition = ServiceDefinitionFactory(10)) bind TimeSource::class
        // Code that depends on ComposeHost receives this ActivityHost singleton.
        single<JGOAndroidActivityInteractor>(definition = ServiceDefinitionFactory(11)) bind ComposeHost::class
        single<AndroidGeofenceManager>(definition = ServiceFactory(13)) bind GeofenceManager::class
        single<AnimationExecutorAdapter>(definition = ServiceDefinitionFactory(14))
        single<AndroidHttpEngine>(definition = ServiceDefinitionFactory(15)) bind HttpEngine::class
        single<AndroidIntentLauncher>(definition = ServiceFactory(16)) bind ExternalLauncher::class
        single<IcuLocaleFormatter>(definition = ServiceFactory(18)) bind IcuLocaleFormatter::class
        single<AndroidNetworkMonitor>(definition = ServiceFactory(19)) bind NetworkMonitor::class
        single<AndroidPermissionPrompts>(definition = ServiceFactory(20)) bind PermissionPrompts::class
        // DeviceInfo and DeviceIdentity both resolve to one AndroidDeviceInfo instance.
        single<AndroidDeviceInfo>(definition = ServiceDefinitionFactory(21)) binds
            arrayOf(DeviceInfo::class, DeviceIdentity::class)
        single<SettingsFactory>(definition = ServiceFactory(22)) bind UuidDatabase::class
        single<JGOAndroidSystemSettings>(definition = ServiceFactory(24)) bind BluetoothState::class
        single<AndroidValueConverter>(definition = ServiceDefinitionFactory(25)) bind ValueConverter::class
        single<AndroidSessionClock>(definition = ServiceDefinitionFactory(26)) bind SessionClock::class
        single<AndroidIntegrityTokenProvider>(definition = ServiceFactory(0)) bind
            IntegrityTokenProvider::class
        single<ShutdownAwareContext>(definition = ServiceFactory(25))
        // Koin builds this singleton eagerly when the module is loaded. The other singles here are
        // built on their first lookup.
        single<WatchMonitor>(createdAtStart = true, definition = ServiceFactory(27))
    }
}
