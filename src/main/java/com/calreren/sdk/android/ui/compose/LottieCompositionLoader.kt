package com.calreren.sdk.android.ui.compose

import io.github.alexzhirkevich.compottie.H_2
import io.github.alexzhirkevich.compottie.LottieAnimationFormat
import io.github.alexzhirkevich.compottie.a_2
import io.github.alexzhirkevich.compottie.c_2

/**
 * Builds the composition spec for [url] with an undefined format, the default request and the default cache strategy.
 */
internal class LottieCompositionLoader(private val url: String) {
    /**
     * c_2.b.value is read on every call, so each spec takes whatever that value holds at that
     * moment.
     */
    suspend operator fun invoke(): H_2 =
        H_2(url, LottieAnimationFormat.Undefined, a_2.b, c_2.b.value)
}
