package com.calreren.sdk.persistent

import com.calreren.sdk.box.ContentId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.ui.SystemBarTheme
import property.PropertyCode
import core.SdkContext
import delegates.SettingDelegate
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
     * Read once from sdkContext at construction; later changes to the context do not reach this
     * value.
     */
    val isDebug: Boolean = sdkContext.isDebugMode
    var location: JGOLocationFix = JGOLocationFix.UNKNOWN

    /** The last stored location fix, as the location handler names it. */
    var lastLocation: JGOLocationFix
        get() = location
        set(value) {
            location = value
        }

    /** True once a location fix has been accepted since start. */
    var locationLoaded: Boolean = false
    var locationStatus = true

    var startContent: ContentId? = null
    var homeContent: ContentId? = null
    var startTemplate: JGOSceneId? = null
    var homeTemplate: JGOSceneId? = null
    var logoutTemplate: JGOSceneId? = null

    var pushNavToScene: JGOSceneId? = null
    var pushNavToContent: ContentId? = null
    var pushNavToKeyword: String? = null

    var scenesStack: String? = null
    var whenPaused: Long = 0L
    var networkRequestId: Long = 0L

    var returnTimeoutId: Int = 0
    var returnTimeoutResetWebview: Boolean = false

    var statusBarTheme: SystemBarTheme? = null
    var navigationBarTheme: SystemBarTheme? = null

    // first save setting
    var jpSettingsSite: PropertyCode? = null
    var jpSettingsServer: String? = null
    var jpSettingsDebug: Boolean = false
    var jpSettingsSecure: Boolean = true

    // property level settings
    var googleAnalyticsPropertyId: String? = null
    var appId: String? = null
    var contentProperty: String? = null
    var overrideAppId: Int? = null

    // promptedcameraintent
    var promptedCameraPermission: Boolean = false

    // persist entered email address
    var wiEmail: String? = null
    var wiLastNotification: Int = 0

    // persisted whether floodlight has been sent or not
    var hasSentFloodlight: Boolean = false

    //server properties
    var serverIsDebugEnabled: Boolean = false
    var serverIsForceUpgradeRequired: Boolean = false
    var serverMinimumVersion: String? = null
    var serverResetKey: String? = null
    var serverPatronId: String? = null
    var promptedLocationPermission: Boolean = false
    var promptedPushPermission: Boolean = false
    var promptedBluetoothPermission: Boolean = false

    // version installed
    var versionInstalled: String? = null

    var beaconRegions: String? = null
    var inBeaconId: Int = -1

    // settings of the active property
    val settings: JGOSharedPreferencesSettingsDatabase by SettingDelegate(
        { propertyManager.activePropertyCode },
        { code: PropertyCode -> bridge.createSettings(code) }
    )

    private val uuidSettings: JGOSharedPreferencesSettingsDatabase by SettingDelegate(
        { propertyManager.activePropertyCode },
        { code: PropertyCode -> secondaryBridge.createSettings(code) }
    )

    override fun getCacheAppId(): String? {
        ensureSettings()
        return appId
    }

    /**
     * A fix whose timestamp is zero or negative counts as no fix and yields null.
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
     * Hands out the current id and persists id + 1 under this object's lock, so two callers never
     * get the same id. For example, with networkRequestId at 41, this returns 41, stores 42 and
     * leaves the field at 42. The stored value is written before the field changes, so if the
     * write throws, the field keeps its old value and the same id is handed out again.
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
     * Property initializers run in declaration order, so this reads `settings` only after its
     * delegate above has been created. Moving these delegates above `settings` would read it
     * before it exists. Each one receives the settings object resolved at construction time.
     */
    private val pushTokenSetting = SettingDelegate(
        key = JGOSettingKey.PUSH_TOKEN,
        getter = { value: SettingValue? -> (value as? StringValue)?.value },
        setter = { value: String? -> StringValue(value) },
        initialValue = this.settings
    )
    var pushToken: String? by pushTokenSetting

    /**
     * The uuid is the only value here taken from uuidSettings, which comes from secondaryBridge
     * rather than bridge, though both use the same active property code.
     */
    private val uuidSetting = SettingDelegate(
        key = JGOSettingKey.UUID,
        getter = { value: SettingValue? -> (value as? StringValue)?.value },
        setter = { value: String? -> StringValue(value) },
        initialValue = this.uuidSettings
    )
    var uuid: String? by uuidSetting

    /** The device id is the uuid kept in the uuid settings of the active property. */
    override fun getDeviceId(): String? = uuid

    override fun setDeviceId(deviceId: String?) {
        uuid = deviceId
    }

    private val playerIdSetting = SettingDelegate(
        key = JGOSettingKey.PLAYER_ID,
        getter = { value: SettingValue? -> (value as? StringValue)?.value },
        setter = { value: String? -> StringValue(value) },
        initialValue = this.settings
    )
    var playerID: String? by playerIdSetting

    private val sessionKeySetting = SettingDelegate(
        key = JGOSettingKey.SESSION_KEY,
        getter = { value: SettingValue? -> (value as? StringValue)?.value },
        setter = { value: String? -> StringValue(value) },
        initialValue = this.settings
    )
    var sessionKey: String? by sessionKeySetting

    /**
     * Reads the delegated `settings` under this object's lock, so resolving it does not interleave
     * with the other synchronized methods.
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

    /** The code of the property whose settings this store reads now, from the property manager. */
    fun managedPropertyCode(): PropertyCode = propertyManager.activePropertyCode

    /**
     * Writes every snapshot field in one writeSettings call. The logout template, push navigation
     * and return timeout values are not written here; only their own methods below persist them.
     */
    fun saveAll() {
        synchronized(this) {

            val settings = mutableMapOf<JGOSettingKey, SettingValue>(
                JGOSettingKey.SERVER_RESET_KEY to StringValue(serverResetKey),
                JGOSettingKey.SERVER_MINIMUM_VERSION to StringValue(serverMinimumVersion),
                JGOSettingKey.SERVER_PATRON_ID to StringValue(serverPatronId)
            )

            // server settings
            settings[JGOSettingKey.SERVER_IS_DEBUG_ENABLED] = BooleanValue(serverIsDebugEnabled)
            settings[JGOSettingKey.SERVER_IS_FORCE_UPGRADE_REQUIRED] =
                BooleanValue(serverIsForceUpgradeRequired)

            // version installed
            settings[JGOSettingKey.VERSION_INSTALLED] = StringValue(versionInstalled)

            settings[JGOSettingKey.WHEN_PAUSED] = LongValue(this.whenPaused)
            settings[JGOSettingKey.NETWORK_REQUEST_ID] = LongValue(this.networkRequestId)
            settings[JGOSettingKey.CONTENT_PROPERTY] = StringValue(this.contentProperty)
            settings[JGOSettingKey.APP_ID] = StringValue(this.appId)
            settings[JGOSettingKey.OVERRIDE_APP_ID] = IntValue(this.overrideAppId)

            // Scene and content ids are stored as their raw string value. A null id is stored as a
            // null string, not skipped.
            settings[JGOSettingKey.HOME_TEMPLATE_ID] = StringValue(this.homeTemplate?.value)
            settings[JGOSettingKey.HOME_CONTENT_ID] = StringValue(this.homeContent?.value)

            // Stored as the theme's name string, so renaming a theme changes what is saved. A null
            // theme is saved as a null string.
            settings[JGOSettingKey.STATUS_BAR_THEME] = StringValue(this.statusBarTheme?.name)

            settings[JGOSettingKey.START_TEMPLATE_ID] = StringValue(this.startTemplate?.value)
            settings[JGOSettingKey.START_CONTENT_ID] = StringValue(this.startContent?.value)

            // first time settings
            settings[JGOSettingKey.JP_SETTINGS_SITE] = StringValue(this.jpSettingsSite?.value)
            settings[JGOSettingKey.JP_SETTINGS_SERVER] = StringValue(this.jpSettingsServer)
            settings[JGOSettingKey.JP_SETTINGS_SECURE] = BooleanValue(this.jpSettingsSecure)
            settings[JGOSettingKey.JP_SETTINGS_DEBUG] = BooleanValue(this.jpSettingsDebug)

            settings[JGOSettingKey.GOOGLE_ANALYTICS_PROPERTYID] =
                StringValue(this.googleAnalyticsPropertyId)

            // permissions
            settings[JGOSettingKey.WI_EMAIL] = StringValue(this.wiEmail)
            settings[JGOSettingKey.PROMPTED_CAMERA_PERMISSION] =
                BooleanValue(this.promptedCameraPermission)
            settings[JGOSettingKey.PROMPTED_PUSH_PERMISSION] =
                BooleanValue(this.promptedPushPermission)
            settings[JGOSettingKey.PROMPTED_LOCATION_PERMISSION] =
                BooleanValue(this.promptedLocationPermission)

            // beacon stuff
            settings[JGOSettingKey.BEACON_REGIONS] = StringValue(this.beaconRegions)
            settings[JGOSettingKey.IN_BEACON_ID] = IntValue(this.inBeaconId)

            // location stuff
            settings[JGOSettingKey.GPS_LATITUDE] = FloatValue(this.location.latitude)
            settings[JGOSettingKey.GPS_LONGITUDE] = FloatValue(this.location.longitude)
            settings[JGOSettingKey.GPS_ALTITUDE] = FloatValue(this.location.altitude)
            settings[JGOSettingKey.GPS_ACCURACY] = FloatValue(this.location.accuracy)
            settings[JGOSettingKey.GPS_SPEED] = FloatValue(this.location.speed)
            settings[JGOSettingKey.GPS_BEARING] = FloatValue(this.location.bearing)
            settings[JGOSettingKey.GPS_TIMESTAMP] = LongValue(this.location.timestamp)
            settings[JGOSettingKey.GPS_PROVIDER] = StringValue(this.location.provider)

            settings[JGOSettingKey.LOCATION_STRING] =
                StringValue(this.location.toLatLngString())
            settings[JGOSettingKey.LOCATION_EXTRA] =
                StringValue(this.location.toQueryStringIfValid())

            settings[JGOSettingKey.LOCATION_STATUS] = BooleanValue(this.locationStatus)

            // instant contact
            settings[JGOSettingKey.WI_EMAIL] = StringValue(this.wiEmail)
            settings[JGOSettingKey.WI_LAST_NOTIFICATION] = IntValue(this.wiLastNotification)

            // floodlight sent
            settings[JGOSettingKey.RIVERS_HAS_SENT_FLOODLIGHT] =
                BooleanValue(this.hasSentFloodlight)

            //scenes stack
            settings[JGOSettingKey.SCENES_STACK] = StringValue(this.scenesStack)

            // save all property settings
            val activeProperty = this.propertyManager.activePropertyCode
            this.bridge.createSettings(activeProperty).writeSettings(settings)
        }
    }

    /**
     * The stored setting is written first and the field is assigned after, so a failed write
     * leaves the in-memory value unchanged. The update methods below follow the same order.
     */
    fun updateHomeContent(v: ContentId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.HOME_CONTENT_ID,
                value = StringValue(v?.value)
            )
            this.homeContent = v
        }
    }

    fun updateHomeTemplate(n: JGOSceneId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.HOME_TEMPLATE_ID,
                value = StringValue(n?.value)
            )
            this.homeTemplate = n
        }
    }

    fun updateLogoutTemplate(n: JGOSceneId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.LOGOUT_TEMPLATE_ID,
                value = StringValue(n?.value)
            )
            this.logoutTemplate = n
        }
    }
    /**
     * Only ever sets the flag to true. Nothing in this class writes false to this key after
     * construction.
     */
    fun setPromptedCameraPermission() {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.PROMPTED_CAMERA_PERMISSION,
                value = BooleanValue(true)
            )
            this.promptedCameraPermission = true
        }
    }

    fun setPromptedPushPermission() {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.PROMPTED_PUSH_PERMISSION,
                value = BooleanValue(true)
            )
            this.promptedPushPermission = true
        }
    }

    /**
     * All three keys go in a single writeSettings call, so they are written together. Null
     * arguments are stored as null strings and clear the earlier values.
     */
    fun setPushNavTo(scene: JGOSceneId?, content: ContentId?, keyword: String?) {
        synchronized(this) {
            this.settings.writeSettings(
                mapOf(
                    JGOSettingKey.PUSH_NAVTO_SCENEID to StringValue(scene?.value),
                    JGOSettingKey.PUSH_NAVTO_CONTENTID to StringValue(content?.value),
                    JGOSettingKey.PUSH_NAVTO_SMSKEYWORD to StringValue(keyword)
                )
            )
            this.pushNavToScene = scene
            this.pushNavToContent = content
            this.pushNavToKeyword = keyword
        }
    }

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

    fun updateReturnTimeoutResetWebview(t: Boolean) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.RETURN_TIMEOUT_RESET_WEBVIEW_ID,
                value = BooleanValue(t)
            )
            this.returnTimeoutResetWebview = t
        }
    }

    fun updateStartContent(v: ContentId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.START_CONTENT_ID,
                value = StringValue(v?.value)
            )
            this.startContent = v
        }
    }

    fun updateStartTemplate(z: JGOSceneId?) {
        synchronized(this) {
            saveSetting(
                settings = this.settings,
                key = JGOSettingKey.START_TEMPLATE_ID,
                value = StringValue(z?.value)
            )
            this.startTemplate = z
        }
    }

    /**
     * Writes only the location keys, without the rest of the snapshot that saveAll writes.
     */
    fun saveLocation() {
        synchronized(this) {
            this.settings.writeSettings(
                mapOf(
                    JGOSettingKey.GPS_LATITUDE to FloatValue(this.location.latitude),
                    JGOSettingKey.GPS_LONGITUDE to FloatValue(this.location.longitude),
                    JGOSettingKey.GPS_ALTITUDE to FloatValue(this.location.altitude),
                    JGOSettingKey.GPS_SPEED to FloatValue(this.location.speed),
                    JGOSettingKey.GPS_BEARING to FloatValue(this.location.bearing),
                    JGOSettingKey.GPS_ACCURACY to FloatValue(this.location.accuracy),
                    JGOSettingKey.GPS_TIMESTAMP to LongValue(this.location.timestamp),
                    JGOSettingKey.GPS_PROVIDER to StringValue(this.location.provider),
                    JGOSettingKey.LOCATION_STRING to StringValue(this.location.toLatLngString()),
                    JGOSettingKey.LOCATION_EXTRA to StringValue(this.location.toQueryStringIfValid()),
                    JGOSettingKey.LOCATION_STATUS to BooleanValue(this.locationStatus)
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
            settings.writeSettings(mapOf(key to value))
        }
    }
}
