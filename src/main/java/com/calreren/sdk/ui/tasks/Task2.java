/*
 * Abstract base class with no members, which DefaultTask extends.
 */
package com.calreren.sdk.ui.tasks;

public abstract class Task2 {
}
