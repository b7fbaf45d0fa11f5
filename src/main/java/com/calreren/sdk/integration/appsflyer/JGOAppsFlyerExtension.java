/*
 * Abstract analytics extension subtype whose only addition is a static companion instance created
 * at class load.
 */
package com.calreren.sdk.integration.appsflyer;

import com.calreren.sdk.report.JGOAnalyticsExtension;

/**
 * AppsFlyer Analytics integration
 */
public abstract class JGOAppsFlyerExtension extends JGOAnalyticsExtension {
	public static final AppsFlyerCompanion Companion = new AppsFlyerCompanion();
}
