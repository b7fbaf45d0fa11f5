package app.yoga.layout

import com.calreren.yoga.internal.enums.YGMeasureMode

/**
 * One cached measurement of a node: the space and modes it was measured with and the size it
 * gave. A negative computed size marks an unused slot.
 */
class CachedLayout {
    @JvmField var availableWidth: Float = -1f
    @JvmField var availableHeight: Float = -1f
    @JvmField var widthMeasureMode: YGMeasureMode = YGMeasureMode.YGMeasureModeUndefined
    @JvmField var heightMeasureMode: YGMeasureMode = YGMeasureMode.YGMeasureModeUndefined
    @JvmField var computedWidth: Float = -1f
    @JvmField var computedHeight: Float = -1f
}
