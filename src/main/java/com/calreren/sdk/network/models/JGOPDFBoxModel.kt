/*
 * Holds three optional ValueModel settings for a PDF box, extending JGOBoxModel.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

/**
 * Null defaults let input that omits any field still deserialize.
 */
@Serializable
class JGOPDFBoxModel(
    // specific for PDF box
    val documentUri: ValueModel? = null,
    val orientation: ValueModel? = null,
    val continuous: ValueModel? = null
) : JGOBoxModel()
