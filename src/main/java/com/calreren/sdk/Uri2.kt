package com.calreren.sdk

import com.calreren.sdk.util.HexColor

/**
 * Launch the URI.
 */
public data class Uri2(
    val uri: String,
    val toolbarColor: HexColor? = null,
    val foregroundColor: HexColor? = null,
    val backButtonText: String? = null,
    val navigate: Boolean = false
) : JGOSDKResultBase() {
    /**
     * Printed as Uri, not Uri2; this text appears in the launch-failure report.
     */
    override fun toString(): String =
        "Uri(uri=$uri, toolbarColor=$toolbarColor, foregroundColor=$foregroundColor, " +
            "backButtonText=$backButtonText, navigate=$navigate)"

    /**
     * The same launch (colors, back text, navigate) for another address.
     */
    fun withUri(uri: String): Uri2 = copy(uri = uri)
}
