/*
 * Immutable pair of a ColorValue and an int index; the constructor takes the data first and the
 * index second.
 */
package com.calreren.sdk.android.ui.compose;

import com.calreren.sdk.box.ColorValue;

public final class PageLayoutData {
    public final int index;
    public final ColorValue data;

    public PageLayoutData(ColorValue data, int index) {
        this.index = index;
        this.data = data;
    }
}
