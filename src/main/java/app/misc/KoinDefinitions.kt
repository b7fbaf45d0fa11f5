package app.misc

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Declares a singleton of type [T] whose body is one of the kind-selected factory objects: the
 * object is called with the resolving scope and the lookup's parameters, and its result is the
 * instance.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Module.single(
    qualifier: Qualifier? = null,
    createdAtStart: Boolean = false,
    noinline definition: Function2<Nothing, Nothing, Any?>,
): KoinDefinition<T> {
    val body = definition as (Scope, ParametersHolder) -> Any?
    return single(qualifier, createdAtStart) { parameters -> body(this, parameters) as T }
}
