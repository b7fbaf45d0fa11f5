/*
 * Declares an abstract base class with no members of its own.
 */
package com.calreren.sdk;

public abstract class JGOSDKResultBase {}
