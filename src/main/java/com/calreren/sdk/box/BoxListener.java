/*
 * Interface declaring no methods, so implementing it requires nothing.
 */
package com.calreren.sdk.box;

public interface BoxListener {
}
