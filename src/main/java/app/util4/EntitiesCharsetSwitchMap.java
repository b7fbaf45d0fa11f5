/*
 * Static ordinal table for switches on Entities.CoreCharset: ascii maps to 1, utf to 2, and
 * anything else to 0. Missing constants are skipped by catching NoSuchFieldError.
 */
package app.util4;

import com.fleeksoft.ksoup.nodes.Entities;

// Ordinal lookup table used when switching on Entities.CoreCharset
public abstract class EntitiesCharsetSwitchMap {
    public static final int[] $SwitchMap$com$fleeksoft$ksoup$nodes$Entities$CoreCharset;

    static {
        int[] ordinals = new int[Entities.CoreCharset.values().length];
        try {
            ordinals[Entities.CoreCharset.ascii.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Entities.CoreCharset.utf.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fleeksoft$ksoup$nodes$Entities$CoreCharset = ordinals;
    }
}
