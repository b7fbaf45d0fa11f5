package layout

import java.net.URI
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

/** Declares this initializer's definitions in [module]. */
fun ModuleDeclaration.configure(module: Module) = invoke(module)

/** This URI with its path normalized: "." segments dropped and "a/.." pairs resolved. */
fun URI.normalized(): URI = normalize()
