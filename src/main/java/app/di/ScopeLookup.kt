package app.di

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Koin lookup with its arguments in the order the factories of this package pass them:
 * qualifier, parameters, then the class to resolve.
 */
fun <T : Any> Scope.get(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<T>): T =
    get(clazz, qualifier, parameters)
