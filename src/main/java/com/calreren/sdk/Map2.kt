/*
 * Maps request by query or coordinates; toString prints it as Map.
 */
package com.calreren.sdk

public data class Map2(
    val query: String?,
    val lat: Double?,
    val lng: Double?,
    val zoom: Int?,
) : JGOSDKResultBase() {
    override fun toString(): String = "Map(query=$query, lat=$lat, lng=$lng, zoom=$zoom)"
}
