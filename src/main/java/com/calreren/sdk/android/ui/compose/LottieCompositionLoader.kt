package com.calreren.sdk.android.ui.compose

import io.github.alexzhirkevich.compottie.LottieAnimationFormat
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.Url

/**
 * Builds the composition spec for [url] with an undefined format, the default request and the default cache strategy.
 */
internal class LottieCompositionLoader(private val url: String) {
    /**
     * c_2.b.value is read on every call, so each spec takes whatever that value holds at that
     * moment.
     */
    suspend operator fun invoke(): LottieCompositionSpec =
        LottieCompositionSpec.Url(url, LottieAnimationFormat.Undefined)
}
