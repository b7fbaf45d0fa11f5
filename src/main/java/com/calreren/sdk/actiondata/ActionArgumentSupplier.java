/*
 * Computes one action argument on demand as a Kotlin Function0. The kind fixed at construction
 * picks which ActionParameters entries are read and how they are read. Kinds 0 to 4 give a
 * parameter object, a form-submit target with an optional timeout, a list, a boolean and a size,
 * and any other kind gives a tray edge. This class caches nothing, so each invoke reads the
 * parameters again.
 */
package com.calreren.sdk.actiondata;

import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.box.FormSubmitBox;
import com.calreren.sdk.box.params.JGONodeAttributeKey;
import com.calreren.sdk.ui.JGOTray$Edge;
import com.calreren.sdk.ui.EmptyUiMarker;

import app.box.layout.AttrValueType;
import app.box.layout.BoxKeyLookup;
import app.keys.DurationUtils;
import values.ValueConversions;
import kotlin.jvm.functions.Function0;
import com.calreren.sdk.util.Duration2;

import kotlin.time.DurationUnit;

public final class ActionArgumentSupplier implements Function0 {
    /**
     * Selects the branch of invoke. Values outside 0 to 4 fall through to the edge lookup.
     */
    public final int kind;
    public final ActionParameters arguments;

    public ActionArgumentSupplier(ActionParameters arguments, int kind) {
        this.kind = kind;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke() {
        ActionParameters arguments = this.arguments;

        switch (this.kind) {
            case 0:
                // Argument 0 is the target box and may be null. Argument 1 is a key name resolved
                // through BoxKeyLookup, and argument 2 is the raw property value.
                BaseBox box = (BaseBox) arguments.resolveValue(0).getAttribute(AttrValueType.NULLABLE_BOX);

                BoxKeyLookup keyLookup = BoxKeyLookup.INSTANCE;
                String name = ValueConversions.stringValue(arguments.resolveValue(1));
                keyLookup.getClass();

                JGONodeAttributeKey key = keyLookup.keyFromName(name);
                Object property = arguments.resolveValue(2).getAttribute(AttrValueType.NULLABLE_NONE);

                return new Params(box, key, property);
            case 1:
                BaseBox optBox = (BaseBox) arguments.resolveValue(0).getAttribute(AttrValueType.NULLABLE_BOX);

                // A missing box argument falls back to the action's own box. A box that is not a
                // FormSubmitBox gives a null submit target.
                if (optBox == null) {
                    optBox = arguments.getBox();
                }

                boolean isFormSubmit = optBox instanceof FormSubmitBox;
                Duration2 timeout = null;
                FormSubmitBox submitBox = isFormSubmit ? (FormSubmitBox) optBox : null;

                Integer seconds = DurationUtils.intValue(arguments.resolveValue(1));

                // There is no timeout when argument 1 has no integer value. For example, 30
                // becomes 30 * 1000 = 30000 ms, and any int times 1000 fits in a long.
                if (seconds != null) {
                    DurationUnit unit = DurationUnit.SECONDS;

                    long toLong = java.util.concurrent.TimeUnit.SECONDS.toMillis(seconds);
                    timeout = new Duration2(toLong);
                }

                return new BoxParams(submitBox, timeout);
            case 2:
                // Kinds 2 and 3 each read the argument at the same index as their kind number.
                return DurationUtils.listValue(arguments.resolveValue(2));
            case 3:
                return ValueConversions.booleanValue(arguments.resolveValue(3));
            case 4:
                Float sizeValue = DurationUtils.floatValue(arguments.resolveValue(1));
                // The size defaults to 200 when argument 1 has no float value, and the result is
                // returned boxed as a Float.
                float size = 200.0F;

                if (sizeValue != null) {
                    size = sizeValue.floatValue();
                }

                return size;
        }

        // Any kind other than 0 to 4 reaches this point and maps argument 0 to a tray edge.
        EmptyUiMarker edgeLookup = JGOTray$Edge.Companion;
        String edgeName = ValueConversions.stringValue(arguments.resolveValue(0));
        edgeLookup.getClass();

        // The name is matched in any case, as the other actions' names are. "end" and
        // "right" both give RIGHT. A null, unmatched or "left" name gives LEFT.
        if (edgeName != null) {
            edgeName = edgeName.toLowerCase(java.util.Locale.ROOT);
            switch (edgeName) {
                case "bottom":
                    return JGOTray$Edge.BOTTOM;
                case "end":
                    return JGOTray$Edge.RIGHT;
                case "top":
                    return JGOTray$Edge.TOP;
                case "right":
                    return JGOTray$Edge.RIGHT;
                default:
                    break;
            }
        }

        return JGOTray$Edge.LEFT;
    }
}
