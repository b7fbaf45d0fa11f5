/*
 * Wraps a map so that its values can be transformed into a new wrapped map, leaving the source map
 * untouched.
 */
package com.calreren.sdk.infra;

import kotlin.jvm.functions.Function1;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class TransformableMap implements ValueMapper {
    public final Object map;

    public TransformableMap(Map map) {
        this.map = map;
    }

    // Returns a new map with the same keys and every value passed through f.
    @Override
    public final ValueMapper map(Function1<Object, Object> f) {
        Map source = (Map) this.map;
        // Sized through mapCapacity from the source's entry count so filling it needs no rehash,
        // and as a LinkedHashMap it keeps the source's iteration order.
        Map destination = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(source.size()));
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            destination.put(entry.getKey(), f.invoke(entry.getValue()));
        }
        // Wraps the fresh map, so chained map calls each build another copy.
        return new TransformableMap(destination);
    }
}
