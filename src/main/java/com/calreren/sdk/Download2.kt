/*
 * File save request; toString prints it under the name Download.
 */
package com.calreren.sdk

public data class Download2(val uri: String, val filename: String) : JGOSDKResultBase() {
    override fun toString(): String = "Download(uri=$uri, filename=$filename)"
}
