package com.calreren.android;

/**
 * Declares no members, so subclasses must implement kotlin.jvm.functions.Function1 themselves.
 */
public abstract class AbstractCallback implements kotlin.jvm.functions.Function1 {
}
