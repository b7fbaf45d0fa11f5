/*
 * Immutable description of a scene, built from a network scene model together with its fetch time
 * and property code. The internal constructor takes the id parsed from the model, then the
 * fallback id, and throws IllegalArgumentException if neither is present. The model's ttl is read
 * as seconds.
 */
package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGOOrientationType
import com.calreren.sdk.network.models.JGOBoxModel
import com.calreren.sdk.network.models.JGOSceneModel
import com.calreren.sdk.ui.SystemBarTheme
import property.PropertyCode
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public data class SceneTemplate(
    val sceneId: JGOSceneId,
    val name: String?,
    val ttl: Duration,
    val rootBox: JGOBoxModel,
    val orientationLock: JGOOrientationType,
    val statusBarTheme: SystemBarTheme?,
    val navigationBarTheme: SystemBarTheme?,
    val variables: Map<String, Any?>,
    val fetchTime: Long,
    val propertyCode: PropertyCode,
) {
    internal constructor(
        spec: JGOSceneModel,
        fallbackId: JGOSceneId?,
        fetchTime: Long,
        propertyCode: PropertyCode
    ) : this(
        sceneId = JGOSceneId.parse(spec.id) ?: fallbackId ?: throw IllegalArgumentException("Scene missing ID"),
        name = spec.name,
        ttl = spec.ttl.toDuration(DurationUnit.SECONDS),
        rootBox = spec.rootBox,
        orientationLock = spec.orientation,
        statusBarTheme = spec.statusBarTheme,
        navigationBarTheme = spec.navigationBarTheme,
        variables = spec.variables,
        fetchTime = fetchTime,
        propertyCode = propertyCode,
    )

    public enum class Validity { VALID, TTL_EXPIRED, INVALIDATED }

    public companion object SceneIdValidator {
        /**
         * Rejects a null id and an id whose value is exactly "-1". Every other value passes,
         * including an empty one.
         */
        public fun isValidSceneId(sceneId: JGOSceneId?): Boolean = sceneId != null && sceneId.value != "-1"
    }
}
