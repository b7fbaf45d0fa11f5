/*
 * Gives each instance three separate ObservableSource objects, unlike ViewStateHolder, whose two
 * slots are one object.
 */
package com.calreren.sdk.infra;

import com.calreren.sdk.box.ObservableSource;

public final class ThreeSlotState {
    public final ObservableSource pending = new ObservableSource();
    public final ObservableSource active = new ObservableSource();
    public final ObservableSource completed = new ObservableSource();
}
