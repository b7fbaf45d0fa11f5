/*
 * Extends JGOBoxModel with two serializable ValueModel fields, embedType and params, both
 * defaulting to null.
 */
package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable
import app.serialization.ValueModel

@Serializable
internal class JGOEmbedBoxModel(
    val embedType: ValueModel? = null,
    val params: ValueModel? = null,
): JGOBoxModel()
