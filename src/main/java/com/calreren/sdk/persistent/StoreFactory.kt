package com.calreren.sdk.persistent

/**
 * The factory the persistence layer is built with, as the dependency graph holds it: one
 * instance per [kind], kept as a single and bound as [PersistentFactory]. Nothing reads a member
 * of it; the graph only needs the instance.
 */
class StoreFactory(@JvmField val kind: Int)
