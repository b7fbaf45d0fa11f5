package app.box.layout;

import app.keys.DurationUtils;
import attributes.ValueType;
import com.calreren.sdk.android.ui.CallbackRunnable;
import com.calreren.sdk.ui.compose.LambdaDispatcher;

public final class SceneSpecs {
    public static final SceneSpecs INSTANCE = new SceneSpecs();

    public static final SwitchableExpression fadeSpec = DurationUtils.s1(AttrValueType.INTEGER, new LambdaDispatcher(13));
    public static final SwitchableExpression topSpec = DurationUtils.r1(AttrValueType.DOUBLE.toSpec(0.0), new LambdaDispatcher(14));
    public static final SwitchableExpression zeroSpec = DurationUtils.r1(AttrValueType.FLOAT.toSpec(0.0f), new LambdaDispatcher(15));
    /**
     * Static fields initialize in textual order. leftSpec reads topSpec, and the next three read
     * zeroSpec, so moving them above those fields would pass null.
     */
    public static final SceneComponent leftSpec = DurationUtils.s1(
            topSpec,
            new LambdaDispatcher(16)
    );
    public static final SceneComponent rightSpec = DurationUtils.s1(
            zeroSpec,
            new LambdaDispatcher(17)
    );
    public static final SceneComponent bottomSpec = DurationUtils.s1(
            zeroSpec,
            new LambdaDispatcher(18)
    );
    public static final SceneComponent alphaSpec = DurationUtils.s1(
            zeroSpec,
            new LambdaDispatcher(19)
    );

    /**
     * Bounds that the layout computes hold a plain float.
     */
    public static final SceneComponent floatSpec = AttrValueType.FLOAT;

    /**
     * The value types of text attributes: whole numbers, plain numbers, and spacing and sizes in
     * dp. Letter spacing is none (0) unless the box sets it.
     */
    public static final ValueType.Converting<Integer> INTEGER = new ValueType.Converting<>(AttrValueType.INTEGER);
    public static final ValueType.Converting<Double> NUMBER = new ValueType.Converting<>(AttrValueType.DOUBLE);
    public static final SceneComponent SPACING = AttrValueType.FLOAT.toSpec(0.0f);
    public static final SceneComponent SIZE = AttrValueType.FLOAT;

    public static SwitchableExpression createOffsetSpec(Double startOffset, Double endOffset, double zeroOffset) {
        // zeroOffset is boxed to a Double before going to the callback with topSpec. The two boxed
        // offsets bound the value as given; a null one leaves that side open.
        Double current = zeroOffset;
        return DurationUtils.s1(new CallbackRunnable(7, topSpec, current), value -> Math.min(Math.max((Double) value,
                startOffset != null ? startOffset : Double.NEGATIVE_INFINITY), endOffset != null ? endOffset : Double.POSITIVE_INFINITY));
    }
}
