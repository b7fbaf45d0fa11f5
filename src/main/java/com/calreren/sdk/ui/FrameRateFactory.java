package com.calreren.sdk.ui;

public final class FrameRateFactory {
    // Falls back to 1 unless the value is positive and divides 60 evenly.
    public static JGOTimePickerConfiguration frameRateFor(Integer frames) {
        int frameRate;
        // Null and zero are rejected before the modulo, so it never divides by zero. For example,
        // 15 is kept and 24 gives 1.
        if (frames != null && frames > 0 && 60 % frames == 0) {
            frameRate = frames;
        } else {
            frameRate = 1;
        }
        return new JGOTimePickerConfiguration(frameRate);
    }
}
