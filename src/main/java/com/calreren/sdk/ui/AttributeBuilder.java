package com.calreren.sdk.ui;

import java.util.LinkedHashMap;

public final class AttributeBuilder {
    public final C6.c_2 builder;
    public final LinkedHashMap attributes;
    public AttributeBuilder(C6.c_2 builder)
    {
        super();

        this.builder = builder;
        final LinkedHashMap attributes = new LinkedHashMap();
        this.attributes = attributes;

        C6.c_2 bindTransform = this.builder;
        final AttributeApplier collector = new AttributeCollector(attributes);
        // Runs the builder once, during construction, so attributes is filled before the
        // constructor returns.
        bindTransform.invoke(collector);
    }


}
