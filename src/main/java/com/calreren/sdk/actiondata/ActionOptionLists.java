/*
 * Holds two parallel lists of option values and labels. ActionOptionsParser fills both lists to
 * the same length.
 */
package com.calreren.sdk.actiondata;

import java.util.ArrayList;

public final class ActionOptionLists {
    public final ArrayList values;
    public final ArrayList labels;

    public ActionOptionLists(ArrayList values, ArrayList labels) {
        this.values = values;
        this.labels = labels;
    }
}
