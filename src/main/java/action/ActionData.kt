package action

/**
 * Base of the actions that a link decodes to in com.calreren.sdk.box: Scene, GetData, Other and
 * Report.
 */
abstract class ActionData
