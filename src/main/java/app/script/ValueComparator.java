package app.script;

import app.util.Comparisons;
import com.calreren.sdk.util.ValueConverter;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ValueConverter valueConverter = ValueConverter.INSTANCE;
        // Compares the JSON string forms of the two values rather than the values themselves.
        return Comparisons.compareValues(ValueConverter.toJsonString(valueConverter, obj), ValueConverter.toJsonString(valueConverter, obj2));
    }
}
