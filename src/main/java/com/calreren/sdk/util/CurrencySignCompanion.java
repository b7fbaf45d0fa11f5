/*
 * Empty companion holder; JGONumberFormatOptions$CurrencySign keeps one instance as Companion.
 */
package com.calreren.sdk.util;

public final class CurrencySignCompanion {
}
