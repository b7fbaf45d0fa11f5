package com.calreren.sdk.actiondata;

/**
 * Empty class: no fields, no methods, only the implicit constructor.
 */
public final class ActionDataPlaceholderZ
{
}
