/*
 * A final class with no members; AppComponents receives one and stores it.
 */
package com.calreren.android;

public final class EmptyModule {
}
