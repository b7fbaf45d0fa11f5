package com.calreren.sdk.android.ui.compose

// type 0 builds the disposable effect of the layout, other types return the layout's view
class EffectLambda(
    private val host: JGOMainComposeLayout,
    private val type: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            // Each call makes a new handle tied to this layout; any other type returns the
            // layout's coilImageLoader.
            0 -> DisposableEffectHandle(host, 0)

            else -> host.coilImageLoader
        }
    }
}
