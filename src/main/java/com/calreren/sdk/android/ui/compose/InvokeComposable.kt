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
