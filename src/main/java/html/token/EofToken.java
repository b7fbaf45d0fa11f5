/*
 * Marks the end of input. It carries no data and renders as an empty string.
 */
package html.token;

import com.fleeksoft.ksoup.parser.Token.TokenType;

public final class EofToken extends Token {
    public EofToken() {
        super(TokenType.EOF);
    }

    @Override
    public final void reset() {
        // Only the positions need clearing, since this token has no payload.
        startPos = -1;
        endPos = -1;
    }

    @Override
    public final String toString() {
        return "";
    }
}
