package owners

/** Whether a Koin module's singletons are created when Koin starts (the module's createdAtStart). */
typealias DefinitionOwner = Boolean
