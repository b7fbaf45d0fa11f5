/*
 * A token that carries a run of character text in its mutable data field; reset clears the text
 * and clone copies it.
 */
package html.token;

import com.fleeksoft.ksoup.parser.Token.TokenType;

public class CharacterToken extends Token {
    public String data;

    public CharacterToken() {
        super(TokenType.Character);
    }

    @Override
    public final void reset() {
        // Puts both positions back to -1 and clears the data so the token can be reused.
        this.startPos = -1;
        this.endPos = -1;
        this.data = null;
    }

    @Override
    public final Object clone() {
        // Always builds a plain CharacterToken, so cloning a CdataToken yields a base
        // CharacterToken with the same data.
        CharacterToken clone = new CharacterToken();
        clone.data  = this.data;
        clone.type = this.type;
        clone.startPos = this.startPos;
        clone.endPos = this.endPos;
        return clone;
    }

    @Override
    public String toString() {
        // Null data renders as "null".
        return String.valueOf(this.data);
    }
}
