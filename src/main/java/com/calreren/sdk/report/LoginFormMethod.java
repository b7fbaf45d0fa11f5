/*
 * Analytics event for a form login; it has no fields, so any two instances are equal and share one
 * fixed hash.
 */
package com.calreren.sdk.report;

public final class LoginFormMethod implements AnalyticsEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LoginFormMethod)) return false;
            ((LoginFormMethod) obj).getClass();
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since all instances compare
        // equal.
        return 2195684;
    }

    @Override
    public final String toString() {
        return "Login(method=Form)";
    }
}
