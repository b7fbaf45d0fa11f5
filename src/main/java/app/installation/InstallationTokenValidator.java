package app.installation;

import android.text.TextUtils;

import app.time.Clock;
import firebase.installations.PersistedInstallationEntry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

// Decides whether a persisted installation's auth token has to be refreshed
public final class InstallationTokenValidator {
    public static InstallationTokenValidator instance;

    // Tokens that expire within this many seconds are treated as expired
    public static final long tokenExpirationSeconds = TimeUnit.HOURS.toSeconds(1L);

    // "A" followed by 38 word characters or dashes, anchored to the whole string
    public static final Pattern fidPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final Clock clock;

    public InstallationTokenValidator(Clock clock) {
        this.clock = clock;
    }

    // Returns true if the token is missing or expires within tokenExpirationSeconds
    public final boolean needsRefresh(PersistedInstallationEntry entry) {
        // An empty or null token always needs a refresh.
        if (!TextUtils.isEmpty(entry.authToken)) {
            // Example: a token created at 1000 and valid for 3600 seconds expires at 4600. At now
            // 1100 the limit is 4700, so a refresh is needed.
            long expiresAt = entry.tokenCreationEpochInSecs + entry.expiresInSecs;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // A token expiring exactly at the limit still counts as valid.
            if (expiresAt >= unit.toSeconds(System.currentTimeMillis()) + tokenExpirationSeconds) {
                return false;
            }
        }
        return true;
    }
}
