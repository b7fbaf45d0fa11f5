/*
 * Declares no members, fields or methods; it is just a name.
 */
package com.calreren.sdk.network;

public final class NetworkDefaults {
}
