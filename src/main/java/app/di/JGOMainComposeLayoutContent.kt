package app.di

import androidx.compose.runtime.Composer
import com.calreren.sdk.android.ui.compose.JGOMainComposeLayout
import com.calreren.sdk.android.ui.compose.invokeComposable

/**
 * Composes the layout's content from code that drives the composer by hand (the restart of the
 * activity's root).
 */
internal fun JGOMainComposeLayout.Content(composer: Composer, changed: Int) =
    invokeComposable(composer, changed) { Content() }
