/*
 * Carries text with integer width and height as a BoxBase value.
 */
package com.calreren.sdk.box

data class QRCode(
    val text: String,
    val width: Int,
    val height: Int,
) : BoxBase()
