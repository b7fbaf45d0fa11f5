package com.calreren.sdk.integration.idcomply

/**
 * How an IDComply capture ended.
 */
public sealed interface JGOIDComplyCaptureResult {
    /** The user left the capture without taking an image. */
    public data object Cancelled : JGOIDComplyCaptureResult

    /** The capture took [image] (its URI). */
    public data class Captured(val image: String) : JGOIDComplyCaptureResult
}
