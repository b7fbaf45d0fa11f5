/*
 * Value holder for whether the home scene and the start scene changed, with equality and hashing
 * over both flags.
 */
package com.calreren.sdk.network;

public final class CallStartupResult {
    public final boolean homeSceneChanged;
    public final boolean startSceneChanged;

    public CallStartupResult(boolean homeSceneChanged, boolean startSceneChanged) {
        this.homeSceneChanged = homeSceneChanged;
        this.startSceneChanged = startSceneChanged;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the same values Boolean.hashCode uses; for (true, false) the result is
        // 1231 * 31 + 1237 = 39398.
        int hc = homeSceneChanged ? 1231 : 1237;
        return hc * 0x1F + (startSceneChanged ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder homeSceneChanged = new StringBuilder();
        homeSceneChanged.append("CallStartupResult(homeSceneChanged=");
        homeSceneChanged.append(this.homeSceneChanged);
        homeSceneChanged.append(", startSceneChanged=");
        return homeSceneChanged.append(this.startSceneChanged).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Any non-CallStartupResult, null included, fails the instanceof test, so equals returns
        // false for it.
        if (!(other instanceof CallStartupResult)) return false;
        CallStartupResult sr = (CallStartupResult)other;
        if (this.homeSceneChanged != sr.homeSceneChanged) return false;
        if (this.startSceneChanged != sr.startSceneChanged) return false;
        return true;
    }
}
