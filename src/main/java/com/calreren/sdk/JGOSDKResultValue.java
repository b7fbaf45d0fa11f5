/*
 * Holds two shared instances, primary and secondary, which differ only by reference identity.
 */
package com.calreren.sdk;

public final class JGOSDKResultValue extends JGOSDKResultBase {
    public static final JGOSDKResultValue primary = new JGOSDKResultValue();
    public static final JGOSDKResultValue secondary = new JGOSDKResultValue();
}
