/*
 * Value object holding an auth token string with its expiration and creation numbers in final
 * fields. equals, hashCode and toString all use the same three fields, so equal instances hash
 * alike and can serve as keys in hashed collections.
 */
package app.installation;

public final class InstallationTokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        // Any other type, including null, fails the instanceof check and returns false.
        if (that instanceof InstallationTokenResult) {
            final InstallationTokenResult _that = (InstallationTokenResult) that;
            return token.equals(_that.token)
                && tokenExpirationTimestamp == _that.tokenExpirationTimestamp
                && tokenCreationTimestamp == _that.tokenCreationTimestamp;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in turn with the prime 1000003. Each long is folded to 32 bits by
        // XORing its high half into its low half, so timestamps 4294967296 and 1 make the same int
        // contribution.
        final int hash = (token.hashCode() ^ 1000003) * 1000003;
        return (hash ^ (int) (tokenExpirationTimestamp ^ tokenExpirationTimestamp >>> 32))
               * 1000003
               ^ (int) (tokenCreationTimestamp ^ tokenCreationTimestamp >>> 32);
    }

    @Override
    public final String toString() {
        return "InstallationTokenResult{"
               + "token=" + token
               + ", tokenExpirationTimestamp=" + tokenExpirationTimestamp
               + ", tokenCreationTimestamp=" + tokenCreationTimestamp
               + "}";
    }
}
