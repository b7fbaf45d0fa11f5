package org.koin.core.scope

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/*
 * The first commit's minified name of Koin's scope lookup (../shared/WORK.md, rule 4), joined to the
 * public call that does the same, so that the given lines stand as written.
 */

/** The instance of [clazz] under [qualifier] that this scope gives, built with [parameters]. */
fun Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): Any? =
    get(clazz, qualifier, parameters)
