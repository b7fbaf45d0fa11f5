/*
 * Pairs an integer index with an arbitrary, nullable data value.
 */
package com.calreren.sdk.box

data class JGOReplicantSpec(
    val index: Int,
    val data: Any?
)
