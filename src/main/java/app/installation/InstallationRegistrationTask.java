/*
 * Runs an installation step chosen by an int type that is fixed at construction. Types 0 and 1
 * both call b on the held instance. Any other type, including negatives, takes the longer path: it
 * reads the persisted entry under the class-wide monitor and a lock, then picks between c and i by
 * registration status and token freshness. The outcome is then passed through f and m, then l,
 * then k or j.
 */
package app.installation;

import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation$RegistrationStatus;
import com.calreren.sdk.android.ui.CallbackRunnable;

import app.core.ApplicationHandle;
import firebase.installations.PersistedInstallationEntry;

import java.io.IOException;

// Runs one of the installation operations, selected by type
public final class InstallationRegistrationTask implements Runnable {
    public final int type;
    public final com.google.firebase.installations.a_2 installations;

    public InstallationRegistrationTask(com.google.firebase.installations.a_2 installations, int type) {
        this.type = type;
        this.installations = installations;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                installations.b();
                return;
            case 1:
                installations.b();
                return;
            default:
                {
                    com.google.firebase.installations.a_2 installation = installations;
                    PersistedInstallationEntry entry;
                    // Code synchronized on the static m cannot interleave with this read.
                    // checkState runs before the lock is taken, and the lock from
                    // CallbackRunnable.acquire is released in finally even when the read throws;
                    // release is skipped when acquire returned null.
                    synchronized (com.google.firebase.installations.a_2.m) {
                        ApplicationHandle firebaseApp = installation.a;
                        firebaseApp.checkState();
                        CallbackRunnable lock = CallbackRunnable.acquire(firebaseApp.context);
                        try {
                            entry = installation.c.A();
                        } finally {
                            if (lock != null) {
                                lock.release();
                            }
                        }
                    }
                    PersistedInstallation$RegistrationStatus registerError = PersistedInstallation$RegistrationStatus.REGISTER_ERROR;
                    PersistedInstallationEntry result;
                    try {
                        PersistedInstallation$RegistrationStatus status = entry.registrationStatus;
                        // Any status other than REGISTER_ERROR and UNREGISTERED takes the first
                        // branch. Example: a REGISTERED entry whose token expires in 30 minutes
                        // misses the one-hour margin of needsRefresh, so c(entry) runs; with two
                        // hours left, the task returns without further calls. REGISTER_ERROR and
                        // UNREGISTERED entries always go to i.
                        if (status != registerError
                                && status != PersistedInstallation$RegistrationStatus.UNREGISTERED) {
                            // Already registered: only refresh the auth token when it is about to expire
                            if (!installation.d.needsRefresh(entry)) {
                                return;
                            }
                            result = installation.c(entry);
                        } else {
                            result = installation.i(entry);
                        }
                    } catch (FirebaseInstallationsException caught) {
                        installation.j(caught);
                        return;
                    }
                    // f and m run for every result that was produced, in this order, before l and
                    // the status routing below.
                    installation.f(result);
                    installation.m(entry, result);
                    if (result.registrationStatus == PersistedInstallation$RegistrationStatus.REGISTERED) {
                        installation.l(result.firebaseInstallationId);
                    }
                    // Final routing: REGISTER_ERROR becomes a BAD_CONFIG exception and
                    // NOT_GENERATED or ATTEMPT_MIGRATION becomes an IOException, both passed to j.
                    // Every other status, including REGISTERED, goes to k.
                    PersistedInstallation$RegistrationStatus resultStatus = result.registrationStatus;
                    if (resultStatus == registerError) {
                        installation.j(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
                    } else if (resultStatus != PersistedInstallation$RegistrationStatus.NOT_GENERATED
                            && resultStatus != PersistedInstallation$RegistrationStatus.ATTEMPT_MIGRATION) {
                        installation.k(result);
                    } else {
                        installation.j(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    }
                    return;
                }
        }
    }
}
