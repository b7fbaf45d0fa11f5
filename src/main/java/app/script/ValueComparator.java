/*
 * Orders any two values by comparing the JSON strings that ValueConverter produces for them;
 * compareValues places null before any non-null string.
 */
package app.script;

import kotlin.comparisons.ComparisonsKt;
import com.calreren.sdk.util.ValueConverter;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ValueConverter valueConverter = ValueConverter.INSTANCE;
        return ComparisonsKt.compareValues(valueConverter.toJsonString(obj), valueConverter.toJsonString(obj2));
    }
}
