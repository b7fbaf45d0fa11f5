package com.calreren.sdk.ui;

/**
 * What the Compose layers render for one box: the scene's root item, each replicated item and
 * the view-state holders all refer to the box through this type.
 */
public interface BoxItem {
}
