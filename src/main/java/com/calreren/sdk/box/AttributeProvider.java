package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;
import com.calreren.sdk.box.params.NodeAttributeProperty;

/**
 * The lookup point that maps one attribute key to its property.
 */
public interface AttributeProvider {
    /**
     * Retrieve the value of given attribute
     * @param key the attribute to retrieve
     */
    NodeAttributeProperty getAttribute(JGONodeAttributeKey key);
}
