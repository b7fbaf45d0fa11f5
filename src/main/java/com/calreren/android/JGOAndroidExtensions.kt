/*
 * Builds the aggregate extension list for the Android SDK. Optional integrations are loaded by
 * class name through reflection, so only those present on the classpath are included. Two
 * property-specific extensions are appended when the active property enables them. The list is
 * built in the companion object because it must exist before the JGOAggregateExtension constructor
 * runs, when no instance state is available yet. The resulting order is the name list first, then
 * Oasis, then Station Casinos.
 */
package com.calreren.android

import com.calreren.sdk.infra.JGOAggregateExtension
import com.calreren.sdk.infra.WebBridge as JGOExtension
import com.calreren.sdk.integration.oasis.JGOOasisMobileExtension
import com.calreren.sdk.integration.stationcasinos.JGOStationCasinosSSOExtension

class JGOAndroidExtensions(extensionContext: ComponentHolder) : JGOAggregateExtension(
    buildExtensions(extensionContext)
) {
    companion object {
        /**
         * Each name must refer to a WebBridge implementation that has a public constructor taking
         * a ComponentHolder or a public no-argument constructor.
         */
        private val extensionClassNames = listOf(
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
            // the kiosk and ACRES, which nothing else creates
            "com.calreren.sdk.integration.kiosk.JGOKioskExtension",
            "com.calreren.sdk.integration.acres.JGOAndroidAcresExtension"
        )

        private fun buildExtensions(extensionContext: ComponentHolder): List<JGOExtension> {
            return buildList {
                // extensions whose classes are not on the classpath are skipped
                this.addAll(extensionClassNames.mapNotNull {
                    try {
                        // Only ClassNotFoundException becomes a skip. A failing cast, constructor
                        // or instantiation throws out of the JGOAndroidExtensions constructor.
                        val cls = Class.forName(it)
                        try {
                            // The ComponentHolder constructor is tried first. Only
                            // NoSuchMethodException falls back to the no-argument constructor.
                            cls.getConstructor(ComponentHolder::class.java)
                                .newInstance(extensionContext) as JGOExtension
                        } catch (e: NoSuchMethodException) {
                            // Class.newInstance rethrows any exception from the constructor,
                            // including checked ones, without wrapping it.
                            cls.newInstance() as JGOExtension
                        }
                    } catch (e: ClassNotFoundException) {
                        null
                    }
                })

                val infra = extensionContext.infra
                val propertyManager = infra.propertyManager
                // Both flags are read once from the property that is active at construction, so a
                // later property change does not add or remove these extensions.
                if (propertyManager.activeProperty.supportOasis) {
                    this.add(JGOOasisMobileExtension(infra))
                }
                if (propertyManager.activeProperty.supportStationCasinosSSO) {
                    this.add(JGOStationCasinosSSOExtension(infra))
                }
            }
        }
    }
}
