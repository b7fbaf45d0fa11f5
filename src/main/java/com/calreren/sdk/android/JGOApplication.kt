/*
 * Base application class that builds the SDK delegate and listens to its events for data replies.
 * After init, observe takes events whose type starts with jgo_get_data, strips a fixed wrapper
 * from the payload, parses the rest as JSON and routes it by requested_data_type to a per-type
 * reader, skipping payloads that carry an error key.
 */
package com.calreren.sdk.android

import android.app.Application
import com.calreren.sdk.JGOSDKDataType
import com.calreren.sdk.JGOSDKDelegate
import com.calreren.sdk.JGOSDKEvent
import com.calreren.sdk.JGOSDKEventListener
import com.calreren.sdk.infra.BackButtonHost
import com.calreren.sdk.infra.BreadcrumbEvent
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ReportedErrorEvent
import com.calreren.sdk.util.Observer
import core.SdkContext
import org.json.JSONException
import org.json.JSONObject

abstract class JGOApplication : Application(), Observer<JGOSDKEvent> {
    lateinit var jgoSDKDelegate: JGOSDKDelegate
    var sceneStack: BackButtonHost? = null

    fun init(
        app: SdkContext,
        unhandledErrorObserver: Observer<ReportedErrorEvent>?,
        breadcrumbObserver: Observer<BreadcrumbEvent>?,
        eventListener: JGOSDKEventListener?,
        showLogs: Boolean
    ) {
        jgoSDKDelegate = JGOSDKDelegate(
            this,
            app,
            unhandledErrorObserver,
            breadcrumbObserver,
            eventListener,
            showLogs
        )
        // Registers this object only after the delegate exists; the catch in observe reads
        // jgoSDKDelegate, which throws if init has not run.
        jgoSDKDelegate.addObserver(this)
        sceneStack = jgoSDKDelegate.getSingletons().uiTaskRunner
    }

    /**
     * A missing error key makes getString throw, which counts as valid; a present key yields its
     * text, so the comparison is false and the payload is skipped.
     */
    private fun isDataValid(obj: JSONObject) = try {
        obj.getString("error") == null
    } catch (e: JSONException) {
        true
    }

    private fun handleCalrerenData_PlayerInfo(obj: JSONObject) {
        obj.getString("playerid")
    }

    private fun handleCalrerenData_SessionKey(obj: JSONObject) {
        obj.getString(JGOSDKDataType.SESSION_KEY.jsonName)
    }

    private fun handleCalrerenData_ApiKey(obj: JSONObject) {
        obj.getString(JGOSDKDataType.API_KEY.jsonName)
    }

    private fun handleCalrerenData_DeviceToken(obj: JSONObject) {
        obj.getString(JGOSDKDataType.DEVICE_TOKEN.jsonName)
    }

    /**
     * Both keys must be present, or the JSONException reaches the logger in observe.
     */
    private fun handleCalrerenData_Location(obj: JSONObject) {
        obj.getString(JGOSDKDataType.LOCATION.jsonName)
        obj.getString("location-extra")
    }

    override fun observe(data: JGOSDKEvent) {
        // The prefix match ignores case, so JGO_GET_DATA_x also passes; events with null data are
        // skipped.
        if (data.type.startsWith("jgo_get_data", ignoreCase = true) && data.data != null) {
            val eventData = data.data!!
            // Drops the first 17 and last 2 characters, so a 40-character payload keeps indices 17
            // to 37. Payloads under 19 characters make substring throw, and only JSONException is
            // caught below.
            val value = eventData.substring(
                17,
                eventData.length - 2
            )
            try {
                val obj = JSONObject(value)
                if (isDataValid(obj)) {
                    // A missing requested_data_type key throws and is logged; names that
                    // getDataType maps to UNKNOWN are ignored.
                    when (JGOSDKDataType.getDataType(obj.getString("requested_data_type"))) {
                        JGOSDKDataType.PLAYER_INFO -> handleCalrerenData_PlayerInfo(obj)
                        JGOSDKDataType.SESSION_KEY -> handleCalrerenData_SessionKey(obj)
                        JGOSDKDataType.API_KEY -> handleCalrerenData_ApiKey(obj)
                        JGOSDKDataType.DEVICE_TOKEN -> handleCalrerenData_DeviceToken(obj)
                        JGOSDKDataType.LOCATION -> handleCalrerenData_Location(obj)
                        JGOSDKDataType.UNKNOWN -> Unit
                    }
                }
            } catch (e: JSONException) {
                JGOLogger.logError(jgoSDKDelegate.getSingletons().logger, e)
            }
        }
    }

    companion object {
        private const val TAG = "JGOApplication"
    }
}
