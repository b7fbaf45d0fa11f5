package com.calreren.sdk.persistent

import property.PropertyCode
import com.calreren.sdk.box.JGOSceneId

/**
 * The same scene id under two property codes gives two separate keys.
 */
internal data class CacheKey(val sceneId: JGOSceneId, val propertyCode: PropertyCode)
