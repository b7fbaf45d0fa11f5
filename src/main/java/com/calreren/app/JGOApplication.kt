/*
 * Application entry point that builds the property from PropertyConfig.PROP_CONFIG, sets up
 * Bugsnag-backed observers unless the property code is "test", and hands them to the inherited
 * init. If init throws, the error is reported as FATAL through the error observer when there is
 * one, then rethrown so startup still fails.
 */
package com.calreren.app

import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.calreren.PropertyConfig
import com.calreren.sdk.infra.BreadcrumbEvent
import com.calreren.sdk.infra.ClientObserver
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.ReportedErrorEvent
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.ReportingObserver
import core.SdkContext

public open class JGOApplication : com.calreren.sdk.android.JGOApplication() {
    override fun onCreate() {
        super.onCreate()
        val code = PropertyConfig.PROP_CONFIG
        val propertyCode = JGOProperty("cjgr", code)
        // For the "test" property code both observers are null and Bugsnag is never started.
        val (errorObserver : Observer<ReportedErrorEvent>?, extraObserver: Observer<BreadcrumbEvent>?) = if ("test" == propertyCode.propertyCode.value) {
            null to null
        } else {
            val config = try {
                Configuration.load(this)
            } catch (exception: Exception) {
                // A manifest without readable Bugsnag config makes onCreate fail here.
                throw IllegalStateException("Bugsnag is unable to read config from manifest.", exception)
            }

            // Bugsnag does not record uncaught exceptions on its own; errors reach it through the
            // observers built below.
            config.enabledErrorTypes.unhandledExceptions = false
            config.projectPackages = setOf("com.calreren")
            Bugsnag.start(this, config)
            val client = Bugsnag.getClient()

            ReportingObserver(
                client,
                1,
                propertyCode,
                this
            ) to ClientObserver(client, 2)
        }

        try {
            init(
                SdkContext(
                    propertyCode,
                    listOf(),
                    false
                ),
                errorObserver,
                extraObserver,
                null,
                false,
            )
        } catch (initialized: Throwable) {
            errorObserver?.observe(initialized.let { error ->
                ReportedErrorEvent(
                    error,
                    JGOLogger.ReportedError.Severity.FATAL
                )
            })
            throw initialized
        }
    }
}
