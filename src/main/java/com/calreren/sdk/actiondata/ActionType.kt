package com.calreren.sdk.actiondata

/** The action types, as its callers name JGOActionType. */
typealias ActionType = JGOActionType
