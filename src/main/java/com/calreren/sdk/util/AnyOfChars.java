/*
 * Matches any character found in a given string, and builds a readable description of that set
 * once, in the constructor.
 */
package com.calreren.sdk.util;

public final class AnyOfChars extends CharMatcher {
    public final String chars;
    public final String description;

    public AnyOfChars(String str) {
        this.chars = str;
        // A space in the set is described separately rather than shown literally.
        if (kotlin.text.StringsKt.contains(str, ' ', false)) {
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                char charAt = str.charAt(i);
                if (charAt != ' ') {
                    sb2.append(charAt);
                }
            }
            String string = sb2.toString();
            // For "ab c" the spaces are dropped, giving "abc or space". A string without a space
            // becomes the description unchanged.
            str = sb.append(string).append(" or space").toString();
        }
        this.description = str;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final boolean matches(char c) {
        // Matching is case-sensitive because ignoreCase is false, and an empty set matches no
        // character.
        return kotlin.text.StringsKt.contains(this.chars, c, false);
    }
}
