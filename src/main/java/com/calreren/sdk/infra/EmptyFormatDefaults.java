/*
 * Declares no members; only its implicit no-argument constructor exists.
 */
package com.calreren.sdk.infra;

public final class EmptyFormatDefaults {
}
