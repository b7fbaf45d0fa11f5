/*
 * Holds four optional ValueModel request settings as a serializable JGOBoxModel subtype.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * Null defaults let decoded input omit any of these fields.
 */
@Serializable
class JGOWebviewBoxModel(
    val includeUrl: ValueModel? = null,
    val requestMethod: ValueModel? = null,
    val requestHeaders: ValueModel? = null,
    val postData: ValueModel? = null,
) : JGOBoxModel()
