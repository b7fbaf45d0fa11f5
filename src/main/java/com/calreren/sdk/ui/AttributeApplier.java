/*
 * Takes attribute keys plus a block; implementations either record the block or run it.
 */
package com.calreren.sdk.ui;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public interface AttributeApplier {

    abstract public void apply(JGONodeAttributeKey[] idsToListenFor, kotlin.jvm.functions.Function2 block);
}
