/*
 * Records, for each attribute key, the set of blocks registered against it, writing into a map it
 * shares with its creator.
 */
package com.calreren.sdk.ui;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AttributeCollector implements AttributeApplier {
    public final LinkedHashMap listeners;
    public AttributeCollector(LinkedHashMap listeners)
    {
        super();
        this.listeners = listeners;
    }

    /**
     * Adds the block to each key's set, creating an insertion-ordered set the first time a key
     * appears. Registering the same block twice under one key keeps one copy, and an empty key
     * array changes nothing.
     */
    @Override
    public final void apply(JGONodeAttributeKey[] idsToListenFor, kotlin.jvm.functions.Function2 block)
    {
        final JGONodeAttributeKey[] iterable = idsToListenFor;
        final int size = iterable.length;
        int i = 0;
        for (; i < size; ++i)
        {
            final JGONodeAttributeKey next = iterable[i];
            final JGONodeAttributeKey networkId = next;
            final kotlin.jvm.functions.Function2 listener = block;

            final LinkedHashMap delivery = listeners;
            Object value = delivery.get(networkId);
            if (value == null)
            {
                value = new LinkedHashSet();
                delivery.put(networkId, value);
            }

            ((Set) value).add(listener);
        }
    }

}
