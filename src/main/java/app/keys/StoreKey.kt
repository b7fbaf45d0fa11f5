package app.keys

/**
 * The key of a value in a ValueStore: any value with equals and hashCode.
 */
typealias StoreKey = Any
