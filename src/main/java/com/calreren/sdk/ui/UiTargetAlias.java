/*
 * Subinterface of UiTarget that adds no members of its own.
 */
package com.calreren.sdk.ui;

public interface UiTargetAlias extends UiTarget {
}
