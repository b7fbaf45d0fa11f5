/*
 * Empty final class referenced by IgtSlot's static Companion field.
 */
package com.calreren.sdk.integration.igt;

public final class IgtSlotCompanion {
}
