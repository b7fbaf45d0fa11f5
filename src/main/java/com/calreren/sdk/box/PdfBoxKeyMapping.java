/*
 * Maps the document URI key, the shared BOX_ORIENTATION key and the continuous-mode key to cases 1
 * to 3 by ordinal at class initialization. Unlisted keys read 0, and an absent constant leaves its
 * slot at 0 without failing.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the PDF box attribute keys.
 */
public abstract class PdfBoxKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.PDF_DOCUMENT_URI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_ORIENTATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.PDF_CONTINUOUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
