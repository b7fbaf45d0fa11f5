/*
 * An empty final class that declares no members.
 */
package com.calreren.sdk.infra;

public final class RememberBoxDiff {}
