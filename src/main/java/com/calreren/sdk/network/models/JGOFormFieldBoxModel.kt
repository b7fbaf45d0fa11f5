package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Every field defaults to null, so omitted keys deserialize without error.
 */
@Serializable
open class JGOFormFieldBoxModel(
    val formId: JGOValueModel? = null,
    val formFieldId: JGOValueModel? = null,
    val defaultValue: JGOValueModel? = null,
    val rollbackValue: JGOValueModel? = null,
    val enabled: JGOValueModel? = null,
) : JGOBoxModel()
