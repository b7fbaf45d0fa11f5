package com.calreren.sdk.actiondata

import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.box.params.JGONodeAttributeKey

/**
 * Helper class for neat param functions
 */
internal data class Params(
    val targetBox: BaseBox?,
    val property: JGONodeAttributeKey,
    val value: Any?,
)
