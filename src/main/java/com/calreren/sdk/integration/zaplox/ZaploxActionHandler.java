/*
 * Runs one of three reservation actions (check-in, check-out or folio), chosen by the kind fixed
 * at construction. Each branch reads the first action parameter as a string. When that string is
 * present and not blank, the branch logs a ReservationStatusMessage and returns whatever the
 * matching extension call returns. When it is null or blank, the branch calls onMissingReservation
 * and returns Unit, so the caller gets a finished result without any suspension.
 */
package com.calreren.sdk.integration.zaplox;

import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.actiondata.JGOActionExecutionContext;
import com.calreren.sdk.actiondata.SuspendActionRunner;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.integration.medallia.ReservationStatusMessage;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import values.ValueConversions;

public final class ZaploxActionHandler implements SuspendActionRunner {
    /**
     * Selects the branch: 0 is check-in, 1 is check-out and any other value is folio.
     */
    public final int kind;
    public final ActionParameters actionData;
    public final JGOZaploxExtension extension;

    public ZaploxActionHandler(ActionParameters actionData, JGOZaploxExtension extension, int kind) {
        this.kind = kind;
        this.actionData = actionData;
        this.extension = extension;
    }

    @Override
    public final Object run(JGOActionExecutionContext ctx, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    String value = ValueConversions.stringValue(actionData.resolveValue(0));
                    // isBlank treats empty or whitespace-only text as blank, so "  " takes the
                    // same onMissingReservation path as null.
                    if (value != null && !StringsKt.isBlank(value)) {
                        // The second argument tags the action: 1 here, 2 for check-out and 3 for
                        // folio.
                        JGOLogger.log((JGOLogger) null, "JGOZaplox", new ReservationStatusMessage(value, 1));
                        // The continuation is passed through so checkIn can suspend; its result,
                        // possibly the suspension marker, goes straight back to the caller.
                        return extension.checkIn(value, continuation);
                    }
                    extension.onMissingReservation();
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    String value = ValueConversions.stringValue(actionData.resolveValue(0));
                    if (value != null && !StringsKt.isBlank(value)) {
                        JGOLogger.log((JGOLogger) null, "JGOZaplox", new ReservationStatusMessage(value, 2));
                        return extension.checkOut(value, continuation);
                    }
                    extension.onMissingReservation();
                    return kotlin.Unit.INSTANCE;
                }
            // Any kind other than 0 or 1, for example 2 or -1, lands here and runs folio.
            default:
                {
                    String value = ValueConversions.stringValue(actionData.resolveValue(0));
                    if (value != null && !StringsKt.isBlank(value)) {
                        JGOLogger.log((JGOLogger) null, "JGOZaplox", new ReservationStatusMessage(value, 3));
                        return extension.folio(value, continuation);
                    }
                    extension.onMissingReservation();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
