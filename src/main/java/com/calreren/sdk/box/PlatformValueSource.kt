/*
 * Reads store variables with platform-specific overrides. A lookup tries the key suffixed with the
 * upper-cased platform value first, then the plain key. Subscribers are forwarded to the store's
 * change stream.
 */
package com.calreren.sdk.box

import com.calreren.sdk.android.ObserverAdapter
import com.calreren.sdk.platform.JGOTargetPlatform
import com.calreren.sdk.util.Observable
import com.calreren.sdk.util.Observer
import com.calreren.sdk.util.Subscription
import app.modules.ExpressionContext
import java.util.Locale

public class PlatformValueSource(
    private val store: VariableStore,
    private val platform: JGOTargetPlatform
)  : Observable(){

    override fun subscribe(observer: Observer<Any?>): Subscription {
        return store.changes.subscribe(ObserverAdapter(observer, 2))
    }


    fun lookupPlatformValue(key: String): Any? {
        val suffix = platform.value.uppercase(Locale.ROOT)
        // For example, key "title" on platform value "ios" tries "title_IOS" first. A null result
        // there counts as missing.
        val fullKey = "${key}_${suffix}"
        return store.getVariableInContext(fullKey, ExpressionContext.DEFAULT)
            ?: store.getVariableInContext(key, ExpressionContext.DEFAULT)
    }

}
