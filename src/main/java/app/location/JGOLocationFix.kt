/*
 * Holds an immutable location fix in which -1000 marks unknown values and a zero timestamp marks
 * no time. It renders the non-coordinate fields as a slash-separated string and gives coordinate
 * strings only when latitude and longitude are both above -1000.
 */
package app.location

import com.calreren.sdk.util.JGOStringUtils

public data class JGOLocationFix(
    val latitude: Float,
    val longitude: Float,
    val altitude: Float,
    val accuracy: Float,
    val bearing: Float,
    val speed: Float,
    val timestamp: Long, // unix timestamp in seconds
    val provider: String?,
) {
    public companion object {
        /**
         * UNKNOWN fails both validity checks, because -1000 is not greater than -1000.
         */
        public val UNKNOWN: JGOLocationFix = JGOLocationFix(
            latitude = -1000F,
            longitude = -1000F,
            altitude = -1000F,
            accuracy = -1000F,
            bearing = -1000F,
            speed = -1000F,
            timestamp = 0L,
            provider = null,
        )

        private fun Float.toIntValue(): Int = toInt()

        private fun Float.toFixedString(padding: Int): String =
            com.calreren.sdk.util.JGOStringUtils.toFixedString(this, padding)
    }

    /**
     * The field order is altitude, accuracy to two places, a literal 0, speed, bearing, timestamp
     * and provider. toInt truncates toward zero, so an altitude of 12.7 gives "12" and a bearing
     * of -0.5 gives "0". A null provider is written as "null".
     */
    public fun toQueryString(): String = listOf(
        altitude.toIntValue(),
        JGOStringUtils.toFixedString(accuracy, 2),
        0,
        speed.toIntValue(),
        bearing.toIntValue(),
        timestamp,
        provider
    ).joinToString("/")

    public fun toQueryStringIfValid(): String? = if (latitude > -1000f && longitude > -1000) {
        toQueryString()
    } else {
        null
    }

    /**
     * Gives "lat,lng" only when both coordinates are above -1000, and null otherwise.
     */
    public fun toLatLngString(): String? = if (latitude > -1000 && longitude > -1000) "$latitude,$longitude" else null
}
