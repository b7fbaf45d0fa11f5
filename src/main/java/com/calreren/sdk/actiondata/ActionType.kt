package com.calreren.sdk.actiondata

/** The action types, as the first commit's callers name JGOActionType. */
typealias ActionType = JGOActionType
