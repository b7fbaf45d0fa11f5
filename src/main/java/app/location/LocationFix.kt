package app.location

/** A location fix, as its callers name JGOLocationFix. */
typealias LocationFix = JGOLocationFix
