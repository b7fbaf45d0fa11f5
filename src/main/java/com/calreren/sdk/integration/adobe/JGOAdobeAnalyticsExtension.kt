/*
 * Adobe Analytics integration that adds only an empty companion to its analytics base class.
 */
package com.calreren.sdk.integration.adobe

import com.calreren.sdk.report.JGOAnalyticsExtension

/**
 * Integrates with AdobeAnalytics.
 */
public abstract class JGOAdobeAnalyticsExtension : JGOAnalyticsExtension() {
    public companion object
}
