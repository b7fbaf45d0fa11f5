/*
 * Orders ShareChoiceAction items by the declaration order of their choice, so FACEBOOK sorts first
 * and SMS last.
 */
package com.calreren.sdk.android;

import app.util.Comparisons;

import java.util.Comparator;

public final class OrdinalComparator implements Comparator
{
    @Override
    public final int compare(final Object t, final Object t2) {
        return Comparisons.compare(((ShareChoiceAction)t).choice.ordinal(), ((ShareChoiceAction)t2).choice.ordinal());
    }
}
