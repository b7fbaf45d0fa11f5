/*
 * Text-message request; a failed launch is reported as SMS.
 */
package com.calreren.sdk

public data class Sms(
    val recipient: String,
    val message: String?,
) : JGOSDKResultBase()
