/*
 * Carries one SDK event to observers: a type name such as "jgo_get_data" and an optional payload
 * that defaults to null.
 */
package com.calreren.sdk

data class JGOSDKEvent(val type: String, val data: String? = null)
