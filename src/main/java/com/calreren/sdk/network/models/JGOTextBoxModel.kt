package com.calreren.sdk.network.models

import app.serialization.JGOValueModel
import kotlinx.serialization.Serializable

/**
 * Box model for a text element: the base box properties plus text content and text styling.
 */
@Serializable
internal class JGOTextBoxModel(
    val text: JGOValueModel? = null,
    val textIndent: JGOValueModel? = null,
    val textAlign: JGOValueModel? = null,
    val textTransform: JGOValueModel? = null,
    val textDecoration: JGOValueModel? = null,
    val markup: JGOValueModel? = null,
    val lineHeight: JGOValueModel? = null,
    val letterSpacing: JGOValueModel? = null,
    val textShadowX: JGOValueModel? = null,
    val textShadowY: JGOValueModel? = null,
    val textShadowRadius: JGOValueModel? = null,
    val textShadowColor: JGOValueModel? = null,
    val maxLength: JGOValueModel? = null,
): JGOBoxModel()
