/*
 * Empty final class with no fields or methods; it carries no state.
 */
package com.calreren.sdk.box;

public final class BoxMarkerP {}
