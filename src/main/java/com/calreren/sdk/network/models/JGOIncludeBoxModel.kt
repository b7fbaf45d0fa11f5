/*
 * Serializable box model holding three optional include values.
 */
package com.calreren.sdk.network.models

import app.serialization.ValueModel
import kotlinx.serialization.Serializable

/**
 * With null defaults, kotlinx.serialization lets decoded input omit any of these three fields.
 */
@Serializable
class JGOIncludeBoxModel(
    val include: ValueModel? = null,
    val includeContentId: ValueModel? = null,
    val includeParams: ValueModel? = null,
) : JGOBoxModel()
