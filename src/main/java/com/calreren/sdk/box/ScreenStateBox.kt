package com.calreren.sdk.box

import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.monitor.BooleanType
import com.calreren.sdk.monitor.NumberType
import com.calreren.sdk.util.ValueConverter
import app.modules.ExpressionContext

/**
 * The screen as scenes see it, kept in variables so expressions can read it: the orientation, the
 * display density ("scalingFactor"), the font scale and the screen size that root scenes lay out
 * against: it is the parent that sizes a root scene's box. The activity updates them when its
 * configuration changes.
 */
class ScreenStateBox(
    private val variableRepository: VariableRepository,
    private val logger: JGOLogger,
) : IntrinsicSizeProvider {
    internal val isLandscape = variableRepository.getOrCreateVariable("isLandscape", BooleanType, false, false)
    internal val scalingFactor = variableRepository.getOrCreateVariable("scalingFactor", NumberType, 1.0, false)
    internal val fontScale = variableRepository.getOrCreateVariable("fontScale", NumberType, 1.0, false)
    internal val dimension = variableRepository.getOrCreateVariable("screenWidth", NumberType, 0.0, false)
    internal val screenHeight = variableRepository.getOrCreateVariable("screenHeight", NumberType, 0.0, false)

    /** The screen width and height in dp that the main layout publishes. */
    internal val width get() = dimension
    internal val height get() = screenHeight

    /** Set by the app's config: whether a wide screen may take the tablet layout. */
    internal val tabletLayoutEnabled = variableRepository.getOrCreateVariable("tabletLayoutEnabled", BooleanType, false, false)
    internal val isTablet = variableRepository.getOrCreateVariable("isTablet", BooleanType, false, false)

    /** The system bar insets in dp, and whether the keyboard shows. */
    internal val safeAreaTop = variableRepository.getOrCreateVariable("safeAreaTop", NumberType, 0.0, false)
    internal val safeAreaLeft = variableRepository.getOrCreateVariable("safeAreaLeft", NumberType, 0.0, false)
    internal val safeAreaRight = variableRepository.getOrCreateVariable("safeAreaRight", NumberType, 0.0, false)
    internal val safeAreaBottom = variableRepository.getOrCreateVariable("safeAreaBottom", NumberType, 0.0, false)
    internal val statusBarHeight = variableRepository.getOrCreateVariable("statusBarHeight", NumberType, 0.0, false)
    internal val hasBottomInset = variableRepository.getOrCreateVariable("hasBottomInset", BooleanType, false, false)
    internal val keyboardVisible = variableRepository.getOrCreateVariable("keyboardVisible", BooleanType, false, false)

    /** The system theme: both null while it is undefined. */
    internal val darkMode = variableRepository.getOrCreateVariable("darkMode", BooleanType, null, false)
    internal val lightMode = variableRepository.getOrCreateVariable("lightMode", BooleanType, null, false)

    override fun getIntrinsicWidth(box: BaseBox?, context: ExpressionContext): Float =
        ValueConverter.toFloatOrNull(dimension.value) ?: 0f

    override fun getIntrinsicHeight(box: BaseBox?, context: ExpressionContext): Float =
        ValueConverter.toFloatOrNull(screenHeight.value) ?: 0f

    /**
     * Stores the new orientation; expressions that read isLandscape are updated through the
     * variable.
     */
    fun updateLayout(isLandscape: Boolean) {
        JGOLogger.logMessage("Screen layout: ${if (isLandscape) "landscape" else "portrait"}")
        this.isLandscape.setValue(isLandscape)
    }
}
