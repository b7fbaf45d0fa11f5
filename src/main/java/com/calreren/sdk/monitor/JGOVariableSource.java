/*
 * Four-constant enum, SERVER, CONTENT, ENV and NONE, serialized through the custom
 * VariableSourceSerializer, whose INSTANCE Companion.serializer returns. isRemote splits the
 * constants into two groups.
 */
package com.calreren.sdk.monitor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import app.serialization.VariableSourceSerializer;

@Serializable(with = VariableSourceSerializer.class)
public enum JGOVariableSource {
    SERVER,
    CONTENT,
    ENV,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns true for SERVER and CONTENT and false for ENV and NONE. The default branch throws
     * NoWhenBranchMatchedException, so a constant added without a case here fails at call time
     * instead of yielding a value.
     */
    public final boolean isRemote() {
        switch (this) {
            case SERVER:
            case CONTENT:
                return true;
            case ENV:
            case NONE:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return VariableSourceSerializer.INSTANCE;
        }
    }
}
