package com.calreren.sdk.box

import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.util.JGOLogLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex


/** The parameters the box was built from. */
val BaseBox.params: BoxParameters get() = parameters

/** A disposed box takes no more animation. */
val BaseBox.suppressed: Boolean get() = isDisposed

/** The box's attributes, as the animator reads and ranges them. */
val BaseBox.attributes: BoxAnimationAttributes get() = BoxAnimationAttributes(this)

/** The services of the SDK that runs the scene. */
val JGOScene.sdkContext: BoxServices get() = context

/** The services that run the scene's boxes: animator and clock. */
val JGOScene.runtime: BoxServices get() = context

/** The clock of the SDK session. */
val BoxServices.sessionClock: SessionClock get() = platform

/** Logs a fixed [message] at [level]. */
fun JGOLogger.log(level: JGOLogLevel, message: String) = log(level) { message }

/**
 * The lock that serializes attribute writes of animations across the boxes of the SDK's scenes.
 */
class SceneLock {
    val mutex = Mutex()
}

/** The values an attribute animation runs between. */
data class AnimationRange(val start: Float, val end: Float)

/** Reads a box's numeric attributes for the animator. */
class BoxAnimationAttributes(private val box: BaseBox) {

    /** The attribute's current value as a Float, or null when it is unset or not a number. */
    fun currentFloat(key: JGONodeAttributeKey): Float? =
        (box.getAttribute(key)?.currentValue() as? Number)?.toFloat()

    /**
     * The range to animate [key] over: from [from], or the current value (0 when unset), to [to];
     * with [toggle], a value already at [to] goes back to what the box's model gives it instead.
     */
    fun animationRange(key: JGONodeAttributeKey, from: Float?, to: Float, toggle: Boolean): AnimationRange {
        val start = from ?: currentFloat(key) ?: 0f
        val given = (box.getAttribute(key)?.sourceValue() as? Number)?.toFloat()
        return AnimationRange(start, if (toggle && start == to && given != null) given else to)
    }

    /** The box's given size along its own flex direction: its height in a column, else its width. */
    val mainAxis: com.calreren.sdk.box.params.NodeAttributeProperty
        get() = if (isVertical(box)) box.bounds.intrinsicHeight else box.bounds.intrinsicWidth

    /** The box's given size across its flex parent's direction: its width in a column, else its height. */
    val crossAxis: com.calreren.sdk.box.params.NodeAttributeProperty
        get() = if (isVertical(box.parent)) box.bounds.intrinsicWidth else box.bounds.intrinsicHeight

    private fun isVertical(flexBox: Any?): Boolean =
        ((flexBox as? JGOFlexBox)?.flexDirection?.current() as JGOFlexBox.Direction?)?.isVertical == true
}
