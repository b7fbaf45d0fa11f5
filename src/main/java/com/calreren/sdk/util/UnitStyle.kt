/*
 * Pairs a unit display setting with a distance unit to form the unit formatting style.
 */
package com.calreren.sdk.util

internal data class UnitStyle(
    val unitDisplay: JGOUnitDisplay,
    val unit: JGODistanceUnit
) : CharMatcherMarker
