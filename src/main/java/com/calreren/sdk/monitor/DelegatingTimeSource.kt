/*
 * Wraps a time source built once from the repository and clock, forwarding every create call to
 * it.
 */
package com.calreren.sdk.monitor

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.Duration2
import app.modules.ExpressionContext
import timesources.currentTimeSource

class DelegatingTimeSource(
    variables: VariableRepository,
    clock: SessionClock
) : VariableFactory {
    /**
     * Created during construction, so all create calls reuse this instance.
     */
    val source = variables.currentTimeSource(clock)
    override fun create(context: ExpressionContext): Duration2 = source.create(context)
}
