/*
 * Adapts three kinds of notification to one observer type, where kind picks how data and target
 * are cast and used. Kind 0 copies a property's SMS keyword into the lifecycle's variable. Kind 1
 * turns an integer code into an app-cycle callback on the target. Any other kind forwards a
 * breadcrumb event to the error-reporting client. A data or target of the wrong type for the
 * chosen kind throws ClassCastException.
 */
package com.calreren.sdk.infra

import com.bugsnag.android.BreadcrumbType
import com.calreren.sdk.api.JGOAppCycleListener
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.util.Observer
import com.calreren.sdk.infra.JGOLogger.Breadcrumb.Type as BreadcrumbCategory

// kind selects which observer this instance acts as and how target is used
class ObserverDispatcher (val target: Any, val kind: Int): Observer<Any?> {

    override fun observe(data: Any?) {
        when (kind) {
            0 -> {
                val property = data as JGOProperty
                // Does nothing when the store has no variable of that name.
                val keywordVar = (target as JGOLifecycle).monitorStore.findVariable("sms_keyword")
                keywordVar?.setValue(property.smsKeyword)
            }

            1 -> {
                val value = (data as IntWrapper).value
                val adapter = target as AppCycleListenerAdapter
                // Codes 0 to 8 map to fixed callbacks; any other value, including negatives, falls
                // through to onContentResumed.
                when (value) {
                    0 -> (adapter as JGOAppCycleListener).onClearAppData()
                    1 -> (adapter as JGOAppCycleListener).onAppStarted()
                    2 -> (adapter as JGOAppCycleListener).onAllViewsStopped()
                    3 -> (adapter as JGOAppCycleListener).onViewCreated()
                    4 -> (adapter as JGOAppCycleListener).onViewDestroyed()
                    5 -> (adapter as JGOAppCycleListener).onViewPaused()
                    6 -> (adapter as JGOAppCycleListener).onViewResumed()
                    7 -> (adapter as JGOAppCycleListener).onViewStarted()
                    8 -> (adapter as JGOAppCycleListener).onViewStopped()
                    else -> (adapter as JGOAppCycleListener).onContentResumed()
                }
            }

            else -> {
                val event = data as BreadcrumbEvent
                val type: BreadcrumbType
                val s: String
                // Only navigation events keep their category; every other type is reported as a
                // manual breadcrumb.
                when (event.type) {
                    BreadcrumbCategory.NAVIGATION -> {
                        type = BreadcrumbType.NAVIGATION
                        s = "Navigate"
                    }

                    else -> {
                        type = BreadcrumbType.MANUAL
                        s = "Manual"
                    }
                }

                val metadata = event.data
                (target as com.bugsnag.android.Client).leaveBreadcrumb(s, metadata, type)
            }
        }
    }

}
