/*
 * Builds a table from each JGOSocialShareChoice ordinal to a fixed case number: FACEBOOK 1,
 * TWITTER 2, EMAIL 3, SMS 4.
 */
package com.calreren.sdk.android;

public abstract class SocialShareChoiceSwitchMap
{
    public static final int[] $SwitchMap$com$calreren$sdk$android$JGOSocialShareChoice;
    
    static {
        // Sized by the enum's constant count at run time; a constant that has disappeared raises
        // NoSuchFieldError, which is caught, and any slot left unassigned stays 0.
        final int[] mapping = new int[JGOSocialShareChoice.values().length];
        try {
            mapping[JGOSocialShareChoice.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSocialShareChoice.TWITTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSocialShareChoice.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[JGOSocialShareChoice.SMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$android$JGOSocialShareChoice = mapping;
    }
}
