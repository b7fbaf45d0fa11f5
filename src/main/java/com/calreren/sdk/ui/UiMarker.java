/*
 * Empty marker interface that several element interfaces also extend.
 */
package com.calreren.sdk.ui;

public interface UiMarker {
}
