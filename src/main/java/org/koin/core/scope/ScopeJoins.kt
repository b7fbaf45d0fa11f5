package org.koin.core.scope

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/*
 * The minified name of Koin's scope lookup that the SDK calls, joined to the
 * public call that does the same, so that the calls compile as they are.
 */

/** The instance of [clazz] under [qualifier] that this scope gives, built with [parameters]. */
fun Scope.a(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): Any? =
    get(clazz, qualifier, parameters)
