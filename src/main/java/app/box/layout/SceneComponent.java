/*
 * Declares a value spec with an initial value, with update and finish steps that take a
 * TimestampConverter and an ExpressionContext, and with a conversion to a CallbackRunnable.
 */
package app.box.layout;

import com.calreren.sdk.android.ui.CallbackRunnable;
import com.calreren.sdk.util.TimestampConverter;
import app.modules.ExpressionContext;

public interface SceneComponent {
    /**
     * Companion points at the shared SceneSpecs object.
     */
    public static final SceneSpecs Companion = SceneSpecs.INSTANCE;

    /**
     * The spec of plain float sizes, as SceneSpecs holds it.
     */
    public static final SceneComponent rightSpec = SceneSpecs.rightSpec;

    Object finish(Object obj, TimestampConverter converter, ExpressionContext context);

    Object initialValue();

    CallbackRunnable toSpec(Object obj);

    Object update(Object obj, TimestampConverter converter, ExpressionContext context);
}
