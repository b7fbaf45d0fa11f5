package com.calreren.sdk.util;

/**
 * Base for single-char tests, each paired with a readable description.
 */
public abstract class CharMatcher {
    public static final CharacterSetParser Companion = CharacterSetParser.INSTANCE;

    public abstract String getDescription();

    /**
     * The description of the characters this matches, as getDescription gives it.
     */
    public final String describe() {
        return getDescription();
    }

    public abstract boolean matches(char c);
}
