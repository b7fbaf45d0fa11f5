/*
 * Reads a query, latitude, longitude and zoom by resolveValue index, builds a Map2 intent and
 * launches it through the context's intent launcher, or reports a warning when neither a query nor
 * a coordinate is present. toString resolves the same four values for its text.
 */
package com.calreren.sdk.actiondata

import values.asDouble
import values.asInt
import values.asString
import com.calreren.sdk.Map2
import com.calreren.sdk.report.JGOReportEventType

class MapAction(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val q = params.resolveValue(QUERY_INDEX).asString()
        val lat =  params.resolveValue(LAT_INDEX).asDouble()
        val lng =  params.resolveValue(LNG_INDEX).asDouble()
        val zoom =  params.resolveValue(ZOOM_INDEX).asInt()
        // The intent is built before the check, so it exists even when nothing is launched.
        val intent = Map2(q, lat, lng, zoom)
        when {
            // Launches if the query is non-blank or either coordinate is present. Zoom alone is
            // not enough.
            q.isNullOrBlank() && lat == null && lng == null -> context.reporter.warn(
                JGOReportEventType.SMS,
                "Missing query or lat/lng params"
            )
            else -> context.intentLauncher.launch(intent)
        }
    }

    /**
     * Resolves all four values again instead of reusing the values that run read.
     */
    override fun toString(): String {
        return "MAP>" +
            "q=${params.resolveValue(QUERY_INDEX).asString()}," +
            "lat=${params.resolveValue(LAT_INDEX).asDouble()}," +
            "lng=${params.resolveValue(LNG_INDEX).asDouble()}," +
            "zoom=${params.resolveValue(ZOOM_INDEX).asInt()}"
    }

    companion object {
        /**
         * These are resolveValue indices, so QUERY_INDEX reads tokens[1] and ZOOM_INDEX reads
         * tokens[4].
         */
        const val QUERY_INDEX = 0
        /**
         * LAT_INDEX and LNG_INDEX read tokens[2] and tokens[3].
         */
        const val LAT_INDEX = 1
        const val LNG_INDEX = 2
        const val ZOOM_INDEX = 3
    }
}
