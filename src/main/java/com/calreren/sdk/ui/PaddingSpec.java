/*
 * Base for padding specs; each subtype supplies its insets as JGOEdges.
 */
package com.calreren.sdk.ui;

public abstract class PaddingSpec {
    public static final PaddingCompanion Companion = new PaddingCompanion();

    public abstract JGOEdges getInsets();

    public PaddingSpec()
    {

    }
}
