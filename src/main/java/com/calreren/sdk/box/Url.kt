/*
 * Holds a single path string as a BoxBase value.
 */
package com.calreren.sdk.box

data class Url(
    val path: String
) : BoxBase()
