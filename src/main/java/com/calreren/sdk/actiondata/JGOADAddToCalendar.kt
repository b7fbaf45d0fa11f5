package com.calreren.sdk.actiondata

internal class JGOADAddToCalendar(override val params: List<ActionParameter>):
        BaseActionData(params) {

    /**
     * Names the calendar fields carried in params; this class reads none of them.
     */
    enum class Parameters {
        TITLE,
        START_DATE,
        END_DATE,
        IS_ALL_DAY,
        ALARM,
        LOCATION,
        NOTES,
        URL
    }
}
