package com.calreren.sdk.monitor;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable(with = VariableValueTypeNameSerializer.class)
public enum JGOVariableValueType$Name {
    BOOLEAN("BOOLEAN"),
    STRING("STRING"),
    NUMBER("NUMBER"),
    DATE("DATE"),
    OBJECT("OBJECT"),
    CURRENCY("CURRENCY"),
    DISTANCE("DISTANCE");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final String jsonName;

    JGOVariableValueType$Name(String jsonName) {
        this.jsonName = jsonName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getJsonName() {
        return jsonName;
    }

    /**
     * Returns the shared singleton type for each name; every call yields the same instance.
     */
    public final JGOVariableType getType() {
        switch (this) {
            case BOOLEAN:
                return BooleanType.INSTANCE;
            case STRING:
                return StringType.INSTANCE;
            case NUMBER:
                return NumberType.INSTANCE;
            case DATE:
                return DateType.INSTANCE;
            case OBJECT:
                return ObjectType.INSTANCE;
            case CURRENCY:
                return CurrencyType.INSTANCE;
            case DISTANCE:
                return DistanceType.INSTANCE;
            // Not reachable for current constants; a new constant without a case here makes
            // getType throw.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        /**
         * Case-insensitive lookup by JSON name; falls back to STRING.
         */
        public static JGOVariableValueType$Name fromJsonName(String name) {
            // Scans constants in declaration order and returns the first match ignoring case; for
            // example, "currency" yields CURRENCY.
            for (JGOVariableValueType$Name candidate : JGOVariableValueType$Name.values()) {
                if (StringsKt.equals(candidate.getJsonName(), name, true)) {
                    return candidate;
                }
            }
            // Null also ends up here, because every jsonName is non-null and so no constant
            // matches it.
            return JGOVariableValueType$Name.STRING;
        }

        public final KSerializer serializer() {
            return VariableValueTypeNameSerializer.INSTANCE;
        }
    }
}
