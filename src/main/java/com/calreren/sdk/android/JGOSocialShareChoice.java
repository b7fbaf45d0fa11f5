/*
 * Lists four share targets, each with a display label that toString returns, so printing SMS
 * yields "SMS Text Message".
 */
package com.calreren.sdk.android;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum JGOSocialShareChoice
{
    FACEBOOK("Facebook"), 
    TWITTER("Twitter"), 
    EMAIL("Email"), 
    SMS("SMS Text Message");
    
    /**
     * An immutable list of the constants, built once from values() in the static block.
     */
    private static final EnumEntries $ENTRIES;
    
    private final String text;
    
    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
    
    private JGOSocialShareChoice(final String text) {
        this.text = text;
    }
    
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    public final String getText() {
        return this.text;
    }
    
    @Override
    public String toString() {
        return this.text;
    }
}
