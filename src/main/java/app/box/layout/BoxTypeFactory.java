/*
 * Turns a box and a CSS keyword into the provider for its type.
 */
package app.box.layout;

import com.calreren.sdk.box.BaseBox;

public interface BoxTypeFactory {
    BoxTypeProvider createProvider(BaseBox baseBox, CssKeyword cssKeyword);
}
