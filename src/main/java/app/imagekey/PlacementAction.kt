package app.imagekey

import androidx.compose.ui.layout.Placeable

class PlacementAction(
    val placeable: Placeable,
    val mode: Int,
) : Function1<Any?, Any> {
    override fun invoke(layoutScope: Any?): Any {
        val scope = layoutScope as Placeable.PlacementScope
        // Modes 1 and 2 place without mirroring and every other value places relative to the
        // layout direction, always at the origin.
        when (mode) {
            0 -> with(scope) { placeable.placeRelative(0, 0) }
            1 -> with(scope) { placeable.place(0, 0) }
            2 -> with(scope) { placeable.place(0, 0) }
            else -> with(scope) { placeable.placeRelative(0, 0) }
        }
        return Unit
    }
}
