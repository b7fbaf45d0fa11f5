package com.calreren.sdk.infra;

/**
 * Declares no members; JGOAccessLevel exposes an instance as its Companion.
 */
public final class ActionBoxModelBase {
}
