package com.calreren.android;

/**
 * Declares no members, so subclasses must implement C6.c_2 themselves.
 */
public abstract class AbstractCallback implements C6.c_2 {
}
