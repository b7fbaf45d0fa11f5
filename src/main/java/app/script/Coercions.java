package app.script;

import com.calreren.sdk.util.Duration2;
import com.calreren.sdk.util.GeneralUtils;
import com.calreren.sdk.util.NumericBuilder;

import java.util.List;

public final class Coercions {
    /**
     * Worked cases: true gives 1.0, null gives 0.0, and a List matches no branch and gives NaN. A
     * string gives whatever GeneralUtils.parseDouble returns for it.
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            Double parseDouble = GeneralUtils.parseDouble((String) value);
            if (parseDouble != null) {
                return parseDouble.doubleValue();
            }
            // A string that GeneralUtils.parseDouble rejects gives NaN, not the zero that null
            // input gets.
            return Double.NaN;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1.0d : 0.0d;
        }
        if (value instanceof Duration2) {
            return ((Duration2) value).getRawValue();
        }
        if (value instanceof NumericBuilder) {
            return ((NumericBuilder) value).getValue().doubleValue();
        }
        if (value == null) {
            return 0.0d;
        }
        return Double.NaN;
    }

    /**
     * Returns null instead of throwing when nothing fits, so callers must check the result.
     */
    public static Long toLong(Object value) {
        if (value instanceof Number) {
            return Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof Boolean) {
            return Long.valueOf(((Boolean) value).booleanValue() ? 1L : 0L);
        }
        if (value instanceof String) {
            String str = (String) value;
            // Strings for which isBlank holds skip both parses and reach the final null.
            if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
                // Exact integer parsing comes first so large values keep full long precision. Only
                // if that fails is the text read as a double and truncated toward zero, so text
                // parsed as 3.9 becomes 3.
                Long longOrNull = kotlin.text.StringsKt.toLongOrNull(str);
                if (longOrNull != null) {
                    return longOrNull;
                }
                Double parseDouble = GeneralUtils.parseDouble(str);
                if (parseDouble != null) {
                    return Long.valueOf((long) parseDouble.doubleValue());
                }
                return null;
            }
        } else {
            if (value == null) {
                return 0L;
            }
            if (value instanceof Duration2) {
                return Long.valueOf(((Duration2) value).getRawValue());
            }
            if (value instanceof NumericBuilder) {
                return Long.valueOf(((NumericBuilder) value).getValue().longValue());
            }
            // A list counts only when it is empty (0) or has one element (1). Larger lists fall
            // through to null.
            if (value instanceof List) {
                int size = ((List) value).size();
                if (size == 0) {
                    return 0L;
                }
                if (size == 1) {
                    return 1L;
                }
            }
        }
        return null;
    }
}
