package com.calreren.sdk.network

internal object BitmapSizeInterceptor : coil3.intercept.e {
    override suspend fun a(chain: coil3.intercept.f_2): Z0.i_2 {
        val imageChain = chain.d

        val imageResult = chain.a()
        val size = imageResult.a()?.b()

        // A null size, or any size below the limit, returns imageResult unchanged.
        return when {
            // 100 MiB
            size != null && size >= 104_857_600L -> {

                Z0.b_2(
                    imageChain.a(),
                    imageChain,
                    RuntimeException("Bitmap is too large (${size} bytes)")
                )
            }

            else -> imageResult
        }
    }
}
