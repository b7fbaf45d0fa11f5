package initializers

import org.koin.dsl.ModuleDeclaration

/** Declares the definitions of a Koin module. */
typealias GroupInitializer = ModuleDeclaration
