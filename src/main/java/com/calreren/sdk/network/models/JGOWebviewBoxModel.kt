package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Every field defaults to null, so omitted keys still deserialize.
 */
@Serializable
class JGOWebviewBoxModel(
    val includeUrl: JGOValueModel? = null,
    val requestMethod: JGOValueModel? = null,
    val requestHeaders: JGOValueModel? = null,
    val postData: JGOValueModel? = null,
) : JGOBoxModel()
