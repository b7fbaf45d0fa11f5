package androidx.compose.material.fork

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.material.DrawerValue
import androidx.compose.ui.unit.Density

/**
 * The fork's drawer state: Material's DrawerState, whose anchors the fork's drawer (i_2) sets from its
 * sheet's width; [a] drags and animates the sheet between them with the drawer's tween ([j_2.b]).
 */
@OptIn(ExperimentalFoundationApi::class)
class a_2(initialValue: DrawerValue, confirmStateChange: (DrawerValue) -> Boolean) {
    /** The density the drawer measures in, for the velocity threshold ([j_2.a] dp a second). */
    internal var density: Density? = null

    @JvmField
    val a = AnchoredDraggableState(
        initialValue,
        { distance: Float -> distance * 0.5f },
        { j_2.a * (density?.density ?: 1f) },
        j_2.b,
        exponentialDecay(),
        confirmStateChange,
    )

    val offset: Float get() = a.offset

    val isOpen: Boolean get() = a.currentValue == DrawerValue.Open

    /** Whether any of the sheet shows: it lies beyond its closed anchor. */
    val isVisible: Boolean get() = a.offset.let { !it.isNaN() && it > a.anchors.minAnchor() }

    suspend fun open() = a.animateTo(DrawerValue.Open)

    suspend fun close() = a.animateTo(DrawerValue.Closed)
}
