package com.calreren.sdk.actiondata;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public final class ActionDataPlaceholderT0
{
}
