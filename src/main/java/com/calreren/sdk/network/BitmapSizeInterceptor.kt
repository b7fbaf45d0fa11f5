/*
 * Coil interceptor that lets the rest of the chain load the image first, then replaces any result
 * whose image size reaches the limit with an error result.
 */
package com.calreren.sdk.network

internal object BitmapSizeInterceptor : coil3.intercept.Interceptor {
    override suspend fun intercept(chain: coil3.intercept.Interceptor.Chain): coil3.request.ImageResult {
        val imageChain = chain.request

        val imageResult = chain.proceed()
        // A result with no image has a null size and passes through unchanged.
        val size = imageResult.image?.size

        return when {
            // 100 MiB
            size != null && size >= 104_857_600L -> {

                coil3.request.ErrorResult(
                    imageChain.error(),
                    imageChain,
                    RuntimeException("Bitmap is too large (${size} bytes)")
                )
            }

            else -> imageResult
        }
    }
}
