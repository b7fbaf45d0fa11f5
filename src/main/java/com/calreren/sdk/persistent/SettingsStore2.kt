/*
 * Holds the SDK's state for the active property in memory and stores it in key-value settings
 * databases that two SettingsListener instances create for the active property code. Most update
 * methods take the object's lock, write the new value through saveSetting or writeSettings, and
 * only then assign the field, so storage is written before memory changes. saveAll writes a batch
 * snapshot of most fields in one call, while saveLocation and setPushNavTo write only their own
 * groups of keys. The uuid lives in a second database built by secondaryBridge; the push token,
 * player id and session key live in the main one, each read and written through a SettingDelegate.
 */
package com.calreren.sdk.persistent

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.ui.SystemBarTheme
import property.PropertyCode
import core.SdkContext
import delegates.SettingDelegate
import app.location.LocationFix
import app.location.JGOLocationFix
import com.calreren.sdk.android.JGOSharedPreferencesSettingsDatabase

class SettingsStore2(
    clock: SessionClock,
    private val propertyManager: JGOPropertyManager,
    private val bridge: SettingsListener,
    private val secondaryBridge: SettingsListener,
    sdkContext: SdkContext
) : SettingsStore {
    /**
     * Read once at construction, so later changes to the context's debug mode are not seen here.
     */
    val isDebug: Boolean = sdkContext.isDebugMode
    /**
     * Starts as JGOLocationFix.UNKNOWN; getValidLocation hands the fix out only once its timestamp
     * is above zero.
     */
    var location: JGOLocationFix = JGOLocationFix.UNKNOWN

    /** The last stored location fix, as the location handler names it. */
    var lastLocation: JGOLocationFix
        get() = location
        set(value) {
            // Assigning lastLocation only replaces the in-memory fix; saveLocation or saveAll must
            // run for it to be stored.
            location = value
        }

    /** True once a location fix has been accepted since start. */
    var locationLoaded: Boolean = false
    /**
     * Stored under LOCATION_STATUS by both saveLocation and saveAll.
     */
    var locationStatus = true

    /**
     * The start and home ids are persisted by their update methods and by saveAll through their
     * value strings, with null stored when unset.
     */
    var startContent: ContentId? = null
    var homeContent: ContentId? = null
    var startTemplate: SceneId? = null
    var homeTemplate: SceneId? = null
    /**
     * saveAll does not include logoutTemplate; it is written only by updateLogoutTemplate.
     */
    var logoutTemplate: SceneId? = null

    /**
     * Set together by setPushNavTo, which writes all three keys in one call; saveAll does not
     * write them.
     */
    var pushNavToScene: SceneId? = null
    var pushNavToContent: ContentId? = null
    var pushNavToKeyword: String? = null

    var scenesStack: String? = null
    var whenPaused: Long = 0L
    /**
     * Advanced only by nextNetworkRequestId here, which persists the next value before handing out
     * the current one.
     */
    var networkRequestId: Long = 0L

    /**
     * Written under RETURN_TIMEOUT_ID and RETURN_TIMEOUT_RESET_WEBVIEW_ID by their update methods;
     * saveAll leaves them out.
     */
    var returnTimeoutId: Int = 0
    var returnTimeoutResetWebview: Boolean = false

    /**
     * Both themes are stored by saveAll as their name strings, null when unset.
     */
    var statusBarTheme: SystemBarTheme? = null
    var navigationBarTheme: SystemBarTheme? = null

    // first save setting
    var jpSettingsSite: PropertyCode? = null
    /**
     * These four are written by saveAll; the site is stored as its value string, and secure
     * defaults to true while debug defaults to false.
     */
    var jpSettingsServer: String? = null
    var jpSettingsDebug: Boolean = false
    var jpSettingsSecure: Boolean = true

    // property level settings
    var googleAnalyticsPropertyId: String? = null
    var appId: String? = null
    var contentProperty: String? = null
    /**
     * Stored through IntValue, which receives null when no override is set.
     */
    var overrideAppId: Int? = null

    // promptedcameraintent
    var promptedCameraPermission: Boolean = false

    // persist entered email address
    var wiEmail: String? = null
    /**
     * Persisted by saveAll as an IntValue under WI_LAST_NOTIFICATION.
     */
    var wiLastNotification: Int = 0

    // persisted whether floodlight has been sent or not
    var hasSentFloodlight: Boolean = false

    //server properties
    var serverIsDebugEnabled: Boolean = false
    /**
     * Stored by saveAll as Boolean and String setting values under the matching SERVER_ keys.
     */
    var serverIsForceUpgradeRequired: Boolean = false
    var serverMinimumVersion: String? = null
    var serverResetKey: String? = null
    var serverPatronId: String? = null
    /**
     * Camera and push prompts have setters below that persist true; location and Bluetooth prompts
     * reach storage only through saveAll.
     */
    var promptedLocationPermission: Boolean = false
    var promptedPushPermission: Boolean = false
    var promptedBluetoothPermission: Boolean = false

    // version installed
    var versionInstalled: String? = null

    /**
     * beaconRegions is stored as a string and inBeaconId as an IntValue; -1 is the starting value
     * before any assignment.
     */
    var beaconRegions: String? = null
    var inBeaconId: Int = -1

    // settings of the active property
    val settings: JGOSharedPreferencesSettingsDatabase by SettingDelegate(
        { propertyManager.activePropertyCode },
        { code: PropertyCode -> bridge.createSettings(code) }
    )

    /**
     * Built by secondaryBridge rather than bridge, so the uuid is kept in a separate database from
     * the other settings of the same property.
     */
    private val uuidSettings: JGOSharedPreferencesSettingsDatabase by SettingDelegate(
        { propertyManager.activePropertyCode },
        { code: PropertyCode -> secondaryBridge.createSettings(code) }
    )

    /**
     * ensureSettings runs first so the settings database is resolved; the returned value is the
     * in-memory field, not a fresh read.
     */
    override fun getCacheAppId(): String? {
        ensureSettings()
        return appId
    }

    /**
     * A fix with timestamp 0 yields null, while a fix with timestamp 1 is returned as is.
     */
    override fun getValidLocation(): JGOLocationFix? {
        ensureSettings()
        return if (location.timestamp > 0L) {
            this.location
        } else {
            null
        }
    }

    /**
     * Hands out the current counter and persists the next one. With networkRequestId at 5, it
     * writes 6, sets the field to 6 and returns 5; the following call returns 6. The write comes
     * before the field update, so if the write throws the field keeps its old value.
     */
    fun nextNetworkRequestId(): Long {
        synchronized(this) {
            ensureSettings()
            val id = networkRequestId
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.NETWORK_REQUEST_ID,
                value = LongValue(id + 1)
            )
            networkRequestId = id + 1
            return id
        }
    }

    /**
     * this.settings is read at construction and passed in as the database; the getter maps any
     * stored value that is not a StringSettingValue to null.
     */
    private val pushTokenSetting = SettingDelegate(
        key = JGOSettingKey.PUSH_TOKEN,
        getter = { value: SettingValue? -> (value as? StringSettingValue)?.value },
        setter = { value: String? -> StringSettingValue(value) },
        initialValue = this.settings
    )
    /**
     * Reads and writes go through the delegate under PUSH_TOKEN, with null stored as
     * StringSettingValue(null).
     */
    var pushToken: String? by pushTokenSetting

    /**
     * Same string mapping as the push token, but backed by uuidSettings from the secondary
     * listener.
     */
    private val uuidSetting = SettingDelegate(
        key = JGOSettingKey.UUID,
        getter = { value: SettingValue? -> (value as? StringSettingValue)?.value },
        setter = { value: String? -> StringSettingValue(value) },
        initialValue = this.uuidSettings
    )
    var uuid: String? by uuidSetting

    /** The device id is the uuid kept in the uuid settings of the active property. */
    override fun getDeviceId(): String? = uuid

    /**
     * Writes straight through the uuid delegate into the secondary database.
     */
    override fun setDeviceId(deviceId: String?) {
        uuid = deviceId
    }

    private val playerIdSetting = SettingDelegate(
        key = JGOSettingKey.PLAYER_ID,
        getter = { value: SettingValue? -> (value as? StringSettingValue)?.value },
        setter = { value: String? -> StringSettingValue(value) },
        initialValue = this.settings
    )
    /**
     * Stored under PLAYER_ID in the main settings with the same string mapping.
     */
    var playerID: String? by playerIdSetting

    private val sessionKeySetting = SettingDelegate(
        key = JGOSettingKey.SESSION_KEY,
        getter = { value: SettingValue? -> (value as? StringSettingValue)?.value },
        setter = { value: String? -> StringSettingValue(value) },
        initialValue = this.settings
    )
    /**
     * Stored under SESSION_KEY in the main settings with the same string mapping.
     */
    var sessionKey: String? by sessionKeySetting

    /**
     * Reading settings under the lock makes its delegate resolve the database for the active
     * property code; the result itself is discarded.
     */
    fun ensureSettings() {
        synchronized(this) {
            this.settings
        }
    }

    /** Loads the stored settings if they are not loaded yet, as [ensureSettings]. */
    fun ensureLoaded() = ensureSettings()

    /** The stored settings of the active property. */
    fun getSettings2(): JGOSharedPreferencesSettingsDatabase = settings

    /** The settings database, as VariableObserver names it. */
    internal val settings2: JGOSharedPreferencesSettingsDatabase
        /**
         * JvmName makes Java callers see this getter as settingsDatabase.
         */
        @JvmName("settingsDatabase") get() = settings

    /** The code of the property whose settings this store reads now, from the property manager. */
    fun managedPropertyCode(): PropertyCode = propertyManager.activePropertyCode

    /**
     * Builds a map of most in-memory fields and writes it in a single writeSettings call while
     * holding the lock, so no other synchronized update can interleave with the snapshot.
     */
    fun saveAll() {
        synchronized(this) {

            // This local map shadows the settings property for the rest of the block; it starts
            // with the three server strings and grows below.
            val settings = mutableMapOf<JGOSettingKey, SettingValue>(
                JGOSettingKey.SERVER_RESET_KEY to StringSettingValue(serverResetKey),
                JGOSettingKey.SERVER_MINIMUM_VERSION to StringSettingValue(serverMinimumVersion),
                JGOSettingKey.SERVER_PATRON_ID to StringSettingValue(serverPatronId)
            )

            // server settings
            settings[JGOSettingKey.SERVER_IS_DEBUG_ENABLED] = BooleanSettingValue(serverIsDebugEnabled)
            settings[JGOSettingKey.SERVER_IS_FORCE_UPGRADE_REQUIRED] =
                BooleanSettingValue(serverIsForceUpgradeRequired)

            // version installed
            settings[JGOSettingKey.VERSION_INSTALLED] = StringSettingValue(versionInstalled)

            // Timestamps and counters go in as LongValue, matching how nextNetworkRequestId reads
            // them back.
            settings[JGOSettingKey.WHEN_PAUSED] = LongValue(this.whenPaused)
            settings[JGOSettingKey.NETWORK_REQUEST_ID] = LongValue(this.networkRequestId)
            settings[JGOSettingKey.CONTENT_PROPERTY] = StringSettingValue(this.contentProperty)
            settings[JGOSettingKey.APP_ID] = StringSettingValue(this.appId)
            settings[JGOSettingKey.OVERRIDE_APP_ID] = IntValue(this.overrideAppId)

            settings[JGOSettingKey.HOME_TEMPLATE_ID] = StringSettingValue(this.homeTemplate?.value)
            settings[JGOSettingKey.HOME_CONTENT_ID] = StringSettingValue(this.homeContent?.value)

            settings[JGOSettingKey.STATUS_BAR_THEME] = StringSettingValue(this.statusBarTheme?.name)
            settings[JGOSettingKey.NAV_BAR_THEME] = StringSettingValue(this.navigationBarTheme?.name)

            settings[JGOSettingKey.START_TEMPLATE_ID] = StringSettingValue(this.startTemplate?.value)
            settings[JGOSettingKey.START_CONTENT_ID] = StringSettingValue(this.startContent?.value)

            // first time settings
            settings[JGOSettingKey.JP_SETTINGS_SITE] = StringSettingValue(this.jpSettingsSite?.value)
            settings[JGOSettingKey.JP_SETTINGS_SERVER] = StringSettingValue(this.jpSettingsServer)
            settings[JGOSettingKey.JP_SETTINGS_SECURE] = BooleanSettingValue(this.jpSettingsSecure)
            settings[JGOSettingKey.JP_SETTINGS_DEBUG] = BooleanSettingValue(this.jpSettingsDebug)

            settings[JGOSettingKey.GOOGLE_ANALYTICS_PROPERTYID] =
                StringSettingValue(this.googleAnalyticsPropertyId)

            // permissions
            settings[JGOSettingKey.WI_EMAIL] = StringSettingValue(this.wiEmail)
            settings[JGOSettingKey.PROMPTED_CAMERA_PERMISSION] =
                BooleanSettingValue(this.promptedCameraPermission)
            settings[JGOSettingKey.PROMPTED_PUSH_PERMISSION] =
                BooleanSettingValue(this.promptedPushPermission)
            settings[JGOSettingKey.PROMPTED_LOCATION_PERMISSION] =
                BooleanSettingValue(this.promptedLocationPermission)
            settings[JGOSettingKey.PROMPTED_BLUETOOTH_PERMISSION] =
                BooleanSettingValue(this.promptedBluetoothPermission)

            // beacon stuff
            settings[JGOSettingKey.BEACON_REGIONS] = StringSettingValue(this.beaconRegions)
            settings[JGOSettingKey.IN_BEACON_ID] = IntValue(this.inBeaconId)

            // location stuff
            settings[JGOSettingKey.GPS_LATITUDE] = FloatSettingValue(this.location.latitude)
            settings[JGOSettingKey.GPS_LONGITUDE] = FloatSettingValue(this.location.longitude)
            settings[JGOSettingKey.GPS_ALTITUDE] = FloatSettingValue(this.location.altitude)
            settings[JGOSettingKey.GPS_ACCURACY] = FloatSettingValue(this.location.accuracy)
            settings[JGOSettingKey.GPS_SPEED] = FloatSettingValue(this.location.speed)
            settings[JGOSettingKey.GPS_BEARING] = FloatSettingValue(this.location.bearing)
            settings[JGOSettingKey.GPS_TIMESTAMP] = LongValue(this.location.timestamp)
            settings[JGOSettingKey.GPS_PROVIDER] = StringSettingValue(this.location.provider)

            // Besides the raw parts, two derived strings of the fix are stored: its lat/lng form
            // and its query form.
            settings[JGOSettingKey.LOCATION_STRING] =
                StringSettingValue(this.location.toLatLngString())
            settings[JGOSettingKey.LOCATION_EXTRA] =
                StringSettingValue(this.location.toQueryStringIfValid())

            settings[JGOSettingKey.LOCATION_STATUS] = BooleanSettingValue(this.locationStatus)

            // instant contact
            settings[JGOSettingKey.WI_EMAIL] = StringSettingValue(this.wiEmail)
            settings[JGOSettingKey.WI_LAST_NOTIFICATION] = IntValue(this.wiLastNotification)

            // floodlight sent
            settings[JGOSettingKey.RIVERS_HAS_SENT_FLOODLIGHT] =
                BooleanSettingValue(this.hasSentFloodlight)

            //scenes stack
            settings[JGOSettingKey.SCENES_STACK] = StringSettingValue(this.scenesStack)

            // save all property settings
            val activeProperty = this.propertyManager.activePropertyCode
            // The map goes to a database created by bridge for the property active at this moment,
            // not through the settings property.
            this.bridge.createSettings(activeProperty).writeSettings(settings)
        }
    }

    /**
     * Persists the new id under HOME_CONTENT_ID, null as StringSettingValue(null), before changing
     * the field; the same order holds in the update methods below.
     */
    fun updateHomeContent(v: ContentId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.HOME_CONTENT_ID,
                value = StringSettingValue(v?.value)
            )
            this.homeContent = v
        }
    }

    /**
     * Persists under HOME_TEMPLATE_ID, then updates the field.
     */
    fun updateHomeTemplate(n: SceneId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.HOME_TEMPLATE_ID,
                value = StringSettingValue(n?.value)
            )
            this.homeTemplate = n
        }
    }

    /**
     * The only method here that stores LOGOUT_TEMPLATE_ID.
     */
    fun updateLogoutTemplate(n: SceneId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.LOGOUT_TEMPLATE_ID,
                value = StringSettingValue(n?.value)
            )
            this.logoutTemplate = n
        }
    }
    /**
     * Only ever records true; nothing in this class stores false for this key.
     */
    fun setPromptedCameraPermission() {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.PROMPTED_CAMERA_PERMISSION,
                value = BooleanSettingValue(true)
            )
            this.promptedCameraPermission = true
        }
    }

    /**
     * Same pattern as the camera prompt, for PROMPTED_PUSH_PERMISSION.
     */
    fun setPromptedPushPermission() {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.PROMPTED_PUSH_PERMISSION,
                value = BooleanSettingValue(true)
            )
            this.promptedPushPermission = true
        }
    }

    /**
     * All three keys go in one writeSettings call, so they are stored as one group; null arguments
     * are stored as StringSettingValue(null).
     */
    fun setPushNavTo(scene: SceneId?, content: ContentId?, keyword: String?) {
        synchronized(this) {
            this.settings.writeSettings(
                mapOf(
                    JGOSettingKey.PUSH_NAVTO_SCENEID to StringSettingValue(scene?.value),
                    JGOSettingKey.PUSH_NAVTO_CONTENTID to StringSettingValue(content?.value),
                    JGOSettingKey.PUSH_NAVTO_SMSKEYWORD to StringSettingValue(keyword)
                )
            )
            this.pushNavToScene = scene
            this.pushNavToContent = content
            this.pushNavToKeyword = keyword
        }
    }

    /**
     * Persists the id as an IntValue under RETURN_TIMEOUT_ID before updating the field.
     */
    fun updateReturnTimeoutId(s: Int) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.RETURN_TIMEOUT_ID,
                value = IntValue(s)
            )
            this.returnTimeoutId = s
        }
    }

    /**
     * Persists the flag as a BooleanSettingValue before updating the field.
     */
    fun updateReturnTimeoutResetWebview(t: Boolean) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.RETURN_TIMEOUT_RESET_WEBVIEW_ID,
                value = BooleanSettingValue(t)
            )
            this.returnTimeoutResetWebview = t
        }
    }

    /**
     * Persists the start content id under START_CONTENT_ID before updating the field.
     */
    fun updateStartContent(v: ContentId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.START_CONTENT_ID,
                value = StringSettingValue(v?.value)
            )
            this.startContent = v
        }
    }

    /**
     * Persists the start template id under START_TEMPLATE_ID before updating the field.
     */
    fun updateStartTemplate(z: SceneId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.START_TEMPLATE_ID,
                value = StringSettingValue(z?.value)
            )
            this.startTemplate = z
        }
    }

    /**
     * Writes only the location keys and LOCATION_STATUS, in one call, from the current location
     * field; unlike the update methods, it changes no in-memory state.
     */
    fun saveLocation() {
        synchronized(this) {
            this.settings.writeSettings(
                mapOf(
                    JGOSettingKey.GPS_LATITUDE to FloatSettingValue(this.location.latitude),
                    JGOSettingKey.GPS_LONGITUDE to FloatSettingValue(this.location.longitude),
                    JGOSettingKey.GPS_ALTITUDE to FloatSettingValue(this.location.altitude),
                    JGOSettingKey.GPS_SPEED to FloatSettingValue(this.location.speed),
                    JGOSettingKey.GPS_BEARING to FloatSettingValue(this.location.bearing),
                    JGOSettingKey.GPS_ACCURACY to FloatSettingValue(this.location.accuracy),
                    JGOSettingKey.GPS_TIMESTAMP to LongValue(this.location.timestamp),
                    JGOSettingKey.GPS_PROVIDER to StringSettingValue(this.location.provider),
                    JGOSettingKey.LOCATION_STRING to StringSettingValue(this.location.toLatLngString()),
                    JGOSettingKey.LOCATION_EXTRA to StringSettingValue(this.location.toQueryStringIfValid()),
                    JGOSettingKey.LOCATION_STATUS to BooleanSettingValue(this.locationStatus)
                )
            )
        }
    }

    companion object {
        // writes a single setting into the given settings database
        internal fun saveSetting(
            settings: JGOSharedPreferencesSettingsDatabase,
            key: JGOSettingKey,
            value: SettingValue
        ) {
            // Wraps the single pair in a one-entry map, so every single-key save uses the same
            // batch write path.
            settings.writeSettings(mapOf(key to value))
        }
    }
}

/** Writes one setting into [settings], as [SettingsStore2.saveSetting] does. */
internal fun SettingsStore2.Companion.write(settings: JGOSharedPreferencesSettingsDatabase, key: JGOSettingKey, value: SettingValue) =
    SettingsStore2.saveSetting(settings, key, value)
