/*
 * Maps the pager's current page, current page index and transition keys, plus the shared BOX_LOOP
 * key, to cases 1 to 4 by ordinal; other keys read 0. Each entry is written in its own try, so a
 * constant absent at run time skips only that entry.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

/**
 * Switch table over the pager box attribute keys.
 */
public abstract class PagerBoxKeyMapping {
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;

    static {
        int[] is = new int[JGONodeAttributeKey.values().length];
        try {
            is[JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.PAGERBOX_CURRENT_PAGE_INDEX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.PAGERBOX_TRANSITION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGONodeAttributeKey.BOX_LOOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is;
    }
}
