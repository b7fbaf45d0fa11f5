/*
 * DateOnly and TimeOnly implement this marker type, which exposes the shared format defaults as
 * Companion.
 */
package com.calreren.sdk.infra;

public interface DateOrTime {
    DateFormatDefaults Companion = DateFormatDefaults.INSTANCE;
}
