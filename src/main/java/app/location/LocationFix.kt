package app.location

/** A location fix, as the first commit's callers name JGOLocationFix. */
typealias LocationFix = JGOLocationFix
