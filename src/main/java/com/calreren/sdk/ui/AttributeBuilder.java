/*
 * Runs the builder function once, inside the constructor, against an AttributeCollector, so every
 * key-to-block registration it makes lands in the attributes map.
 */
package com.calreren.sdk.ui;

import java.util.LinkedHashMap;

public final class AttributeBuilder {
    public final kotlin.jvm.functions.Function1 builder;
    public final LinkedHashMap<com.calreren.sdk.box.params.JGONodeAttributeKey, java.util.Set<kotlin.jvm.functions.Function2<Object, Object, Object>>> attributes;
    public AttributeBuilder(kotlin.jvm.functions.Function1 builder)
    {
        super();

        this.builder = builder;
        final LinkedHashMap attributes = new LinkedHashMap();
        this.attributes = attributes;

        kotlin.jvm.functions.Function1 bindTransform = this.builder;
        final AttributeApplier collector = new AttributeCollector(attributes);
        // The collector writes straight into attributes, so the map is complete by the time the
        // constructor returns.
        bindTransform.invoke(collector);
    }


}
