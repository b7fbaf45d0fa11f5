package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.JGOValueModel

/**
 * Every property defaults to null, so absent fields still decode.
 */
@Serializable
class JGOPDFBoxModel(
    // specific for PDF box
    val documentUri: JGOValueModel? = null,
    val orientation: JGOValueModel? = null,
    val continuous: JGOValueModel? = null
) : JGOBoxModel()
