/*
 * Reads the calendar fields from the action parameters and resolves both dates in the scene
 * environment's time zone. If title, start and end are all present, it hands an AddToCalendar
 * event to the settings launcher; otherwise it reports an error and waits on a failure message.
 * Parameters lists the keys that run and toString resolve.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.AddToCalendar
import com.calreren.sdk.report.JGOReportEventType
import com.calreren.sdk.ui.Message
import values.booleanValue
import values.dateValue
import values.stringValue

/**
 * Adds a calendar event built from the action parameters, or reports the missing ones
 */
internal class JGOADAddToCalendar(val params: ActionParameters) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        val title = params.resolveEnum(Parameters.TITLE)?.stringValue()
        // Start and end are resolved with the time zone reached through
        // params.box.holder.scene.environment, so both dates use the same zone.
        val start = params.resolveEnum(Parameters.START_DATE)?.dateValue(params.box.holder.scene.environment.timeZone)
        val end = params.resolveEnum(Parameters.END_DATE)?.dateValue(params.box.holder.scene.environment.timeZone)
        // Absent flags default to false, while a missing location, notes or url stays null and is
        // passed on as null.
        val isAllDay = params.resolveEnum(Parameters.IS_ALL_DAY)?.booleanValue() ?: false
        val alarm = params.resolveEnum(Parameters.ALARM)?.booleanValue() ?: false
        val location = params.resolveEnum(Parameters.LOCATION)?.stringValue()
        val notes = params.resolveEnum(Parameters.NOTES)?.stringValue()
        val url = params.resolveEnum(Parameters.URL)?.stringValue()

        // A title made only of spaces counts as missing, just like a null one, and no event is
        // launched on this path.
        if (title.isNullOrBlank() || start == null || end == null) {
            context.reporter.report(
                JGOReportEventType.ERROR,
                "Missing parameters: add_to_calendar('$title', $start,$end, ...)"
            )
            // run suspends on await for the failure message before returning.
            context.inputController.await(Message("Sorry, something went wrong. This event was not added to your calendar.", null))
            return
        }

        val event = AddToCalendar(
            title,
            start,
            end,
            isAllDay,
            alarm,
            location,
            notes,
            url
        )
        // This is reached only when the title is non-blank and both dates resolved, so smart casts
        // let the nullable values go in as non-null.
        context.settingsLauncher.launch(event)
    }

    override fun toString() = "AddToCalendar(title=${params.resolveEnum(Parameters.TITLE)?.stringValue()}, End=${params.resolveEnum(Parameters.START_DATE)?.stringValue()}, end=${params.resolveEnum(Parameters.END_DATE)?.stringValue()})"

    /**
     * Names the calendar fields carried in params.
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
