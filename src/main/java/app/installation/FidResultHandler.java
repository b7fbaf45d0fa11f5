/*
 * Completes a task with the installation ID string once a persisted entry reaches UNREGISTERED,
 * REGISTERED or REGISTER_ERROR. Any other status is declined by returning false, so the caller
 * keeps offering later entries. Errors are never consumed here.
 */
package app.installation;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation$RegistrationStatus;
import firebase.installations.PersistedInstallationEntry;

// Strategy implementation that delivers the raw FID string to a TaskCompletionSource
public final class FidResultHandler implements TokenResultHandler {
    public final TaskCompletionSource completionSource;

    public FidResultHandler(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final boolean handleResult(PersistedInstallationEntry entry) {
        if (entry.registrationStatus == PersistedInstallation$RegistrationStatus.UNREGISTERED
                || entry.registrationStatus == PersistedInstallation$RegistrationStatus.REGISTERED
                || entry.registrationStatus == PersistedInstallation$RegistrationStatus.REGISTER_ERROR) {
            // trySetResult leaves an already completed task unchanged, so a repeated matching
            // entry causes no exception.
            completionSource.trySetResult(entry.firebaseInstallationId);
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleError(Exception error) {
        // Returning false leaves every error to other handlers, so this task is never failed from
        // here.
        return false;
    }
}
