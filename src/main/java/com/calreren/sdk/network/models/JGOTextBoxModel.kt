package com.calreren.sdk.network.models

import app.serialization.ValueModel
import kotlinx.serialization.Serializable

/**
 * Box model for a text element: the base box properties plus text content and text styling.
 */
@Serializable
internal class JGOTextBoxModel(
    val text: ValueModel? = null,
    val textIndent: ValueModel? = null,
    val textAlign: ValueModel? = null,
    val textTransform: ValueModel? = null,
    val textDecoration: ValueModel? = null,
    val markup: ValueModel? = null,
    val lineHeight: ValueModel? = null,
    val letterSpacing: ValueModel? = null,
    val textShadowX: ValueModel? = null,
    val textShadowY: ValueModel? = null,
    val textShadowRadius: ValueModel? = null,
    val textShadowColor: ValueModel? = null,
    val maxLength: ValueModel? = null,
): JGOBoxModel()
