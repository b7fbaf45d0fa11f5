/*
 * Empty companion type; JGOImageCaptureScale holds one shared instance.
 */
package com.calreren.sdk.ui;

public final class ImageCaptureCompanion {
}
