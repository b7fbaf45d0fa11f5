package timesources

import com.calreren.sdk.box.VariableRepository
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.monitor.CurrentTimeSource
import com.calreren.sdk.monitor.VariableFactory

/** The time source of these variables: [clock]'s time, once "currentTime" has been read. */
fun VariableRepository.currentTimeSource(clock: SessionClock): VariableFactory = CurrentTimeSource(this, clock)
