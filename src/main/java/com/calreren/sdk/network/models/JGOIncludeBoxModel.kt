package com.calreren.sdk.network.models

import app.serialization.JGOValueModel
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so serialized input may omit any of them.
 */
@Serializable
class JGOIncludeBoxModel(
    val include: JGOValueModel? = null,
    val includeContentId: JGOValueModel? = null,
    val includeParams: JGOValueModel? = null,
) : JGOBoxModel()
