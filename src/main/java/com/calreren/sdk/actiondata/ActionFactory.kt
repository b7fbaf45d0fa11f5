/*
 * Maps a parsed action to the runner that executes it by comparing the action type's name with
 * each known type name in one when expression. Most branches pass the whole ActionParameters to
 * the runner. A few build narrower parameter objects or read an argument first, and several take
 * nothing at all. Any name not listed falls through to the WebBridge given at construction, so the
 * bridge decides what happens for types this factory does not handle.
 */
package com.calreren.sdk.actiondata

import values.asString
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.span.SpanUploadAction

/**
 * The WebBridge is consulted only in the else branch of createAction, after every listed type name
 * has failed to match.
 */
@Suppress("LongMethod")
class ActionFactory(val actionRunner: WebBridge) {

    /**
     * Builds a new runner on every call, and no runner is cached or reused between actions. The
     * result is nullable, so callers must allow for no runner coming back.
     */
    fun createAction(params: ActionParameters): SuspendActionRunner? {
        return when (params.actionType.name) {
            // LOGOUT hands LogoutAction a LogoutAdParams built from the parameters rather than the
            // parameters themselves.
            JGOActionType.LOGOUT.name -> LogoutAction(LogoutAdParams(params))
            JGOActionType.CLOSE_TRAY.name -> CloseTrayAction()
            // INIT_TRAY and TOGGLE_TRAY share ToggleTrayAction and differ only in the boolean
            // passed: false for INIT_TRAY and true for TOGGLE_TRAY.
            JGOActionType.INIT_TRAY.name -> ToggleTrayAction(params, false)
            JGOActionType.TOGGLE_TRAY.name -> ToggleTrayAction(params, true)
            JGOActionType.CHANGE_TRAY.name -> ChangeTrayAction(params)
            JGOActionType.SHOW_SPINNER.name -> ActionShowSpinner(params)
            // Both message types build the same ShowMessageAction from the same parameters, so any
            // difference in behaviour has to come from the parameters.
            JGOActionType.SHOW_MESSAGE.name,
            JGOActionType.SHOW_ERROR_MESSAGE.name -> ShowMessageAction(params)
            JGOActionType.FETCH.name -> FetchAction(params)
            JGOActionType.DELAY.name -> DelayAction(params)
            JGOActionType.ANIMATE.name -> AnimateAction(params)
            JGOActionType.DOWNLOAD.name -> DownloadAction(params)
            JGOActionType.CHANGE_PROPERTY.name -> ChangePropertyAction(params)
            // NAVIGATE_BACK receives only the source box and the cause type, not the action's
            // arguments or locals.
            JGOActionType.NAVIGATE_BACK.name -> NavigateBackAction(
                params.box, params.causeType
            )
            JGOActionType.ADD_TO_CALENDAR.name -> AddToCalendarAction(params)
            JGOActionType.VOID.name -> VoidAction(params)
            JGOActionType.TRACK_EVENT.name -> ActionTrackEvent(params)
            JGOActionType.SMS.name -> ExternalSmsAction(params)
            JGOActionType.TEL.name -> ExternalDialerAction(params)
            JGOActionType.EMAIL.name -> ExternalEmailAction(params)
            JGOActionType.COCOS2D.name -> ActionCocos2D()
            JGOActionType.EXIT.name -> ActionExitApp()
            JGOActionType.REPLACE_INCLUDE.name -> {
                // The transition is argument 2, which resolveValue reads from model token 3
                // because it offsets every index by one. Its text is parsed by JGOTransition.parse
                // before the action is built.
                val transition = params.resolveValue(2).asString()
                    .let { JGOTransition.parse(it) }
                ReplaceIncludeAction(
                    box = params.box,
                    transition = transition,
                    causeType = params.causeType,
                    params = ReplaceIncludeParams(params)
                )
            }
            JGOActionType.SET_LAYER_PROPERTY.name ->
                SetLayerPropertyAction(box = params.box, params = SetLayerPropertyParams(params))
            JGOActionType.REQUEST_APP_REVIEW.name -> RequestAppReviewAction()
            JGOActionType.CRASH.name -> ActionCrashApplication()
            // TRIGGER_SUBMIT and SUBMIT_FORM are handled identically, through SubmitFormParams.
            JGOActionType.TRIGGER_SUBMIT.name,
            JGOActionType.SUBMIT_FORM.name -> SubmitFormAction(SubmitFormParams(params))
            JGOActionType.INSPECT.name -> InspectAction()
            JGOActionType.INVOKE_HANDLER.name ->
                InvokeAction(params)
            JGOActionType.INVOKE_ACTIONS.name ->
                InvokeActionsAction(params)
            JGOActionType.PROMPT_FOR_SERVICES.name -> PromptForServicesAction(params)
            JGOActionType.OPEN_APP.name -> OpenExternalAppAction(params)
            JGOActionType.MAP.name -> MapAction(params)
            JGOActionType.SHARE.name -> ShareAction(params)
            JGOActionType.SCAN_FOR_BEACON.name -> ScanForBeaconAction(params)
            JGOActionType.SCAN_FOR_BEACONS.name -> ScanForBeaconsAction(params)
            JGOActionType.QR_SCAN.name -> QrScanAction(params)
            JGOActionType.OPEN_SETTINGS.name -> OpenSettingsAction()
            JGOActionType.INTERNAL_SETTINGS.name -> ActionInternalAppSettings()
            JGOActionType.EMIT.name -> EmitAction(params)
            JGOActionType.CARD_SCAN.name -> CardScanAction(params)
            JGOActionType.CAPTURE_SIGNATURE.name ->
                CaptureSignatureAction(params)
            JGOActionType.CLEAR_SIGNATURE.name -> ComposeCallbackAction(params)
            JGOActionType.SELECT_ITEM.name -> ListPickerAction(params)
            JGOActionType.SELECT_IMAGE.name -> JGOADSelectImage(params)
            JGOActionType.REFRESH_SCENE.name -> RefreshSceneAction(params)
            JGOActionType.REFRESH_VARIABLE.name -> RefreshVariableAction(params)
            JGOActionType.SET_VARIABLE.name -> SetVariableAction(params)
            JGOActionType.REPLACE_REPLICATOR.name -> null
            JGOActionType.EXPANDO.name -> ExpandoAction(params)
            JGOActionType.CAPTURE_PHOTO.name -> CapturePhotoAction(params)
            JGOActionType.PLAY_VIDEO.name -> PlayVideoAction(params)
            JGOActionType.SPAN_DOCUMENT_UPLOAD.name -> SpanUploadAction(params)
            JGOActionType.SELECT_DOCUMENT.name -> SelectDocumentAction(params)
            JGOActionType.PICK_DATE.name ->  DatePickerAction(params)
            JGOActionType.PAUSE_CALREREN.name -> ActionPauseCalreRen()
            JGOActionType.PLAY_AUDIO.name -> PlayAudioAction(params)
            // REPLACE_ROOT_SCENE reuses NavigateAction with DynamicAdParams and a null property
            // name.
            JGOActionType.REPLACE_ROOT_SCENE.name ->
                NavigateAction(
                    sourceBox = params.box,
                    causeType = params.causeType,
                    params = DynamicAdParams(params),
                    propertyName = null
                )
            JGOActionType.MARK_CONTENT_READ.name -> MarkContentReadAction(params)
            JGOActionType.SSE.name -> SseAction(params)
            JGOActionType.HTTP.name -> HttpAction(params)
            JGOActionType.REPLACE_PARENT_SCENE.name -> ReplaceParentSceneAction(params)
            JGOActionType.MAXIMIZE_BRIGHTNESS.name -> MaximizeBrightnessAction()
            else -> actionRunner.getAction(params)
        }
    }
}
