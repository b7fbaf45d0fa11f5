/*
 * Empty interface for the targets passed to addListener and appliers.
 */
package com.calreren.sdk.ui;

public interface UiTarget {
}
