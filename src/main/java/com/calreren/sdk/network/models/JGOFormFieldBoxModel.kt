package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * Every field defaults to null, so omitted keys deserialize without error.
 */
@Serializable
open class JGOFormFieldBoxModel(
    val formId: ValueModel? = null,
    val formFieldId: ValueModel? = null,
    val defaultValue: ValueModel? = null,
    val rollbackValue: ValueModel? = null,
    val enabled: ValueModel? = null,
) : JGOBoxModel()
