package com.calreren.sdk.ui;

/**
 * A box as the Compose layers render it: a scene's root box, a page, an element. The element
 * interfaces add listener registration to it.
 */
public interface Document extends BoxItem {
}
