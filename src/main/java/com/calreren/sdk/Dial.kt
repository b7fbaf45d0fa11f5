/*
 * Phone-dial request; a failed launch is reported as TEL.
 */
package com.calreren.sdk

public data class Dial(val tel: String) : JGOSDKResultBase()
