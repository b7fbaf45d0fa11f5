package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOActionModel
import app.serialization.JGOValueModel

/**
 * Every property defaults to null, so decoding accepts payloads that omit any of them.
 */
@Serializable
class JGOSubmitBoxModel(
    val onError: JGOActionModel? = null,
    val onFailure: JGOActionModel? = null,
    val onSubmit: JGOActionModel? = null,
    val onSuccess: JGOActionModel? = null,
    val requirePIN: JGOValueModel? = null,
    val submitUrl: JGOValueModel? = null,
    val submitTimeout: JGOValueModel? = null,
) : JGOFormFieldBoxModel()
