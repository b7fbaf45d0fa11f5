/*
 * Maps ROW to 1 and HORIZONTAL to 2 for a switch over JGOReplicatorBox.ReplicationLayout; all
 * other layouts read 0.
 */
package com.calreren.sdk.box;

public abstract class ReplicationLayoutRowSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOReplicatorBox$ReplicationLayout;

    static {
        // The table length comes from values(), so an ordinal added later still indexes safely and
        // reads 0.
        int[] is = new int[JGOReplicatorBox.ReplicationLayout.values().length];
        try {
            is[JGOReplicatorBox.ReplicationLayout.ROW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOReplicatorBox.ReplicationLayout.HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOReplicatorBox$ReplicationLayout = is;
    }
}
