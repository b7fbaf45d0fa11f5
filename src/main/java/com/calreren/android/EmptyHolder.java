/*
 * A final class with no fields or methods.
 */
package com.calreren.android;

public final class EmptyHolder
{
}
