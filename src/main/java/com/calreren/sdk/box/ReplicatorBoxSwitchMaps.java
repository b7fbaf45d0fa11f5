/*
 * Builds three independent ordinal-to-case tables in one static initializer: one for replication
 * layouts, one for node attribute keys and one for flex item alignment. Each table is filled in a
 * local array and then published to its final field, so a reader sees either the finished table or
 * class initialization still in progress. Each assignment has its own try, so a NoSuchFieldError
 * for one constant leaves only that slot at 0. A slot left at 0 sends that value to the reading
 * switch's default branch.
 */
package com.calreren.sdk.box;

import com.calreren.sdk.box.params.JGONodeAttributeKey;

public abstract class ReplicatorBoxSwitchMaps {
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOReplicatorBox$ReplicationLayout;
    public static final int[] $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey;
    public static final int[] $SwitchMap$com$calreren$sdk$box$JGOFlexBox$AlignItems;

    static {
        // The layout numbering matches ReplicationLayoutSwitchMap: VERTICAL 1, COLUMN 2,
        // HORIZONTAL 3, ROW 4, CUSTOM 5.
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
        // This table covers seventeen attribute keys, numbered 1 to 17. Any key not named below
        // reads 0.
        int[] is1 = new int[JGONodeAttributeKey.values().length];
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_REPLICATION_DATA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_REPLICATION_LAYOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_REPLICATION_TEMPLATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_INDEX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_FIRST_VISIBLE_ITEM_OFFSET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // USERINTERACTION_SCROLL_SNAP is mixed in among the replicator-specific keys as case
            // 6.
            is1[JGONodeAttributeKey.USERINTERACTION_SCROLL_SNAP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_CURRENT_ITEM_INDEX.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_ROWS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_COLUMNS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The gap and the two alignment keys, cases 10 to 12, sit alongside the
            // replicator-specific keys.
            is1[JGONodeAttributeKey.BOX_GAP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.ALIGN_ITEMS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.JUSTIFY_ITEMS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.REPLICATORBOX_REPLICATION_SPANS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // The four bounds keys take the last cases, 14 to 17.
            is1[JGONodeAttributeKey.BOX_BOUNDS_LEFT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.BOX_BOUNDS_TOP.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.BOX_BOUNDS_WIDTH.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is1[JGONodeAttributeKey.BOX_BOUNDS_HEIGHT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$params$JGONodeAttributeKey = is1;
        // Only CENTER and END get cases, 1 and 2, so any other AlignItems value, including any
        // start value, reads 0.
        int[] is2 = new int[JGOFlexBox.AlignItems.values().length];
        try {
            is2[JGOFlexBox.AlignItems.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[JGOFlexBox.AlignItems.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$calreren$sdk$box$JGOFlexBox$AlignItems = is2;
    }
}
