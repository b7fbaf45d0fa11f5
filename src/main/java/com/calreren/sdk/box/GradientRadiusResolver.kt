package com.calreren.sdk.box

/**
 * The resolver of a radial gradient's radius keywords (closest/farthest side or corner).
 */
object GradientRadiusResolver : BoxBindingBase()
