/*
 * Describes a serializable form-field box whose submit settings and outcome action hooks are all
 * optional.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ActionModel
import app.serialization.ValueModel

/**
 * Every property defaults to null, so decoding accepts input that omits any of them.
 */
@Serializable
class JGOSubmitBoxModel(
    val onError: ActionModel? = null,
    val onFailure: ActionModel? = null,
    val onSubmit: ActionModel? = null,
    val onSuccess: ActionModel? = null,
    val requirePIN: ValueModel? = null,
    val submitUrl: ValueModel? = null,
    val submitTimeout: ValueModel? = null,
) : JGOFormFieldBoxModel()
