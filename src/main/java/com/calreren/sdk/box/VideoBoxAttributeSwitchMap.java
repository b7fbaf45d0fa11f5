/*
 * Maps eight JGONodeAttributeKey constants, the video source, autoplay, loop and the video
 * gravity, controls, volume, playing and current-time keys, to case numbers 1 to 8.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class VideoBoxAttributeSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        // Sized by the full key set, so every attribute key indexes safely and unlisted keys read
        // 0.
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.VIDEOBOX_VIDEO_SOURCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The shared AUTOPLAY key is numbered 2 here, independently of its number in the
            // Lottie table.
            is[JGONodeAttributeKey.AUTOPLAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_LOOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.VIDEOBOX_VIDEO_GRAVITY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.VIDEOBOX_VIDEO_CONTROLS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.VIDEOBOX_VIDEO_VOLUME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.VIDEOBOX_VIDEO_PLAYING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.VIDEOBOX_VIDEO_CURRENT_TIME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
