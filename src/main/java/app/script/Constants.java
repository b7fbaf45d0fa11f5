package app.script;

import app.result.JsResult.Failure;

public abstract class Constants {
    /**
     * One shared Failure wrapping ErrorValue.INSTANCE, reused rather than allocated per failure.
     */
    public static final Failure DEFAULT = new Failure(ErrorValue.INSTANCE);
}
