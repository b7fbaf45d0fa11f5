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
}
