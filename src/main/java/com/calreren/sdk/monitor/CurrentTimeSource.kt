package com.calreren.sdk.monitor

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.currentTimestamp
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.Duration2
import app.modules.ExpressionContext

class CurrentTimeSource(val store: VariableRepository, val clock: SessionClock) : VariableFactory {
    override fun create(context: ExpressionContext): Duration2 {
        // The "currentTime" variable is evaluated if present; the returned time always comes from the clock.
        store.findVariable("currentTime")?.readValue(context)
        // The variable's value is discarded, so its evaluation matters only for side effects.
        return clock.currentTimestamp()
    }
}
