/*
 * Accepts text only when every character is matched by at least one filter in an ordered set, and
 * builds an error message listing those filters. The validator is tagged with the ALLOWED
 * validation type's JSON value.
 */
package app.box.layout;

import com.calreren.sdk.android.ui.CallbackRunnable;
import com.calreren.sdk.box.params.JGOTextValidationType;
import com.calreren.sdk.ui.compose.LambdaDispatcher;
import com.calreren.sdk.util.CharMatcher;

import java.util.LinkedHashSet;

/** Only allows text composed of the given character filters */
public final class AllowedCharsValidator extends TextValidator {

    public final LinkedHashSet<CharMatcher> charFilters;
    public AllowedCharsValidator(LinkedHashSet<CharMatcher> charFilters) {
        super(JGOTextValidationType.ALLOWED.getJsonValue());

        // The set is stored by reference, and its insertion order fixes the order in which filters
        // are tried and listed.
        this.charFilters = charFilters;
    }

    @Override
    public String getErrorMessage() {
        // Joins the filters with commas and no prefix or suffix. A limit of -1 means the "..."
        // truncation text is never added.
        String charFilterText = kotlin.collections.CollectionsKt.joinToString(charFilters, ",", "", "",
                -1, "...", (kotlin.jvm.functions.Function1) new LambdaDispatcher(21));
        return "May only include " + charFilterText + '.';
    }

    /**
     * Only returns `true` if `text` is composed only of characters accepted by `charFilters`
     */
    @Override
    public boolean checkStringValue(String text, CallbackRunnable callback) {
        // Empty text passes because the loop never runs. With an empty filter set, any non-empty
        // text fails.
        for (char c : text.toCharArray()) {
            boolean allowed = false;
            for (CharMatcher charFilter : charFilters) {
                if (charFilter.matches(c)) {
                    allowed = true;
                    break;
                }
            }
            if (!allowed)
                return false;
        }
        return true;
    }
}
