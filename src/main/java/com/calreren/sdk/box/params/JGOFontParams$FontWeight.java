/*
 * Enumerates font weights from THIN to BLACK, with numeric values rising by 100 from 100 to 900,
 * and each weight accepting one or more names. A static initializer pairs every name with its
 * weight and builds one shared lookup from those pairs. getKey and toString report the first name
 * in each weight's set.
 */
package com.calreren.sdk.box.params;

import kotlin.collections.SetsKt;

import app.box.layout.ErrorValue;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public enum JGOFontParams$FontWeight {
    THIN(SetsKt.setOf("thin"), 100),
    EXTRA_LIGHT(SetsKt.setOf(new String[]{"extraLight", "ultraLight"}), 200),
    LIGHT(SetsKt.setOf("light"), 300),
    NORMAL(SetsKt.setOf(new String[]{"normal", "regular", "book"}), 400),
    MEDIUM(SetsKt.setOf("medium"), 500),
    SEMI_BOLD(SetsKt.setOf(new String[]{"semiBold", "demiBold"}), 600),
    BOLD(SetsKt.setOf("bold"), 700),
    EXTRA_BOLD(SetsKt.setOf(new String[]{"extraBold", "ultraBold"}), 800),
    BLACK(SetsKt.setOf(new String[]{"black", "heavy"}), 900);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final ErrorValue Companion = new ErrorValue();
    public static final com.calreren.sdk.util.CaseInsensitiveLookup lookup;
    private final Set<String> names;
    private final int value;

    // Maps every name of every weight to that weight.
    static {
        // Calling getEntries here depends on $ENTRIES being declared above this block, because
        // static initializers run in text order; if the block moved higher, weights would be null.
        Iterable weights = getEntries();
        ArrayList allPairs = new ArrayList<>();
        for (JGOFontParams$FontWeight weight : (Iterable<JGOFontParams$FontWeight>) weights) {
            Iterable<String> weightNames = (Iterable) weight.names;
            // The list is sized to the number of names, so NORMAL yields three pairs, one each for
            // normal, regular and book, all mapped to NORMAL.
            ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(weightNames, 10));
            for (String name : weightNames) {
                pairs.add(new Pair(name, weight));
            }
            CollectionsKt.addAll(allPairs, pairs);
        }
        lookup = new com.calreren.sdk.util.CaseInsensitiveLookup(allPairs);
    }

    private JGOFontParams$FontWeight(Set set, int i) {
        this.names = set;
        this.value = i;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final Set<String> getNames() {
        return this.names;
    }

    public final int getValue() {
        return this.value;
    }

    public final String getKey() {
        // setOf keeps insertion order, so the key is the first listed name: NORMAL gives "normal"
        // and EXTRA_LIGHT gives "extraLight".
        return (String) CollectionsKt.first((Iterable) this.names);
    }

    @Override
    public String toString() {
        return getKey();
    }
}
