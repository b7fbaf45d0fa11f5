/*
 * Handles one received push message. It reports the push, marks any variable named by the content
 * id as pending expiry, and starts a background task with the message. It then decides whether a
 * visible notification follows. onPushReceived returns true only when it launches a foreground
 * task for a notification. It returns false for a silent push, or when connectivity is inactive.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.infra.ActionQueue;
import com.calreren.sdk.infra.JGOLogger;
import com.calreren.sdk.infra.SyncState;
import com.calreren.sdk.monitor.JGOVariableMonitor;
import com.calreren.sdk.monitor.VariableExpiryTracker;
import com.calreren.sdk.persistent.SettingsStore;
import com.calreren.sdk.report.JGOReportEventType;
import com.calreren.sdk.report.SdkReporter;
import com.calreren.sdk.ui.JGODialogs;
import com.calreren.sdk.ui.tasks.JGOExecutorScope;
import com.calreren.sdk.ui.tasks.TaskExecutor;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Handles incoming push messages.
 */
public final class PushInteractor {
    public static final PushInteractorCompanion Companion = new PushInteractorCompanion();
    public final SettingsStore persistence;
    public final SdkReporter reporter;
    public final SyncState connectivity;
    public final TaskExecutor executor;
    public final JGODialogs navigator;
    public final ActionQueue storage;
    public final JGOVariableMonitor monitor;

    public PushInteractor(JGOLogger logger,
                          SettingsStore persistence,
                          SdkReporter reporter,
                          SyncState connectivity,
                          TaskExecutor executor,
                          JGODialogs navigator,
                          ActionQueue storage,
                          JGOVariableMonitor monitor) {
        this.persistence = persistence;
        this.reporter = reporter;
        this.connectivity = connectivity;
        this.executor = executor;
        this.navigator = navigator;
        this.storage = storage;
        this.monitor = monitor;
    }

    public final boolean onPushReceived(JGOPushMessage message) {
        reporter.reportInfo(JGOReportEventType.PUSH, "Received a push: " + message.getMessage());

        if (message.getContentId() != null) {
            String[] tmpA = new String[] {":"};
            // Splitting is case-sensitive with limit 0, so every part is kept. For example,
            // "abc:def" gives [abc, def], and the first part, abc, is the name passed to
            // findVariable below.
            List tmp = kotlin.text.StringsKt.split(message.getContentId().getValue(), tmpA, false, 0);
            // a value without a ':' separator names no variable
            String content = tmp.size() < 2 ? null : (String) kotlin.collections.CollectionsKt.firstOrNull(tmp);
            if (content != null) {
                VariableExpiryTracker pair = this.monitor.findVariable((String) content);
                if (pair != null) {
                    // Sets the pending-expiry flag, then hands the pair to scheduleIfDue. A name
                    // the monitor does not know gives a null pair, and then nothing happens.
                    pair.getVariable().setPendingExpiry(true);
                    this.monitor.scheduleIfDue(pair);
                }
            }
        }

        // Launched for every push, silent or not, and before the notification check, so it starts
        // even when the method then returns false.
        TaskExecutor.launchDefault(this.executor, new JGOPushInteractor$onPushReceived$1$2(message, this, null));

        // A notification needs a scene id and a non-null message that fails the isBlank check. Anything
        // else is treated as a silent push.
        if (message.getSceneId() != null && message.getMessage() != null && !kotlin.text.StringsKt.isBlank(message.getMessage())) {
            // A push that qualifies for a notification is not shown while connectivity is
            // inactive; the method returns false without reporting anything.
            if (!this.connectivity.isActive()) {
                return false;
            }
            // Starts the notification work in the foreground scope with an empty extra coroutine
            // context. Returning true then tells the caller that this work was started.
            this.executor.launch(JGOExecutorScope.FOREGROUND, EmptyCoroutineContext.INSTANCE,
                    new JGOPushInteractor$onPushReceived$1$3(this, message, null));
            return true;
        }
        this.reporter.reportInfo(JGOReportEventType.PUSH, "Received a silent push, no notification will be shown");
        return false;
    }

}
