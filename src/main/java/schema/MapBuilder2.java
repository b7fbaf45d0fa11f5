/*
 * Each invoke walks the owner's getChildren, casts every child to NamedValue and returns a fresh
 * LinkedHashMap in child order, without caching anything here. The branch is chosen by the final
 * kind field, so Element's byName and byIndex builders differ only in that number. A child that is
 * not a NamedValue fails the cast.
 */
package schema;

import java.util.Iterator;
import java.util.LinkedHashMap;

// Builds lookup maps over the owner's children: kinds 0 and 2 key them by name, 1 and the rest by index.
public final class MapBuilder2 implements functions.ConnectionRequest {
    public final Element owner;

    public MapBuilder2(Element owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Iterable children = this.owner.getChildren();
                // The computed capacity is raised to at least 16, so an empty or small child list
                // still gets a 16-slot map.
                int capacity = kotlin.collections.B_2.z(kotlin.collections.s_2.Z(children, 10));
                if (capacity < 16) capacity = 16;
                LinkedHashMap out = new LinkedHashMap(capacity);
                Iterator iter = children.iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    String key = ((NamedValue) element).getName();
                    // Unnamed children all share the empty-string key, so a later one replaces an
                    // earlier one's value while the entry keeps its first position.
                    if (key == null) key = "";
                    out.put(key, element);
                }
                return out;
            }
            case 1: {
                Iterable children = this.owner.getChildren();
                int capacity = kotlin.collections.B_2.z(kotlin.collections.s_2.Z(children, 10));
                if (capacity < 16) capacity = 16;
                LinkedHashMap out = new LinkedHashMap(capacity);
                Iterator iter = children.iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    NamedValue nv = (NamedValue) element;
                    Integer idx = nv.getIndex();
                    // A null index maps to Integer.MIN_VALUE; for indexes 2, null, 2 the map holds
                    // 2 to the third child and MIN_VALUE to the second.
                    int key = idx != null ? idx.intValue() : Integer.MIN_VALUE;
                    out.put(key, element);
                }
                return out;
            }
            case 2: {
                Iterable children = this.owner.getChildren();
                int capacity = kotlin.collections.B_2.z(kotlin.collections.s_2.Z(children, 10));
                if (capacity < 16) capacity = 16;
                LinkedHashMap out = new LinkedHashMap(capacity);
                Iterator iter = children.iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    String key = ((NamedValue) element).getName();
                    if (key == null) key = "";
                    out.put(key, element);
                }
                return out;
            }
            // Kind 3 and any unmatched kind fall here and key children by index.
            default: {
                Iterable children = this.owner.getChildren();
                int capacity = kotlin.collections.B_2.z(kotlin.collections.s_2.Z(children, 10));
                if (capacity < 16) capacity = 16;
                LinkedHashMap out = new LinkedHashMap(capacity);
                Iterator iter = children.iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    NamedValue nv = (NamedValue) element;
                    Integer idx = nv.getIndex();
                    int key = idx != null ? idx.intValue() : Integer.MIN_VALUE;
                    out.put(key, element);
                }
                return out;
            }
        }
    }

    /**
     * Read on every invoke to pick the branch; it cannot change after construction.
     */
    public final int kind;
}
