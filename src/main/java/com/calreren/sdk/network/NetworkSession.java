/*
 * Holds no state and offers no methods of any kind.
 */
package com.calreren.sdk.network;

public final class NetworkSession {
}
