package com.calreren.sdk.actiondata

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.box.layout.SceneComponent
import app.modules.ExpressionContext
import app.modules.ExpressionEvaluator
import app.modules.ModelJsonCodec
import app.modules.ResultFinisher
import com.calreren.android.AndroidPermissionPrompts
import com.calreren.android.AndroidRawResourceResolver
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.ExpiryEntry
import com.calreren.sdk.box.JGOScene
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.box.PullToRefreshBox
import com.calreren.sdk.box.Scene
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.JGOSceneStackItem
import com.calreren.sdk.inspector.InspectorHolder
import com.calreren.sdk.inspector.JGORemoteInspectorExtension
import com.calreren.sdk.integration.oasis.Advertisement
import com.calreren.sdk.network.EventSourceMonitor
import com.calreren.sdk.network.FileMediaCache
import com.calreren.sdk.network.`JGOEagerFileCache$Scope`
import com.calreren.sdk.ui.Confirm
import com.calreren.sdk.ui.NavEntry
import com.calreren.sdk.ui.NavStack
import com.calreren.sdk.ui.RequestCancelHandle
import com.calreren.sdk.ui.tasks.JGORootSceneRenderer
import com.calreren.sdk.util.JGOLogLevel
import com.calreren.sdk.util.TimestampConverter
import com.calreren.sdk.util.ValueConverter
import conversion.JsonConversions
import java.util.UUID

/*
 * What the action runners call on the services of their execution context, under the names they
 * call it by.
 */

/** The scanned-beacon report with its retry dialog, as the beacon scans call it. */
internal typealias ReportBeaconAction = BeaconReportRetrier

/** Asks for [permission] as the beacon scans do, naming the prompts' second argument [wasUserInitiated]. */
suspend fun AndroidPermissionPrompts.awaitPermissionRequest(permission: JGOAppPermission, wasUserInitiated: Boolean): JGOAccessLevel =
    awaitPermissionRequest(permission, wasUserInitiated)

/**
 * Evaluates the expression for an action argument: the result is converted to what [node]
 * expects.
 */
fun ExpressionEvaluator.evaluate(context: ExpressionContext, node: SceneComponent, mirrorInGUI: Boolean): Any? =
    evaluate(context, ResultFinisher(node::finish), mirrorInGUI)

/** The service data the advertisement carries for [uuid], or null. */
fun Advertisement.getServiceData(uuid: UUID): ByteArray? = serviceData(uuid)

/** The local path of the downloaded item [raw] of [scope]. */
internal fun FileMediaCache.getItemPath(raw: String, scope: `JGOEagerFileCache$Scope`): String? =
    getItemPath(name = raw, scope = scope)

/** The URL recorded for the item [raw] of [scope] at startup, or null. */
internal fun FileMediaCache.getCachedValue(raw: String, scope: `JGOEagerFileCache$Scope`): String? =
    getCachedValue(key = raw, scope = scope)

/** The URI of the raw resource bundled for [value], or null when the app bundles none. */
fun AndroidRawResourceResolver.getRawResourceUri(value: String, scope: `JGOEagerFileCache$Scope`): String? =
    getRawResourceUri(name = value, scope = scope)

/** The remote inspector, when the inspector target is one. */
val InspectorHolder.remoteInspector: JGORemoteInspectorExtension?
    get() = target as? JGORemoteInspectorExtension

/**
 * Shows the progress overlay with [label] while an action works; cancelling the handle takes it
 * away.
 */
fun NavStack.showProgress(label: String): RequestCancelHandle = push(label)

/** Shows the progress overlay with [label] while a beacon scan runs, as showProgress does. */
fun NavStack.subscribe(label: String): RequestCancelHandle = push(label)

/** The box's intrinsic width as its model gives it (a close set over it aside), which an expando opens to. */
val BaseBox.intrinsicWidth: Dp get() = ((bounds.intrinsicWidth.sourceValue() as Number?)?.toFloat() ?: 0f).dp

