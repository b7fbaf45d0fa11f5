package app.imagekey

import androidx.compose.ui.layout.O_2
import androidx.compose.ui.layout.P_2

class PlacementAction(
    val placeable: P_2,
    val mode: Int,
) : Function1<Any?, Any> {
    override fun invoke(layoutScope: Any?): Any {
        val scope = layoutScope as O_2
        // Modes 1 and 2 place through O_2.d and every other value through O_2.f, always at the
        // origin.
        when (mode) {
            0 -> O_2.f(scope, placeable, 0, 0)
            1 -> O_2.d(scope, placeable, 0, 0)
            2 -> O_2.d(scope, placeable, 0, 0)
            else -> O_2.f(scope, placeable, 0, 0)
        }
        return Unit
    }
}
