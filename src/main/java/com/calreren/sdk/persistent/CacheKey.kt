/*
 * Keys scene caches by scene id and property code together.
 */
package com.calreren.sdk.persistent

import property.PropertyCode
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId

internal data class CacheKey(val sceneId: SceneId, val propertyCode: PropertyCode)
