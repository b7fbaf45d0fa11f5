/*
 * Base for parser tokens: it holds a type tag and start and end positions, offers type-check
 * predicates, and declares an abstract reset so subclasses can clear their state for reuse.
 */
package html.token;

import com.fleeksoft.ksoup.parser.Token.TokenType;

public abstract class Token {
    public TokenType type;
    public int startPos;
    public int endPos;

    public Token(TokenType type) {
        this.type = type;
        // startPos keeps Java's default of 0 while endPos starts at -1; the subclasses' reset sets
        // both to -1.
        this.endPos = -1;
    }

    public final boolean isDoctype() {
        return type == TokenType.Doctype;
    }

    public final boolean isStartTag() {
        return type == TokenType.StartTag;
    }

    public final boolean isEndTag() {
        return type == TokenType.EndTag;
    }

    public final boolean isEof() {
        return type == TokenType.EOF;
    }

    public final boolean isComment() {
        return type == TokenType.Comment;
    }

    public abstract void reset();
}
