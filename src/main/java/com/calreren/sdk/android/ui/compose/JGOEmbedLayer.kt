/*
 * Resolves the embed for a box's embed type and holds it as Compose state. JGOEmbedLayer starts
 * produceState keyed on the view model, with null as the first value. embedProducer reads the
 * box's current embed type, asks the app's embed provider for that type's embed, logs the result
 * at debug level and publishes it as the state value.
 */
package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.produceState
import com.calreren.android.AppComponents
import com.calreren.sdk.box.JGOEmbedBox as JGOEmbedBoxModel
import com.calreren.sdk.ui.EmbedViewModel
import com.calreren.sdk.ui.JGOEmbedViewModel
import com.calreren.sdk.util.JGOLogLevel

@Composable
internal fun JGOEmbedLayer(viewModel: JGOEmbedViewModel) {
    val embed by produceState<Any?>(initialValue = null, viewModel, embedProducer(viewModel))
}

/** The producer of [JGOEmbedLayer]'s embed: the embed of the box's type, as the app's extensions supply it. */
internal fun embedProducer(viewModel: EmbedViewModel): suspend ProduceStateScope<Any?>.() -> Unit = {
        val appComponents = try {
            // A null AppComponents.instance makes !! throw, and that is rethrown as a
            // RuntimeException naming the setup call.
            AppComponents.instance!!
        } catch (e: NullPointerException) {
            throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
        }
        val embedType = (viewModel as JGOEmbedBoxModel).embedTypeProp.current()
        val loaded = appComponents.infra.embedProvider.getEmbed(embedType)
        val logComponents = try {
            AppComponents.instance!!
        } catch (e: NullPointerException) {
            throw RuntimeException("You must first call JGOSDKDelegate.onCreate")
        }
        logComponents.log(JGOLogLevel.DEBUG) { "embed = $loaded" }
        value = loaded
}
