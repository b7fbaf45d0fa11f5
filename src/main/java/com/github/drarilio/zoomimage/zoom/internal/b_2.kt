package com.github.drarilio.zoomimage.zoom.internal

import F1.c_2
import F1.f_2

/**
 * All inputs are read-only, so each lazy value below stays consistent with them once it has been
 * computed.
 */
internal class b_2(
    val a: Long,
    val b: Long,
    val contentScale: f_2,
    val d: c_2?
) {

    // Each value is computed on first access by the shared initializer a_2, selected by index
    val e by lazy(a_2(this, 0))
    val f by lazy(a_2(this, 1))
    val g by lazy(a_2(this, 2))
    val h by lazy(a_2(this, 3))
    val i by lazy(a_2(this, 4))
    val j by lazy(a_2(this, 5))
    val k by lazy(a_2(this, 6))
    val l_2 by lazy(a_2(this, 7))
    val m by lazy(a_2(this, 9))
}
