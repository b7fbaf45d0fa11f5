/*
 * Provides a shared, empty, immutable Map, EMPTY, which Kotlin also treats as read-only through
 * KMappedMarker. Query methods forward to a delegate from emptyMap(), and null keys or values are
 * answered locally as absent. Every mutating method throws UnsupportedOperationException.
 */
package app.script;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Empty map that rejects every modification.
 */
public final class ReadOnlyMap implements Map, KMappedMarker {
    /**
     * The map holds no state beyond an always-empty delegate, so one instance can serve every
     * caller.
     */
    public static final ReadOnlyMap EMPTY = new ReadOnlyMap();
    /**
     * Comes from emptyMap(). Read methods forward to it, and mutators never touch it.
     */
    public final Map delegate;

    public ReadOnlyMap() {
        this.delegate = kotlin.collections.MapsKt.emptyMap();
    }

    /**
     * Every mutator throws, even those such as clear that would change nothing on an empty map, so
     * any write attempt fails at once.
     */
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object compute(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object computeIfAbsent(Object obj, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object computeIfPresent(Object obj, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * A null key returns false without reaching the delegate, so the answer does not depend on how
     * the delegate treats null.
     */
    public boolean containsKey(Object obj) {
        if (obj == null) {
            return false;
        }
        return this.delegate.containsKey(obj);
    }

    public boolean containsValue(Object obj) {
        if (obj == null) {
            return false;
        }
        return this.delegate.containsValue(obj);
    }

    /**
     * entrySet, keySet and values return the delegate's own views, which are empty because the
     * delegate comes from emptyMap().
     */
    public Set entrySet() {
        return this.delegate.entrySet();
    }

    /**
     * forEach and getOrDefault use the Map interface defaults, which read through entrySet, get
     * and containsKey. With an empty delegate, forEach calls nothing and getOrDefault returns the
     * default for every key, null included.
     */
    public void forEach(BiConsumer biConsumer) {
        Map.super.forEach(biConsumer);
    }

    public Object get(Object obj) {
        if (obj == null) {
            return null;
        }
        return this.delegate.get(obj);
    }

    public Object getOrDefault(Object obj, Object obj2) {
        return Map.super.getOrDefault(obj, obj2);
    }

    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    public Set keySet() {
        return this.delegate.keySet();
    }

    public Object merge(Object obj, Object obj2, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object putIfAbsent(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public Object replace(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean replace(Object obj, Object obj2, Object obj3) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public void replaceAll(BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public int size() {
        return this.delegate.size();
    }

    /**
     * Returns a fixed label that does not depend on the map's contents.
     */
    public String toString() {
        return "[null scene parameters]";
    }

    public Collection values() {
        return this.delegate.values();
    }
}
