package com.calreren.sdk.box

import app.box.layout.AttrValueType
import app.box.layout.EmptyMapValueType
import app.modules.ExpressionContext
import com.calreren.sdk.box.params.JGONodeAttributeKey
import com.calreren.sdk.box.params.NodeAttributeProperty
import com.calreren.sdk.network.models.JGOLottieBoxModel
import kotlin.time.Duration
import kotlinx.coroutines.sync.Mutex

/** The Lottie box, by the name the layout expressions test for. */
typealias LottieBox = JGOLottieBox

/**
 * A Lottie animation box: plays the animation at animationSrc, with animationProperties, while
 * autoplay is set, playCount times (a negative count plays without end), and counts the plays in
 * timesPlayed. animationProgress is the position in the current play, from 0 to 1.
 */
class JGOLottieBox(parameters: BoxParameters) : BaseBox(parameters),
    com.calreren.sdk.ui.JGOLottieViewModel, com.calreren.sdk.ui.UiElementL {
    private val model = parameters.spec as JGOLottieBoxModel

    val animationSrc: NodeAttributeProperty =
        attribute(model.animationSrc, JGONodeAttributeKey.LOTTIE_ANIMATION_SRC, AttrValueType.STRING, null)

    val animationProperties: NodeAttributeProperty =
        attribute(model.animationProperties, JGONodeAttributeKey.LOTTIE_ANIMATION_PROPERTIES, EmptyMapValueType)

    val autoplay: NodeAttributeProperty =
        attribute(model.autoplay, JGONodeAttributeKey.AUTOPLAY, AttrValueType.BOOLEAN)

    /** Without a count in the spec the animation loops without end. */
    val playCount: NodeAttributeProperty =
        attribute(model.playCount, JGONodeAttributeKey.LOTTIE_PLAY_COUNT, AttrValueType.INTEGER, -1)

    val progress: NodeAttributeProperty =
        attribute(model.animationProgress, JGONodeAttributeKey.LOTTIE_ANIMATION_PROGRESS, AttrValueType.FLOAT, 0f)

    val timesPlayed: NodeAttributeProperty =
        attribute(JGONodeAttributeKey.LOTTIE_TIMES_PLAYED, AttrValueType.INTEGER, 0)

    /**
     * Whether every play is done: never with a negative count, at once with a count of 0, else
     * once timesPlayed reaches playCount, or on the last play at full progress.
     */
    val animationComplete: NodeAttributeProperty =
        AttrValueType.computedAttribute(this, JGONodeAttributeKey.LOTTIE_BOX_ANIMATION_COMPLETE, AttrValueType.BOOLEAN) { box, context ->
            val count = (box.playCount.resolve(context) as Number).toInt()
            val played = (box.timesPlayed.resolve(context) as Number).toInt()
            when {
                count < 0 -> false
                count == 0 -> true
                else -> played >= count ||
                    (played == count - 1 && (box.progress.resolve(context) as Number).toFloat() >= 1f)
            }
        }

    val naturalWidth: NodeAttributeProperty =
        AttrValueType.runtimeAttribute(this, JGONodeAttributeKey.IMAGEBOX_NATURAL_WIDTH, AttrValueType.FLOAT, model.naturalWidth)

    val naturalHeight: NodeAttributeProperty =
        AttrValueType.runtimeAttribute(this, JGONodeAttributeKey.IMAGEBOX_NATURAL_HEIGHT, AttrValueType.FLOAT, model.naturalHeight)

    /** Held while a play loop runs, so only one loop drives the progress at a time. */
    val mutex = Mutex()

    /** The length of one play, once the animation is loaded; null before. */
    var seekPosition: Duration? = null

    /** When the progress was last pushed to the views, in milliseconds; pushes are throttled by it. */
    @JvmField
    var startTime: Long = 0L

    /**
     * The layer loaded [composition] (null while none is). compottie is not served here and its
     * stand-in loads no composition, so there is no size or play length to take from one: the box
     * keeps the natural size of its model and no seek position.
     */
    override fun setComposition(composition: io.github.alexzhirkevich.compottie.LottieComposition?, densityScale: Float) {}

    /** Pushes the current attribute values to the views. */
    fun refresh() = update()

    /** Natural width over natural height; 1 while either is unknown. */
    fun getAspectRatio(context: ExpressionContext): Float {
        val width = (naturalWidth.resolve(context) as Number?)?.toFloat()
        val height = (naturalHeight.resolve(context) as Number?)?.toFloat()
        return if (width == null || height == null || width.isNaN() || height.isNaN()) 1f else width / height
    }

    override fun hasIntrinsicSize(): Boolean = true

    override fun getAttributeParam(attrKey: JGONodeAttributeKey): NodeAttributeProperty? = when (attrKey) {
        JGONodeAttributeKey.LOTTIE_ANIMATION_SRC -> animationSrc
        JGONodeAttributeKey.LOTTIE_ANIMATION_PROPERTIES -> animationProperties
        JGONodeAttributeKey.LOTTIE_ANIMATION_PROGRESS -> progress
        JGONodeAttributeKey.AUTOPLAY -> autoplay
        JGONodeAttributeKey.LOTTIE_PLAY_COUNT -> playCount
        JGONodeAttributeKey.LOTTIE_TIMES_PLAYED -> timesPlayed
        JGONodeAttributeKey.LOTTIE_BOX_ANIMATION_COMPLETE -> animationComplete
        JGONodeAttributeKey.IMAGEBOX_NATURAL_WIDTH -> naturalWidth
        JGONodeAttributeKey.IMAGEBOX_NATURAL_HEIGHT -> naturalHeight
        else -> super.getAttributeParam(attrKey)
    }
}
