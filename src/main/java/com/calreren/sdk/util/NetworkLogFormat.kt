package com.calreren.sdk.util

import com.calreren.sdk.network.NetworkInfo2
import com.calreren.sdk.network.serializedString

/** The network state as it goes into a log line: "n/a" before the first state is seen. */
internal fun formatForLog(state: NetworkInfo2?): String = state.serializedString()
