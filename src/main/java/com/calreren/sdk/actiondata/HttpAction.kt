package com.calreren.sdk.actiondata

/** The HTTP action, which opens its URL outside the app, as the action factory names it. */
internal typealias HttpAction = JGOADExternalUrl
