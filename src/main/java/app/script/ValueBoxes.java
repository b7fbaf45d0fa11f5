/*
 * Holds two helpers for script values. One is a depth-first search of a box tree for a name
 * containing some text. The other wraps any value as a ValueMapper and never returns null: maps
 * become a TransformableMap with string keys, lists and sequences become an ItemList, and anything
 * else becomes an empty TransformableMap.
 */
package app.script;

import kotlin.sequences.Sequence;
import app.modules.ExpressionContext;
import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.NamedBox;
import com.calreren.sdk.infra.ItemList;
import com.calreren.sdk.infra.TransformableMap;
import com.calreren.sdk.infra.ValueMapper;
import com.calreren.sdk.util.ValueConverter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ValueBoxes {
    /** Searches the box and, recursively, its children for a name containing the given text. */
    public static boolean containsMatch(ExpressionContext ctx, BaseBox box, String text, boolean ignoreCase) {
        String name;
        // Only a NamedBox whose resolved text is non-null is tested. Other boxes are not matched
        // themselves, but their children are still searched.
        if ((box instanceof NamedBox) && (name = ((NamedBox) box).resolveText(ctx)) != null && kotlin.text.StringsKt.contains(name, text, ignoreCase)) {
            return true;
        }
        // Children are searched in order and the first match stops the walk. Each level of nesting
        // adds one recursive call, so tree depth is bounded by the call stack.
        Iterator children = box.getChildren().iterator();
        while (children.hasNext()) {
            BaseBox child = (BaseBox) children.next();
            SpecialFunctionResolver.Companion.getClass();
            if (containsMatch(ctx, child, text, ignoreCase)) {
                return true;
            }
        }
        return false;
    }

    public static ValueMapper wrapValue(Object value) {
        if (value instanceof Map) {
            Map source = (Map) value;
            // Keys become strings through String.valueOf, so a null key becomes "null". Keys such
            // as 1 and "1" collide, and the entry that comes later in the source's iteration order
            // wins.
            LinkedHashMap destination = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(source.size()));
            for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
                destination.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return new TransformableMap(destination);
        }
        if (value instanceof List) {
            return new ItemList((List) value);
        }
        // Values that are neither Map nor List are tried as a sequence. Anything toSequence cannot
        // convert falls back to a TransformableMap over emptyMap().
        Sequence sequence = ValueConverter.INSTANCE.toSequence(value);
        if (sequence != null) {
            return new ItemList(kotlin.sequences.SequencesKt.toList(sequence));
        }
        return new TransformableMap(kotlin.collections.MapsKt.emptyMap());
    }
}
