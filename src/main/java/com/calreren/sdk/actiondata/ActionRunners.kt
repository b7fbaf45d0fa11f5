package com.calreren.sdk.actiondata

/*
 * The runners under the names that ActionFactory and the scan actions use.
 */

typealias JGOActionParameters = ActionParameters

internal typealias AnimateAction = JGOADAnimate

internal typealias AddToCalendarAction = JGOADAddToCalendar

typealias NavigateBackAction = JGOADNavigateBack

/** The back navigation that links and web pages ask for, with no source box. */
typealias BackActionData = JGOADNavigateBack

internal typealias OpenSettingsAction = JGOADOpenSettings

internal typealias PlayAudioAction = JGOADPlayAudio

typealias ChangePropertyAction = JGOChangePropertyActionHandler

typealias PromptForServicesAction = JGOPromptForServicesActionHandler

typealias QrScanAction = JGOQrScanActionHandler

typealias CardScanAction = JGOCardScanActionHandler

typealias CaptureSignatureAction = JGOCaptureSignatureActionHandler

typealias RefreshSceneAction = JGORefreshSceneActionHandler

typealias CapturePhotoAction = JGOCapturePhotoActionHandler

typealias PlayVideoAction = JGOPlayVideoActionHandler

/*
 * The built-in actions that take no parameters; ActionHandlerType picks each one's body by its id.
 */

fun CloseTrayAction(): SuspendActionRunner = ActionHandlerType(0)

fun ActionCocos2D(): SuspendActionRunner = ActionHandlerType(1)

fun ActionCrashApplication(): SuspendActionRunner = ActionHandlerType(2)

fun ActionExitApp(): SuspendActionRunner = ActionHandlerType(3)

fun ActionInternalAppSettings(): SuspendActionRunner = ActionHandlerType(4)

fun MaximizeBrightnessAction(): SuspendActionRunner = ActionHandlerType(5)

fun ActionPauseCalreRen(): SuspendActionRunner = ActionHandlerType(6)

internal typealias ExternalAppParameters = OpenExternalAppParameters

typealias JsVariableScope = `JGOADSetVariable$JsVariableScope`

/*
 * The small actions that DispatchAction runs, each picked by its kind.
 */

fun MarkContentReadAction(params: ActionParameters): SuspendActionRunner =
    DispatchAction(params, DispatchAction.MARK_CONTENT_READ)

fun RefreshVariableAction(params: ActionParameters): SuspendActionRunner =
    DispatchAction(params, DispatchAction.REFRESH_VARIABLE)

fun SseAction(params: ActionParameters): SuspendActionRunner = DispatchAction(params, DispatchAction.SSE)

fun ActionShowSpinner(params: ActionParameters): SuspendActionRunner =
    DispatchAction(params, DispatchAction.SHOW_SPINNER)

fun ActionTrackEvent(params: ActionParameters): SuspendActionRunner =
    DispatchAction(params, DispatchAction.CUSTOM_EVENT)

internal typealias ReplaceIncludeAction = NavigationAction

internal typealias ReplaceIncludeParams = DynamicParams
