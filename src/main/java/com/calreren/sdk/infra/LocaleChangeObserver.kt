/*
 * Passes the owner's current locale to the delegate only when the changed variable is the
 * repository's "locale" variable; all other changes are ignored.
 */
package com.calreren.sdk.infra

import com.calreren.sdk.monitor.JGOVariable
import com.calreren.sdk.monitor.Variable
import com.calreren.sdk.util.Observer

class LocaleChangeObserver(
    private val owner: LocaleManager2,
    private val delegate: Observer<Any?>,
) : Observer<Any?> {
    override fun observe(value: Any?) {
        if (value as JGOVariable == owner.monitors.findVariable("locale")) {
            delegate.observe(owner.currentLocale)
        }
    }
}
