package com.calreren.sdk

import app.misc.AppFunctions
import com.calreren.android.AppComponents
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The SDK's Koin module on Android: the application module (AppFunctions kind 23) and the
 * AppComponents built on it.
 */
@Suppress("UNCHECKED_CAST")
fun androidModule(): Module = module {
    includes(module(moduleDeclaration = AppFunctions(23) as (Module) -> Unit))
    single { AppComponents(get(), get(), get(), get(), get(), get(), get(), get()) }
}
