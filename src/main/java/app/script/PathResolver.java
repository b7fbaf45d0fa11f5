package app.script;

import app.modules.ExpressionContext;
import app.result.JsResult.Failure;
import app.result.JsResult;
import app.result.JsResult.Success;

public final class PathResolver {
    public static final PathResolver Companion = new PathResolver();

    /** Splits a dotted path into its segments, or returns null when there is nothing to split. */
    public static final String[] splitPath(String str) {
        // Null and empty input return null. A string with no dot becomes a one-element array
        // without splitting.
        if (str != null && str.length() != 0) {
            String[] strings;
            if (kotlin.text.StringsKt.contains(str, ".", false)) {
                strings = (String[]) kotlin.text.StringsKt.split(str, new String[]{"."}, false, 0).toArray(new String[0]);
            } else {
                strings = new String[]{str};
            }
            // Also returns null when the split yields no segments or a single empty one.
            if (strings.length == 0 || (strings.length == 1 && strings[0].length() == 0)) {
                return null;
            }
            return strings;
        }
        return null;
    }

    /**
     * A null or empty path runs no steps, so the result is Success(obj) unchanged.
     */
    public static JsResult resolvePath(PathStep step, Object obj, String str, ExpressionContext ctx) {
        String[] segments = splitPath(str);
        if (segments == null) {
            segments = new String[0];
        }
        Object current = obj;
        // Segments resolve left to right, each starting from the previous segment's result; the
        // first failure ends the walk and is returned as it is.
        for (String segment : segments) {
            JsResult result = step.resolveChild(current, segment, ctx);
            if (result instanceof Failure) {
                return result;
            }
            current = ((Success) result).getValue();
        }
        return new Success(current);
    }
}
