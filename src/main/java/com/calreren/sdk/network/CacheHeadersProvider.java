/*
 * Supplies header maps on demand. For variants 0 and 1 it returns an empty map when noStore is
 * true and a single Cache-Control: no-store entry when it is false. For any other variant it
 * returns the boxed noStore flag instead of a map.
 */
package com.calreren.sdk.network;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CacheHeadersProvider implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final boolean noStore;

    public CacheHeadersProvider(boolean noStore, int variant) {
        this.variant = variant;
        this.noStore = noStore;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return noStore ? MapsKt.emptyMap()
                        : MapsKt.mapOf(new Pair<>("Cache-Control", "no-store"));
            case 1:
                if (noStore) {
                    return MapsKt.emptyMap();
                }
                return MapsKt.mapOf(new Pair<>("Cache-Control", "no-store"));
            default:
                return noStore;
        }
    }
}