/** The box's intrinsic height as its model gives it (a close set over it aside), which an expando opens to. */
val BaseBox.intrinsicHeight: Dp get() = ((bounds.intrinsicHeight.sourceValue() as Number?)?.toFloat() ?: 0f).dp

/** A box that takes no input: disposed, or not on screen. */
val BaseBox.isDisabled: Boolean get() = !BaseBox.isEnabled(this)

/** The overlay that SHOW_SPINNER puts up. */
val JGOActionExecutionContext.spinnerController: NavStack get() = screenManager

/**
 * Shows the overlay with [label] as the current entry; clear, which the next root scene render
 * calls, takes it down.
 */
fun NavStack.showSpinner(label: String?) {
    lock.acquire()
    try {
        current = NavEntry(label)
        publish()
    } finally {
        lock.release()
    }
}

/**
 * Observes the event source [url] for [scene]. The source stops once every scene that asked for it
 * has gone.
 */
fun EventSourceMonitor.startObserving(url: String, scene: Scene) {
    pendingLock.acquire()
    try {
        pendingEvents.getOrPut(url) { LinkedHashSet() }.add(scene)
    } finally {
        pendingLock.release()
    }
    startObserving(url)
}

/** The scene's own variable [name] with its type, or null when the scene declares none by that name. */
internal fun JGOScene.findVariable(name: String): ExpiryEntry<Any?>? = vars[name]

/**
 * The plain value (map, list, string, number, boolean or null) that the JSON text [json] encodes;
 * throws when it is not JSON.
 */
fun ValueConverter.parseJsonValue(json: String): Any? =
    JsonConversions.fromJson(ModelJsonCodec.json.parseToJsonElement(json))

/** Logs that [value] could not be read as [type]. */
internal fun TimestampConverter.logConversionFailure(value: Any?, type: String) {
    JGOLogger.verbose(JGOLogLevel.DEBUG, message = "Unable to parse $type from $value")
}

/** The scene id the stack item is cached and loaded under, or null when it has none. */
val JGOSceneStackItem.cacheKey: JGOSceneId? get() = templateId

/**
 * Renders [navItem] as the root scene, with [outgoingTransition] (a fade when there is none), for
 * [causeType] from the box [scene].
 */
internal suspend fun JGORootSceneRenderer.showScene(
    navItem: JGOSceneStackItem,
    outgoingTransition: JGOTransition?,
    scene: BaseBox?,
    causeType: JGOCauseType,
): Scene? = renderRootScene(navItem, outgoingTransition ?: JGOTransition.FADE, scene, causeType)

/** The runner for [params], or null when its action type has none. */
fun ActionFactory.create(params: ActionParameters): SuspendActionRunner? = createAction(params)

/**
 * Whether boxes of this type are drawn. The handler boxes (pull to refresh, shake, timer, event
 * handler, hardware button, swipe) are not; an invoke runs their own handler instead.
 */
val JGOBoxType.isVisual: Boolean
    get() = this !in setOf(
        JGOBoxType.PULL,
        JGOBoxType.SHAKE,
        JGOBoxType.TIMER,
        JGOBoxType.EVENT_HANDLER,
        JGOBoxType.HW_BTN,
        JGOBoxType.SWIPE,
    )

/** Whether the box has a press handler that an invoke can run. */
fun BaseBox.isInvokable(): Boolean = hasPressAction()

/** The press handler that an invoke of the box runs first. */
val BaseBox.invokeParams: ActionParameters? get() = pressActionData

/** The secondary press handler that an invoke of the box runs after the first. */
val BaseBox.extraInvokeParams: ActionParameters? get() = followUpActionData

/** The confirmation to ask before an invoke of the box runs, or null when it runs at once. */
fun BaseBox.confirmation(): Confirm? = pressEffect()

/** The property (project) the scene belongs to, as its template gives it. */
val JGOScene.projectName: String? get() = spec?.propertyCode?.value

/** The scene's name as its template gives it, else its template id. */
val JGOScene.name: String get() = spec?.name ?: templateId.value

/** The handler a pull to refresh runs, which an invoke of the box runs too. */
val PullToRefreshBox.params: ActionParameters? get() = actionParameters
