package groups

import org.koin.core.module.Module

/** A Koin module: a group of definitions. */
typealias DefinitionGroup = Module

/**
 * A new, empty Koin module whose singletons are created at start when [createdAtStart] is set.
 * Koin lets every module override earlier definitions, so [override] needs no setting of its own.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DefinitionGroup(createdAtStart: Boolean, override: Boolean): Module = Module(createdAtStart)
