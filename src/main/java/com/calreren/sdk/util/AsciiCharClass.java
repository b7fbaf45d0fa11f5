/*
 * Six singleton classes share one implementation, with kind selecting both the description and the
 * test through two parallel switches. Every class except VISIBLE first requires c to lie between
 * space (32) and 127 inclusive, and then applies a Character check.
 */
package com.calreren.sdk.util;

import kotlin.text.CharsKt;

// Character classes restricted to the printable ASCII range.
public final class AsciiCharClass extends CharMatcher {
    public static final AsciiCharClass PRINTABLE = new AsciiCharClass(0);
    public static final AsciiCharClass DIGIT = new AsciiCharClass(1);
    public static final AsciiCharClass LOWER = new AsciiCharClass(2);
    public static final AsciiCharClass SPECIAL = new AsciiCharClass(3);
    public static final AsciiCharClass VISIBLE = new AsciiCharClass(4);
    public static final AsciiCharClass UPPER = new AsciiCharClass(5);
    /**
     * The values 0 to 4 pick a named class. Any other value falls to the default branches, which
     * behave exactly like UPPER.
     */
    public final int kind;

    public AsciiCharClass(int i) {
        this.kind = i;
    }

    @Override
    public final String getDescription() {
        switch (this.kind) {
            case 0:
                return "letters, numbers, special characters, or space";
            case 1:
                return "numbers";
            case 2:
                return "lower-case letters";
            case 3:
                return "special characters";
            case 4:
                return "visible characters";
            default:
                return "upper-case letters";
        }
    }

    @Override
    public final boolean matches(char c) {
        switch (this.kind) {
            case 0:
                // Space is 32 and the bound 128 is exclusive, so codes 32 through 127 pass.
                return ' ' <= c && c < 128;
            case 1:
                return (' ' <= c && c < 128) && Character.isDigit(c);
            case 2:
                return (' ' <= c && c < 128) && Character.isLowerCase(c);
            case 3:
                // The char must be in range, not a letter or digit, and not whitespace: '!'
                // passes, while 'a', '5' and ' ' fail.
                return ((' ' <= c && c < 128) && !Character.isLetterOrDigit(c)) && !CharsKt.isWhitespace(c);
            case 4:
                // VISIBLE performs no check, so every char, including control and non-ASCII
                // characters, matches.
                return true;
            default:
                return (' ' <= c && c < 128) && Character.isUpperCase(c);
        }
    }
}
