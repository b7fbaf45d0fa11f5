package com.calreren.sdk.infra

import core.SdkContext
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.koinApplication

/**
 * Builds the SDK's Koin graph; each call makes a new, separate graph.
 */
class AppDependenciesCompanion {
    /**
     * Loads [module] with [sdkContext] declared, runs [declarations] on the new graph (the
     * instances the caller supplies) and only then creates the eager instances, so that those can
     * use them.
     */
    fun create(sdkContext: SdkContext, module: Module, declarations: Koin.() -> Unit): Koin {
        val koin = koinApplication(createEagerInstances = false) { modules(module) }.koin
        koin.declare(sdkContext)
        koin.declarations()
        koin.createEagerInstances()
        return koin
    }
}
