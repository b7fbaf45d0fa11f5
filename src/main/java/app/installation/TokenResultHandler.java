package app.installation;

import firebase.installations.PersistedInstallationEntry;

// Strategy interface for handling installation state changes
public interface TokenResultHandler {
    /** Handle an installation state. Returns true if this handler consumed the result. */
    boolean handleResult(PersistedInstallationEntry entry);

    /** Handle a failure while fetching an installation. Returns true if this handler consumed the error. */
    boolean handleError(Exception error);
}
