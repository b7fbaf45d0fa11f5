package com.calreren.sdk.monitor;

import com.calreren.sdk.infra.SessionClock;

import evaluation.CoreKeysetContext;

/**
 * A type that a variable can resolve to.
 */
public abstract class JGOVariableType {
    /**
     * Prints the JSON name, so for example a NUMBER type prints as "NUMBER".
     */
    @Override
    public final String toString() {
        return getTypeName().getJsonName();
    }

    /**
     * Converts an incoming value into this type's representation.
     */
    public abstract Object convertValue(Object value, CoreKeysetContext context);

    public abstract Object readValue(SessionClock clock);

    public abstract JGOVariableValueType.Name getTypeName();
}
