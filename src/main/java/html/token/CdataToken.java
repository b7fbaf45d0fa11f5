/*
 * A character token whose text renders wrapped in CDATA section markers.
 */
package html.token;

public final class CdataToken extends CharacterToken {
    @Override
    public final String toString() {
        return "<![CDATA["+this.data+"]]>";
    }
}
