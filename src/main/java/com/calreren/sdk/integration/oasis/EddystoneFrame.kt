package com.calreren.sdk.integration.oasis

/**
 * A frame of an Eddystone beacon's service data; EddystoneFrameParser picks the kind by the
 * frame-type byte.
 */
interface EddystoneFrame
