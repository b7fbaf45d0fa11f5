package registry

/** A value registered under its class. */
typealias Value = Any
