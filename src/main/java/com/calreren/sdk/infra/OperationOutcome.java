/*
 * An empty final class carrying no state or behavior.
 */
package com.calreren.sdk.infra;

public final class OperationOutcome {}
