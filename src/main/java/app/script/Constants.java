package app.script;

import app.result.JsResult.Failure;
import app.result.JsResult.Success;

public abstract class Constants {
    /**
     * One shared Failure wrapping ErrorValue.INSTANCE, reused rather than allocated per failure.
     */
    public static final Failure DEFAULT = new Failure(ErrorValue.INSTANCE);

    /**
     * One shared Success holding null, for a lookup that finds nothing without failing.
     */
    public static final Success EMPTY_RESULT = new Success(null);
}
