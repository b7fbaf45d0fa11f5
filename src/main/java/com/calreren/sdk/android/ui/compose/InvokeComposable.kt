package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Calls a library composable from code that drives the composer by hand: at run time a
// composable lambda is a function of the composer and the changed flags.
@Suppress("UNCHECKED_CAST")
fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed)

// The same for a composable that returns a value (a remembered state, a produced state).
@Suppress("UNCHECKED_CAST")
fun <T> invokeComposableValue(composer: Composer, changed: Int, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, changed)

// A composable lambda made by hand (composableLambda) as the composable function type that a library
// composable takes. It implements every arity, and Kotlin's cast to a function type checks only the
// first arity it finds (two), so an `as` cast to any other arity fails: this cast checks nothing.
@Suppress("UNCHECKED_CAST")
fun <T> androidx.compose.runtime.internal.ComposableLambda.asComposable(): T = this as T
