/*
 * Builds, once when the class loads, a lookup from each JSON key to all date/time components that
 * report it. The lookup spans the weekday, year, month, day, hour, minute, second and time-zone
 * enums. INSTANCE is what DateTimeComponent exposes as Companion.
 */
package com.calreren.sdk.infra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.sequences.Sequence;

public final class DateTimeComponents {
    public static final DateTimeComponents INSTANCE = new DateTimeComponents();
    /**
     * A raw map from key string to a List of components; its keys iterate in first-seen order, and
     * a key no component reports gets null from get.
     */
    public static final LinkedHashMap byJsonKey;

    // Groups every date/time component into lists keyed by its JSON key.
    static {
        // Flattens the eight enum arrays in the order listed, each enum's constants in declaration
        // order, so a key shared across enums lists weekday parts first and time-zone parts last.
        Sequence allComponents = kotlin.sequences.SequencesKt.flatMap(
                kotlin.collections.ArraysKt.asSequence(
                        new JGODateTimeFormat$DateTimeComponent[][] {
                            JGODateTimeFormat$DateTimeComponent$Weekday.values(),
                            JGODateTimeFormat$DateTimeComponent$Year.values(),
                            JGODateTimeFormat$DateTimeComponent$Month.values(),
                            JGODateTimeFormat$DateTimeComponent$Day.values(),
                            JGODateTimeFormat$DateTimeComponent$Hour.values(),
                            JGODateTimeFormat$DateTimeComponent$Minute.values(),
                            JGODateTimeFormat$DateTimeComponent$Second.values(),
                            JGODateTimeFormat$DateTimeComponent$TimeZone.values()
                        }),
                (JGODateTimeFormat$DateTimeComponent[] group) -> kotlin.collections.ArraysKt.asSequence(group));
        LinkedHashMap map = new LinkedHashMap<>();
        Iterator iterator = allComponents.iterator();
        while (iterator.hasNext()) {
            Object component = iterator.next();
            String jsonKey = ((JGODateTimeFormat$DateTimeComponent) component).getJsonKey();
            Object group = map.get(jsonKey);
            // The first component with a key creates its list; later ones with that key append, so
            // duplicates group rather than overwrite.
            if (group == null) {
                group = new ArrayList<>();
                map.put(jsonKey, group);
            }
            ((List) group).add(component);
        }
        byJsonKey = map;
    }
}
