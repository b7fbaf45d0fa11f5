package cache2;

import java.util.HashMap;

public final class KeyCostCache {
    public HashMap cache;  // maps Integer key → Integer maxCost

    /**
     * Records the cost of the {@code count} entries starting at {@code offset} under a key
     * packed from the last of them, keeping the highest cost seen per key.
     * Entries with any bit of the mask set cost 2, all others 1. Runs of a single entry are ignored.
     */
    public void recordBestCost(long[] arr, int offset, int count) {
        if (count <= 1) return;

        int cost = 0;
        for (int i = 0; i < count; i++) {
            long e = arr[offset + i];
            // Example: three entries with one masked bit set cost 2 + 1 + 1 = 4.
            if ((e & 0x0000_FFFF_00FF_003FL) != 0) cost += 2; else cost += 1;
        }

        long last = arr[offset + count - 1];
        int lo = (int) last;
        int hi = (int)((last >>> 32) & 0xFFFFFFFFL);
        // Key bits 0-5 come from lo bits 0-5, bits 8-15 from lo bits 16-23 and bits 16-31 from hi
        // bits 0-15, so bits 6-7 are always clear.
        int packed = ((lo >> 8) & 0x0000FF00) | (hi << 16) | (lo & 0x0000003F);

        int key;
        // A zero packed key falls back to lo bits 24-31, hi bits 16-31 and lo bits 8-15.
        if (packed == 0) {
            int rotated = (lo >> 16) & 0x0000FF00;
            key = rotated | (hi & 0xFFFF0000) | ((lo >> 8) & 0x000000FF);
        } else {
            key = packed | 0xC0;
        }

        Integer keyObj = Integer.valueOf(key);
        HashMap cache = this.cache;
        Integer existing = (Integer) cache.get(keyObj);
        // Ties keep the stored cost; only a strictly higher cost replaces it.
        if (existing == null || cost > existing.intValue()) {
            cache.put(Integer.valueOf(key), Integer.valueOf(cost));
        }
    }
}
