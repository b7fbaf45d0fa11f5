/*
 * Works as a filter function. With kind 0 it treats the input as an Element and returns true only
 * when the identifier equals value, BaseBox.isHiddenBox reports the element hidden and the element
 * is active. Any other kind passes the input to h1 on value.
 */
package com.calreren.sdk.box

class NodeFilter(
    private val value: String,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                val element = input as Element
                with(element.identifier.get() == value) {
                    this && BaseBox.isHiddenBox(element) && element.isActive()
                }
            }

            else -> value.h1(input as H6.h_2)
        }
}
