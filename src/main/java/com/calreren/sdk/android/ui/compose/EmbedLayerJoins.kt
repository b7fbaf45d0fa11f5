package com.calreren.sdk.android.ui.compose

import androidx.compose.runtime.Composer
import com.calreren.android.AppComponents
import com.calreren.sdk.box.JGOEmbedBox
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.infra.AppDependencies
import com.calreren.sdk.infra.WebBridge
import com.calreren.sdk.ui.EmbedViewModel
import com.calreren.sdk.util.JGOLogLevel

/** The embed box's type attribute (an [JGOEmbedBox.EmbedType]). */
internal val JGOEmbedBox.embedTypeProp: NodeAttributeProperty
    get() = getAttributeParam(JGONodeAttributeKey.EMBED_BOX_TYPE)!!

/** The extensions that supply the views of embed boxes. */
internal val AppDependencies.embedProvider: WebBridge
    get() = webBridge

/** The embed of [embedType], the current value of an embed box's type attribute. */
internal suspend fun WebBridge.getEmbed(embedType: Any?): Any? = getEmbed(embedType as JGOEmbedBox.EmbedType)

/** Logs [message] at [level] through the SDK's logger. */
internal fun AppComponents.log(level: JGOLogLevel, message: () -> String) = infra.logger.log(level, message)

/** The embed layer of [viewModel], as ContentBlockLambda restarts it: see the hand-driven [JGOEmbedLayer]. */
fun renderEmbedLayer(viewModel: EmbedViewModel, composer: Composer, changed: Int) =
    JGOEmbedLayer(viewModel, composer, changed)
