/*
 * Immutable value for one persisted installation record: installation id, registration status,
 * auth and refresh tokens, token lifetime and creation time in seconds, and an error string.
 * toBuilder copies all seven fields into an M1_2 instance, and equals, hashCode and toString each
 * cover all seven fields. String fields may be null and compare equal when both are null.
 * registrationStatus is dereferenced directly in equals and hashCode, so it must be non-null.
 */
package firebase.installations;

import androidx.appcompat.widget.M1_2;

import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus;

import layout.LayoutUtilsKt;

public final class PersistedInstallationEntry {
    public static final int UNSET_VALUE;

    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    static {
        // Fills an M1_2 with zero time fields and ATTEMPT_MIGRATION status before calling a() on
        // it; UNSET_VALUE is set to 0.
        M1_2 builder = new M1_2();
        builder.f = 0L;
        builder.b( RegistrationStatus.ATTEMPT_MIGRATION);
        builder.e = 0L;
        builder.a();
        UNSET_VALUE = 0;
    }

    public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus registrationStatus, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }


    /**
     * Copies the seven fields to fields a through g, in the same order as the constructor
     * parameters.
     */
    public final M1_2 toBuilder() {
        M1_2 builder = new M1_2();
        builder.a = this.firebaseInstallationId;
        builder.b = this.registrationStatus;
        builder.c = this.authToken;
        builder.d = this.refreshToken;
        builder.e = this.expiresInSecs;
        builder.f = this.tokenCreationEpochInSecs;
        builder.g = this.fisError;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry persistedInstallationEntry = (PersistedInstallationEntry) o;
            String str = persistedInstallationEntry.firebaseInstallationId;

            String firebaseInstallationId = this.firebaseInstallationId;

            // Fields are compared in declaration order, and the first mismatch falls through to
            // the final false.
            if ((firebaseInstallationId == null ? str == null : firebaseInstallationId.equals(str)) && this.registrationStatus.equals(persistedInstallationEntry.registrationStatus)) {
                String str2 = persistedInstallationEntry.authToken;
                String authToken = this.authToken;
                if (authToken == null ? str2 == null : authToken.equals(str2)) {
                    String str3 = persistedInstallationEntry.refreshToken;
                    String refreshToken = this.refreshToken;
                    if ((refreshToken == null ? str3 == null : refreshToken.equals(str3)) && this.expiresInSecs == persistedInstallationEntry.expiresInSecs && this.tokenCreationEpochInSecs == persistedInstallationEntry.tokenCreationEpochInSecs) {
                        String str4 = persistedInstallationEntry.fisError;
                        String fisError = this.fisError;
                        if (fisError == null ? str4 == null : fisError.equals(str4)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        // Each step XORs one field's hash into the running value and multiplies by 1000003, with
        // null strings contributing 0. For example, a null id gives 0 ^ 1000003 = 1000003 before
        // the first multiply. Overflow simply wraps within int.
        int hashCode = ((((this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode()) ^ 1000003) * 1000003) ^ this.registrationStatus.hashCode()) * 1000003;
        if (this.authToken == null) {
            i = 0;
        } else {
            i = this.authToken.hashCode();
        }

        int hashCode2 = (hashCode ^ i) * 1000003;
        int hashCode3 = (hashCode2 ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode())) * 1000003;
        // Each long is folded to an int by XORing its high and low 32-bit halves, the same way
        // Long.hashCode does.
        int hashCode4 = ((hashCode3 ^ (int) (this.expiresInSecs ^ (this.expiresInSecs >>> 32))) * 1000003 ^ (int) (this.tokenCreationEpochInSecs ^ (this.tokenCreationEpochInSecs >>> 32))) * 1000003;
        int i2 = 0;
        if (this.fisError != null) {
            i2 = this.fisError.hashCode();
        }
        // fisError is XORed in last with no trailing multiply; entries that are equal by equals
        // still always hash the same.
        return i2 ^ hashCode4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        sb.append( this.firebaseInstallationId);
        sb.append(", registrationStatus=");
        sb.append( this.registrationStatus);
        sb.append(", authToken=");
        sb.append( this.authToken);
        sb.append(", refreshToken=");
        sb.append( this.refreshToken);
        sb.append(", expiresInSecs=");
        sb.append( this.expiresInSecs);
        sb.append(", tokenCreationEpochInSecs=");
        sb.append( this.tokenCreationEpochInSecs);
        sb.append(", fisError=");
        // StringBuilder appends null string fields as "null", and String.valueOf does the same for
        // fisError before it and the closing brace are passed on.
        return LayoutUtilsKt.appendTwoStrings( sb, String.valueOf(this.fisError), "}");
    }
}
