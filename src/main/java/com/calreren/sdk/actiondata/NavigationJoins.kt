package com.calreren.sdk.actiondata

import app.box.layout.SceneDataValue
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.IncludeBox

/**
 * A navigation of [type] from [source] to the scene [to], shown in the include box [target], by
 * the names the include box passes them with.
 */
internal fun NavigationAction(type: JGOCauseType, source: BaseBox?, to: SceneDataValue, target: IncludeBox?): NavigationAction =
    NavigationAction(causeType = type, sceneData = to, box = source, targetBox = target)

/**
 * A navigation of [causeType] to the scene [cause]; [smsKeyword] names the property to open it in,
 * none for the current one.
 */
fun NavigateAction(causeType: JGOCauseType, cause: SceneDataValue, smsKeyword: String?): NavigateAction =
    NavigateAction(causeType = causeType, destination = cause, propertyName = smsKeyword)
