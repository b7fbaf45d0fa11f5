/*
 * Abstract base class with no fields, constructors or methods of its own.
 */
package com.calreren.sdk.box;

public abstract class BoxBase {}
