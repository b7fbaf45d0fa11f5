/*
 * Abstract base giving subclasses one public, mutable PageLayoutData field that is null until
 * assigned.
 */
package app.state2;

import com.calreren.sdk.android.ui.compose.PageLayoutData;

public abstract class ComposeState {
   public PageLayoutData compose;
}
