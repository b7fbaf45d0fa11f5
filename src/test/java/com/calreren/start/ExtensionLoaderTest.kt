package com.calreren.start

import com.calreren.PropertyConfig
import com.calreren.android.AppComponents
import com.calreren.app.DeviceOrderApplication
import com.calreren.sdk.infra.JGOAggregateExtension
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/*
 * M1: the extension chain that the app builds at its start (JGOAndroidExtensions, the WebBridge that the
 * action factory hands unknown actions to) loads each class its list names that exists, in the list's order, and
 * skips the rest; the Station Casinos SSO extension follows them only on a property whose config turns it on.
 */

private val namedExtensions = listOf(
    "com.calreren.sdk.unity.JGOUnityExtension",
    "com.calreren.sdk.igt.JGOAndroidIGTExtension",
    "com.calreren.sdk.openkey.JGOOpenKeyExtension",
    "com.calreren.sdk.keypr.JGOKeyprAndroidExtension",
    "com.calreren.sdk.location.beacons.JGOAndroidBeaconsExtension",
    "com.calreren.sdk.integration.biometric.JGOBiometricAndroidExtension",
    "com.calreren.sdk.integration.medallia.JGOMedalliaAndroidExtension",
    "com.calreren.sdk.integration.sgconnect.JGOSGConnectAndroidExtension",
    "com.calreren.sdk.integration.appsflyer.JGOAppsFlyerAndroidExtension",
    "com.calreren.sdk.integration.zendesk.JGOAndroidZendeskChatExtension",
    "com.calreren.sdk.integration.mts.JGOAndroidMTSExtension",
    "com.calreren.sdk.integration.meridian.JGOMeridianAndroidExtension",
    "com.calreren.sdk.integration.zaplox.JGOAndroidZaploxExtension",
    "com.calreren.sdk.integration.axs.JGOAndroidAXSExtension",
    "com.calreren.app.OssLicensesExtension",
    "com.calreren.sdk.integration.xtremepush.JGOAndroidXtremepushAdapter",
    "com.calreren.sdk.integration.acuant.JGOAndroidAcuantExtension",
    "com.calreren.sdk.integration.virdee.JGOAndroidVirdeeExtension",
    "com.calreren.sdk.integration.firebase.JGOAndroidFirebaseAnalyticsExtension",
    "com.calreren.sdk.integration.firebase.JGOAndroidRemoteInspectorExtension",
    "com.calreren.sdk.integration.facebook.JGOAndroidFacebookExtension",
    "com.calreren.sdk.integration.braze.JGOBrazeAndroidExtension",
    "com.calreren.sdk.integration.auth0.JGOAndroidAuth0Extension",
    "com.calreren.sdk.integration.adobe.JGOAndroidAdobeAnalyticsExtension",
    "com.calreren.sdk.integration.egiftify.JGOAndroidEGiftifyExtension",
    "com.calreren.sdk.integration.idscan.JGOAndroidIDScanExtension",
    "com.calreren.sdk.integration.idcomply.JGOAndroidIDComplyExtension",
    "com.calreren.sdk.integration.smooch.JGOAndroidSmoochExtension",
    "com.calreren.sdk.integration.kiosk.JGOKioskExtension",
    "com.calreren.sdk.integration.acres.JGOAndroidAcresExtension",
)

private fun loadedExtensions() =
    (AppComponents.instance.infra.webBridge as JGOAggregateExtension).extensions.map { it::class.java.name }

@RunWith(RobolectricTestRunner::class)
class ExtensionLoaderTest {
    @Test
    fun theNamedExtensionsLoadInTheListsOrder() {
        runApp(File("stubs/backend/example")) { _, _ ->
            assertEquals(namedExtensions, loadedExtensions())
        }
    }
}

/** The app as a property build that turns the Station Casinos SSO on (its config's supportStationCasinosSSO). */
class StationCasinosApplication : DeviceOrderApplication() {
    override fun onCreate() {
        PropertyConfig.PROP_CONFIG["supportStationCasinosSSO"] = "true"
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StationCasinosApplication::class)
class StationCasinosExtensionTest {
    @Test
    fun thePropertysFlagAddsTheSsoExtensionLast() {
        runApp(File("stubs/backend/example")) { _, _ ->
            assertEquals(namedExtensions + "com.calreren.sdk.integration.stationcasinos.JGOStationCasinosSSOExtension", loadedExtensions())
        }
    }
}
