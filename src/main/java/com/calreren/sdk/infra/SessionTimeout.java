package com.calreren.sdk.infra;

import android.os.SystemClock;

import com.calreren.sdk.persistent.SettingsReader;
import com.calreren.sdk.persistent.SettingsStore2;

public final class SessionTimeout {
    public static final SessionTimeoutCompanion Companion = new SessionTimeoutCompanion();

    public final SettingsStore2 persistentStore;
    public final BackButtonHost lifecycle;
    public final ActionQueue expiryHandler;

    private boolean started;

    public SessionTimeout(SettingsStore2 settings, BackButtonHost lifecycle, ActionQueue expiryHandler, SessionClock clock) {
        this.persistentStore = settings;
        this.lifecycle = lifecycle;
        this.expiryHandler = expiryHandler;
    }

    /**
     * Consumes the pause timestamp, so a second call returns false until whenPaused is set again.
     */
    public final boolean checkTimeout() {
        SettingsStore2 settings = this.persistentStore;
        settings.ensureLoaded();
        long whenPaused = settings.getWhenPaused(); // in ms
        settings.ensureLoaded();
        int timeoutId = settings.getReturnTimeoutId(); // in seconds
        // Cleared before the comparison so the same pause is never judged twice.
        settings.setWhenPaused(0L);

        // A zero pause time or a zero timeout disables expiry.
        if (whenPaused > 0 && timeoutId > 0) {
            // whenPaused must come from elapsedRealtime, or the difference is meaningless.
            long diff = SystemClock.elapsedRealtime() - whenPaused;
            // Example: a 30-second timeout with 30500 ms elapsed gives 30.5 > 30, so it expires;
            // exactly 30000 ms does not.
            double elapsed = diff / 1000.0;
            if (elapsed > timeoutId) {
                settings.updateReturnTimeoutResetWebview(true);
                expiryHandler.executeAction(new HomeTimeoutAction(this));
                return true;
            }
        }

        return false;
    }

    /**
     * Whether the app starts a new session: on its first start since the SDK was built, or when the
     * session timed out while it was paused (see checkTimeout, which this always runs).
     */
    public final boolean isNew() {
        boolean timedOut = checkTimeout();
        boolean first = !started;
        started = true;
        return timedOut || first;
    }
}
