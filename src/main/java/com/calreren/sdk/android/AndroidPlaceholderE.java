/*
 * Empty final class with no fields, methods or behavior at all.
 */
package com.calreren.sdk.android;

public final class AndroidPlaceholderE
{
}
