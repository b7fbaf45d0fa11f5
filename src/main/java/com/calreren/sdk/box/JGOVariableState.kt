/*
 * Serializable state named "variable", pairing a ValueModel, encoded through ValueModelSerializer,
 * with a lastUpdated Long.
 */
package com.calreren.sdk.box

import app.serialization.ValueModel
import app.serialization.ValueModelSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable @SerialName("variable") data class JGOVariableState(@Serializable(with = ValueModelSerializer::class) val value: ValueModel, val lastUpdated: Long) : BoxInstanceStateHolder() {

}
