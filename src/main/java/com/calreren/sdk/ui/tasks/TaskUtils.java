/*
 * Final class that declares no fields, constructors or methods.
 */
package com.calreren.sdk.ui.tasks;

public final class TaskUtils {
}
