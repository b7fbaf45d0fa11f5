/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.calreren.sdk.android.notifications;

public final class NotificationsHelper {}
