/*
 * Declares no methods; BackButtonMonitor casts each host it receives to AppSceneStack.
 */
package com.calreren.sdk.infra;

public interface BackButtonHost {
}
