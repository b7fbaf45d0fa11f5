/*
 * Holds one shared DefaultTask instance, a Task2 subclass adding no members.
 */
package com.calreren.sdk.ui.tasks;

public final class DefaultTask extends Task2 {
    public static final DefaultTask INSTANCE = new DefaultTask();
}
