/*
 * Abstract analytics extension subtype whose sole addition is a static companion object.
 */
package com.calreren.sdk.integration.braze;

import com.calreren.sdk.report.JGOAnalyticsExtension;

public abstract class JGOBrazeExtension extends JGOAnalyticsExtension {
	public static final BrazeCompanion Companion = new BrazeCompanion();
}
