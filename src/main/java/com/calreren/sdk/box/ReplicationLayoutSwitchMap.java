/*
 * Maps the five JGOReplicatorBox.ReplicationLayout constants to case numbers 1 to 5, in the order
 * VERTICAL, COLUMN, HORIZONTAL, ROW and CUSTOM.
 */
package com.calreren.sdk.box;

public abstract class ReplicationLayoutSwitchMap {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOReplicatorBox$ReplicationLayout;

    static {
        // The numbers differ from ReplicationLayoutRowSwitchMap, where ROW is 1, because each
        // table is numbered for its own switch.
        int[] is = new int[JGOReplicatorBox.ReplicationLayout.values().length];
        try {
            is[JGOReplicatorBox.ReplicationLayout.VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOReplicatorBox.ReplicationLayout.COLUMN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOReplicatorBox.ReplicationLayout.HORIZONTAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOReplicatorBox.ReplicationLayout.ROW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[JGOReplicatorBox.ReplicationLayout.CUSTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOReplicatorBox$ReplicationLayout = is;
    }
}
