/*
 * Builds a script call that hands one piece of SDK data to a web page as a JSON object inside a
 * single-quoted string. The requested type name is matched against known JSON names, and the value
 * is read from the property manager, the device id provider or the settings store. The requested
 * name and the answer key are both escaped before everything is joined. Missing or unknown data
 * yields an empty string plus an "error" field instead of failing.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.JGOSDKDataType
import com.calreren.sdk.persistent.SettingsStore2 as Cache
import com.calreren.sdk.persistent.SettingsStore2 as LocationStore
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.property.JGOPropertyManager

class JsDataInjector(
    private val propertyManager: JGOPropertyManager,
    private val tokenProvider: DeviceIdProvider,
    private val locationStore: LocationStore,
    private val sessionStore: Cache
) {

    /** The script that hands the data of [dataType], a JSON name, to the page. */
    fun getData(dataType: String): String = buildSetDataScript(dataType)

    fun buildSetDataScript(requestedDataTypeString: String): String {
        var dataRequested = requestedDataTypeString
        val dataValue = when {
            // Matching is a case-insensitive substring test taken in this order, so the first
            // known name contained in the request wins.
            requestedDataTypeString.contains(JGOSDKDataType.API_KEY.jsonName, true) -> {
                "\"${propertyManager.activeProperty.apiKey}\""
            }

            requestedDataTypeString.contains(JGOSDKDataType.DEVICE_TOKEN.jsonName, true) -> {
                "\"${tokenProvider.deviceId}\""
            }

            requestedDataTypeString.contains(JGOSDKDataType.LOCATION.jsonName, true) -> {
                // The location is sent as a quoted "latitude,longitude" string, with a
                // "location-extra" field added when the location gives a query string.
                val userLoc = (locationStore as SettingsStore2).getValidLocation()
                if (userLoc != null) {
                    val loc = buildString {
                        append("\"")
                        append(userLoc.latitude)
                        append(',')
                        append(userLoc.longitude)
                        append('"')
                    }
                    val locQuery = userLoc.toQueryStringIfValid()
                    if(locQuery != null) {
                        "$loc, \"location-extra\": \"$locQuery\""
                    } else {
                        loc
                    }

                } else {
                    "\"\", \"error\":\"no location data available\""
                }
            }

            requestedDataTypeString.contains(JGOSDKDataType.PLAYER_INFO.jsonName, true) -> {
                // Player info is answered under the key "playerid" rather than under the requested
                // name.
                dataRequested = "playerid"
                val store = (sessionStore as SettingsStore2)
                val playerId = store.playerID
                if (playerId != null && playerId.isNotEmpty()) {
                    buildString {
                        append("\"")
                        append(store.playerID)
                        append('"')
                    }
                } else {
                    "\"\", \"error\":\"no playerid available\""
                }
            }

            requestedDataTypeString.contains(JGOSDKDataType.SESSION_KEY.jsonName, true) -> {
                val store = (sessionStore as SettingsStore2)
                val sessionKey = store.sessionKey
                if (sessionKey != null && sessionKey.isNotEmpty()) {
                    "\"${store.sessionKey}\""
                } else {
                    "\"\", \"error\":\"no session key available\""
                }
            }

            else -> {
                "\"\", \"error\":\"unsupported data type\""
            }
        }
        val requestedType = escapeForScriptJson(requestedDataTypeString)
        val requestedKey = escapeForScriptJson(dataRequested)
        // For an unknown request "x" the result is setCalrerenData('{"requested_data_type":"x",
        // "x":"", "error":"unsupported data type"}').
        return "setCalrerenData('{\"requested_data_type\":\"$requestedType\", \"$requestedKey\":$dataValue}')"
    }

    /**
     * Encodes [value] for use inside a JSON string that is itself placed in a single-quoted
     * script string: characters other than plain ASCII letters, digits and a few punctuation
     * marks become JSON unicode escapes with the backslash doubled for the script literal.
     */
    private fun escapeForScriptJson(value: String): String = buildString {
        for (c in value) {
            if ((c.code < 128 && c.isLetterOrDigit()) || c == '_' || c == '-' || c == '.' || c == ' ') {
                append(c)
            } else {
                append("\\\\u")
                append(c.code.toString(16).padStart(4, '0'))
            }
        }
    }
}
