/*
 * Email compose request; a failed launch is reported as MAILTO.
 */
package com.calreren.sdk

public data class Email(
    val mailto: String,
    val mailSubject: String?,
    val mailMessage: String?,
) : JGOSDKResultBase()
