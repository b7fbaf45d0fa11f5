package com.calreren.sdk.monitor

import kotlinx.serialization.Serializable

object JGOVariableValueType {

    @Serializable(with = VariableValueTypeNameSerializer::class)
    enum class Name(val jsonName: String) {
        BOOLEAN("BOOLEAN"),
        STRING("STRING"),
        NUMBER("NUMBER"),
        DATE("DATE"),
        OBJECT("OBJECT"),
        CURRENCY("CURRENCY"),
        DISTANCE("DISTANCE");

        /**
         * Returns the shared singleton type for each name; every call yields the same instance.
         */
        val type: JGOVariableType
            get() = when (this) {
                BOOLEAN -> BooleanType
                STRING -> StringType
                NUMBER -> NumberType
                DATE -> DateType
                OBJECT -> ObjectType
                CURRENCY -> CurrencyType
                DISTANCE -> DistanceType
            }

        companion object {
            /**
             * Case-insensitive lookup by JSON name; falls back to STRING. Scans constants in
             * declaration order, so "currency" yields CURRENCY, and null matches none.
             */
            fun fromJsonName(name: String?): Name =
                entries.firstOrNull { it.jsonName.equals(name, ignoreCase = true) } ?: STRING
        }
    }
}
