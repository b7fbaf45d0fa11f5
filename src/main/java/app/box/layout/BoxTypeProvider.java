package app.box.layout;

import app.modules.ExpressionContext;
import com.calreren.sdk.box.AttributeBinder;
import com.calreren.sdk.box.params.NodeAttributeProperty;

/**
 * Pairs a CSS keyword type with layout over bound node attributes.
 */
public interface BoxTypeProvider {
    CssKeyword getType();

    Object layout(AttributeBinder attributeBinder, NodeAttributeProperty nodeAttributeProperty, ExpressionContext expressionContext);
}
