/*
 * Declares an interface with no methods, which any class may implement.
 */
package com.calreren.sdk;

public interface JGOSDKEventListener {}
