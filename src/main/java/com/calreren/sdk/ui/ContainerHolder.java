/*
 * Exposes one shared ContainerCompanion instance and declares nothing else.
 */
package com.calreren.sdk.ui;

public final class ContainerHolder {

    public final static ContainerCompanion Companion = new ContainerCompanion();
}
