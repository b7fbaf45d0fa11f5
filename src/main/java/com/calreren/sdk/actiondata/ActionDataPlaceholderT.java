package com.calreren.sdk.actiondata;

/**
 * Has no members at all; every instance is interchangeable with another.
 */
public final class ActionDataPlaceholderT
{
}
