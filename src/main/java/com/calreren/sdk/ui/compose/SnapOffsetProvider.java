/*
 * Snap position whose stored kind picks whether snapped items align at the start or at the end of
 * the container.
 */
package com.calreren.sdk.ui.compose;

// kind 0 snaps at offset 0, any other kind at containerSize - itemSize.
public final class SnapOffsetProvider implements androidx.compose.foundation.gestures.snapping.SnapPosition {
    public final int kind;

    public SnapOffsetProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final int position(int containerSize, int itemSize, int beforeContentPadding, int afterContentPadding, int itemIndex, int itemCount) {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                // For example, a container of 1000 and an item of 300 give 700. An item larger
                // than its container gives a negative offset.
                return containerSize - itemSize;
        }
    }
}
