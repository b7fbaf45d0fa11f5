/*
 * Completes a task with an InstallationTokenResult once a persisted entry is REGISTERED and its
 * token still has more than the validator's margin left. Earlier or stale states are declined so
 * the caller keeps waiting. Every error is consumed and forwarded to the same task.
 */
package app.installation;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation$RegistrationStatus;
import firebase.installations.PersistedInstallationEntry;

// Strategy implementation that delivers a valid InstallationTokenResult to a TaskCompletionSource
public final class RegisteredTokenHandler implements TokenResultHandler {
    public final InstallationTokenValidator validator;
    public final TaskCompletionSource completionSource;

    public RegisteredTokenHandler(InstallationTokenValidator validator, TaskCompletionSource completionSource) {
        this.validator = validator;
        this.completionSource = completionSource;
    }

    @Override
    public final boolean handleResult(PersistedInstallationEntry entry) {
        // Both conditions must hold. A REGISTERED entry whose token needsRefresh reports as
        // missing or near expiry is declined.
        if (entry.registrationStatus == PersistedInstallation$RegistrationStatus.REGISTERED && !validator.needsRefresh(entry)) {
            String token = entry.authToken;
            if (token == null) {
                throw new NullPointerException("Null token");
            }
            // The second argument is expiresInSecs, the lifetime that needsRefresh adds to
            // tokenCreationEpochInSecs; the third is that creation time itself.
            final InstallationTokenResult result = new InstallationTokenResult(
                token,
                entry.expiresInSecs,
                entry.tokenCreationEpochInSecs
            );
            // Unlike trySetResult, setResult throws IllegalStateException if the task has already
            // completed, so a second successful delivery to the same source throws.
            completionSource.setResult(result);
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleError(Exception error) {
        // trySetException does nothing if the task has already completed, and the error counts as
        // consumed either way.
        completionSource.trySetException(error);
        return true;
    }
}
