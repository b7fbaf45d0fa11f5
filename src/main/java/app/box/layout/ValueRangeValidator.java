package app.box.layout;

import com.calreren.sdk.android.ui.CallbackRunnable;
import com.calreren.sdk.util.GeneralUtils;

/** Only allows values between the provided `minValue` to `maxValue` (inclusive) */
public final class ValueRangeValidator extends TextValidator {
    public final double minValue;
    public final double maxValue;

    public ValueRangeValidator(double minValue, double maxValue) {
        super("value");
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public boolean checkStringValue(String value, CallbackRunnable callback) {
        // Text that does not parse fails the check outright.
        Number parsed = GeneralUtils.parseDouble(value);
        if (parsed != null) {
            double number = parsed.doubleValue();
            // Both bounds are inclusive. A minValue equal to Double.MIN_VALUE means no lower bound.
            // NaN fails every comparison, so it is rejected.
            return number <= maxValue && (minValue == Double.MIN_VALUE || minValue <= number);
        } else {
            return false;
        }
    }

    @Override
    public String getErrorMessage() {
        double minValue = this.minValue;
        double maxValue = this.maxValue;
        // A maxValue of Double.MAX_VALUE or more is worded as having no upper bound. A minValue
        // equal to Double.MIN_VALUE selects the "at most" wording.
        if (maxValue >= Double.MAX_VALUE) {
            return "Value must be at least " + this.minValue + '.';
        } else if (minValue == Double.MIN_VALUE) {
            return "Value may be at most " + this.maxValue + '.';
        } else {
            return "Value must be between " + this.minValue + " and " + this.maxValue + '.';
        }
    }
}
