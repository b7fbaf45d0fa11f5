/*
 * Pairs a reported throwable with its severity for the logger's error observer; two events are
 * equal when both the throwable and the severity are equal.
 */
package com.calreren.sdk.infra

class ReportedErrorEvent(
    val throwable: Throwable,
    val severity: JGOLogger.ReportedError.Severity,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportedErrorEvent) return false
        if (throwable != other.throwable) return false
        return severity == other.severity
    }

    override fun hashCode(): Int = throwable.hashCode() * 31 + severity.hashCode()

    override fun toString(): String = "ReportedError(throwable=$throwable, severity=$severity)"
}
