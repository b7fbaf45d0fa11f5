/*
 * Builds a fresh header map for each HTTP request, holding a lock on the instance while it
 * collects values. The map covers device and app identity, locale, the request id and auth key,
 * network details, and the location and bluetooth state. Registered providers come next, then the
 * same-device flag, patron id and watch pairing. Caller-supplied custom headers are added last, so
 * they override everything. The sameDevice flag is set from outside, for example by
 * NetworkLazyProvider selector 5.
 */
package com.calreren.sdk.network

import com.calreren.android.JGOAndroidSystemSettings
import com.calreren.android.WatchMonitor
import com.calreren.sdk.infra.DeviceIdProvider
import com.calreren.sdk.infra.DisposableMarker
import com.calreren.sdk.infra.JGOAccessLevel
import com.calreren.sdk.infra.JGOAppPermission
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.LocaleManager2
import com.calreren.sdk.infra.PermissionManager
import com.calreren.sdk.infra.PhoneNumberService
import com.calreren.sdk.infra.DeviceInfo
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.infra.SyncState
import com.calreren.sdk.persistent.Cache2
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.property.JGOPropertyManager
import core.SdkContext

/**
 * Helper class responsible for creating request headers to be used in HTTP requests
 */
internal class NetworkHeaders(
    logger: JGOLogger,
    private val deviceState: SyncState,
    private val storage: Cache2,
    private val persistentSettings: SettingsStore2,
    private val propertyManager: JGOPropertyManager,
    private val uuidProvider: DeviceIdProvider,
    private val languageProvider: PhoneNumberService,
    private val localeInfo: LocaleManager2,
    private val networkInfoProvider: NetworkListener,
    private val platformInfo: DeviceInfo,
    private val sessionHandler: NetworkDependencies,
    sessionClock: SessionClock,
    private val permissions: PermissionManager,
    disposableMarker: DisposableMarker,
    private val watchInfo: WatchMonitor,
    sdkContext: SdkContext,
) {
    /**
     * The same-device header is sent only while this flag is true and the device state is loading.
     * Nothing in this class sets it back to false.
     */
    var sameDevice = false

    /**
     * Starts with the platform's extra headers. Later providers overwrite earlier keys, and custom
     * request headers overwrite all of them.
     */
    internal val headerProviders: ArrayList<() -> Map<String, String>> = arrayListOf(
        { platformInfo.extraHeaders() },
    )

    /**
     * Adds [provider], whose map of header names to values goes into every request after the
     * built-in headers.
     */
    @Suppress("UNCHECKED_CAST")
    fun addHeaderProvider(provider: () -> Any?) {
        // The cast is unchecked, so a provider must return a Map<String, String>. Any other type
        // fails only when buildHeaders calls the provider.
        headerProviders.add(provider as () -> Map<String, String>)
    }

    /**
     * Computed once and then reused. On Android it reads like "Android ModelX (14) 1.2.3/1.2/456",
     * and other platforms omit the "Android " prefix.
     */
    private val clientVersion: String by lazy {
        // Device and OS version followed by the "/" separated app version components.
        buildString {
            if (platformInfo.platform == JGOTargetPlatform.ANDROID) {
                append("Android ")
            }
            append(platformInfo.deviceModel)
                .append(" (")
                .append(platformInfo.osVersion)
                .append(") ")
                .append(platformInfo.semanticVersion)
                .append('/')
                .append(platformInfo.shortVersion)
                .append('/')
                .append(platformInfo.buildVersion)
        }
    }

    /** The language tag of the current locale, as the x-locale header sends it. */
    internal val clientLanguage: String get() = localeInfo.currentLocale.toLanguageTag()

    /**
     * When apiKey is null, the active property's key is used.
     */
    fun buildHeaders(apiKey: String?, customRequestHeaders: Map<String, String>?): HashMap<String, String> {
        val headers = HashMap<String, String>()

        synchronized(this@NetworkHeaders) {
            // Language header
            headers[HEADER_ACCEPT_LANGUAGE] = languageProvider.getRegions().joinToString(",") { it.toLanguageTag() }

            headers[HEADER_PLATFORM] = platformInfo.platform.value

            headers[HEADER_CLIENT_VERSION] = clientVersion

            headers[HEADER_UUID] = uuidProvider.deviceId

            // The push token is sent only when it is non-blank and notification access includes
            // the foreground.
            val pushToken = sessionHandler.persistentStore.pushToken.takeIf {
                !it.isNullOrBlank() && sessionHandler.monitor.getAccessLevel(JGOAppPermission.NOTIFICATIONS).includesForegroundAccess
            }
            if (pushToken != null) {
                headers[HEADER_PUSH_TOKEN] = pushToken
            }

            headers[HEADER_CLIENT_LANGUAGE] = localeInfo.currentLocale.toLanguageTag()

            // Whole seconds since the epoch, truncated: 1234567 ms becomes "1234".
            val timestamp = System.currentTimeMillis() / 1000
            headers[HEADER_DEVICE_TIMESTAMP] = timestamp.toString()

            // Each call takes a new id from storage, even when the map is never sent.
            headers[HEADER_X_REQUEST_ID] = storage.nextNetworkRequestId().toString()

            // device carrier info
            if (networkInfoProvider.lazyValue.value.length > 0) {
                headers[HEADER_CARRIER_INFO] = networkInfoProvider.lazyValue.value
            }

            // X-Mac-Address
            networkInfoProvider.getDeviceId()?.let {
                headers[HEADER_MAC_ADDRESS] = it
            }

            // X-IP-Address
            networkInfoProvider.networkService?.wifiIpAddress?.let {
                headers[HEADER_IP_ADDRESS] = it
            }

            // X-SSID
            networkInfoProvider.networkService?.wifiSsid?.let {
                headers[HEADER_SSID] = it
            }

            val property = propertyManager.activeProperty

            headers[HEADER_CALREREN_SMS_KEYWORD] = property.smsKeyword

            // The value reads "key=" followed by the key.
            val key = apiKey ?: property.apiKey
            headers[HEADER_AUTHENTICATION] = "key=$key"

            // Location headers
            val locationPermission = permissions.getAccessLevel(JGOAppPermission.LOCATION).also { accessLevel ->
                val locationStatus = persistentSettings.apply {
                    ensureSettings()
                }.locationStatus
                headers[HEADER_LOCATION_SERVICES] = if (locationStatus && accessLevel.includesForegroundAccess) "on" else "off"
                headers[HEADER_LOCATION_PERMISSION] = accessLevel.jsonValue
            }
            if (locationPermission.includesForegroundAccess) {
                // Coordinates go out as "lat,lon", for example "12.5,-3.25". The extra header is
                // added only when its query string is non-empty.
                persistentSettings.getValidLocation()?.let { gpsLocation ->
                    headers[HEADER_LOCATION] = "${gpsLocation.latitude},${gpsLocation.longitude}"
                    gpsLocation.toQueryStringIfValid()?.takeIf { it.isNotEmpty() }?.let {
                        headers[HEADER_LOCATION_EXTRA] = it
                    }
                }
            }

            // Bluetooth header
            val bluetoothPermission = permissions.getAccessLevel(JGOAppPermission.BLUETOOTH)
            // The bluetooth header is left out entirely when the permission is unsupported. It
            // says "on" only when bluetooth is enabled and access is ALWAYS.
            if (bluetoothPermission != JGOAccessLevel.UNSUPPORTED) {
                val bluetoothOn = JGOAndroidSystemSettings.bluetoothEnabled.value
                headers[HEADER_BLUETOOTH] =
                    if (
                        bluetoothOn &&
                        bluetoothPermission == JGOAccessLevel.ALWAYS
                    ) {
                        "on"
                    } else {
                        "off"
                    }
            }

            // Providers run after the built-in headers, so they can replace any built-in value.
            for (provider in headerProviders) {
                headers.putAll(provider.invoke())
            }

            if (deviceState.isLoading && sameDevice) {
                headers[HEADER_SAME_DEVICE] = "true"
            }

            // Settings are loaded before the patron id is read. A missing id becomes an empty
            // string, so the header is always present.
            storage.ensureSettings()
            headers[HEADER_CALREREN_PATRON_ID] = storage.serverPatronId ?: ""
            headers[HEADER_CALREREN_WATCH_PAIRED] = watchInfo.connected.toString()

            // apply extra headers
            customRequestHeaders?.forEach { (key, value) ->
                headers[key] = value
            }
        }

        return headers
    }

    /**
     * The first four header names are public and the rest are private to this class.
     */
    companion object {
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val HEADER_PLATFORM = "x-calreren-platform"
        const val HEADER_CLIENT_VERSION = "x-client-version"
        const val HEADER_UUID = "x-uuid"
        private const val HEADER_PUSH_TOKEN = "x-push-token"

        private const val HEADER_CLIENT_LANGUAGE = "x-locale"
        private const val HEADER_DEVICE_TIMESTAMP = "x-device-timestamp"
        private const val HEADER_X_REQUEST_ID = "x-request-id"
        private const val HEADER_CARRIER_INFO = "x-carrier-info"
        private const val HEADER_MAC_ADDRESS = "x-mac-address"
        private const val HEADER_IP_ADDRESS = "x-ip-address"
        private const val HEADER_SSID = "x-ssid"
        private const val HEADER_CALREREN_SMS_KEYWORD = "x-calreren-sms-keyword"
        private const val HEADER_AUTHENTICATION = "authentication"
        private const val HEADER_LOCATION_SERVICES = "x-location-services"
        private const val HEADER_LOCATION_PERMISSION = "x-location-permission"
        private const val HEADER_LOCATION = "x-gps-location"
        private const val HEADER_LOCATION_EXTRA = "x-location-extra"
        private const val HEADER_BLUETOOTH = "x-bluetooth"
        private const val HEADER_SAME_DEVICE = "x-same-device"
        private const val HEADER_CALREREN_PATRON_ID = "x-calreren-patron-id"
        private const val HEADER_CALREREN_WATCH_PAIRED = "x-calreren-watch-paired"
    }
}
