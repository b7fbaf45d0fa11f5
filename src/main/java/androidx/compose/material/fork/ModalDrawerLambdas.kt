package androidx.compose.material.fork

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.DrawerValue
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.dismiss
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.lambda.DispatchLambda
import com.calreren.sdk.android.ui.compose.asComposable
import com.calreren.sdk.android.ui.compose.invokeComposable
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/*
 * The fork's drawer lambdas that j_2 and e construct: the drawer's body, the scrim's drawing, its tap, and
 * the closing of the drawer.
 */

/**
 * The drawer's body in j_2.a's BoxWithConstraints: the [content] below, the scrim over it, and the sheet
 * [width] dp wide at the start edge ([j_2.c] dp short of the full width when NaN) holding [drawerContent],
 * dragged between its closed and open anchors by [drawerState] while [gesturesEnabled].
 */
class i_2(
    private val drawerState: a_2,
    private val gesturesEnabled: Boolean,
    private val scrimColor: Long,
    private val width: Float,
    private val drawerShape: Shape,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val elevation: Float,
    private val content: ComposableLambda,
    private val scope: CoroutineScope,
    private val drawerContent: ComposableLambda,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val box = p1 as BoxWithConstraintsScope
        invokeComposable(p2 as Composer, 0) { Drawer(box) }
        return Unit
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Drawer(box: BoxWithConstraintsScope) {
        val density = LocalDensity.current
        val sheetWidth = if (width.isNaN()) box.maxWidth - j_2.c.dp else width.dp
        val closedOffset = -with(density) { sheetWidth.toPx() }
        drawerState.density = density
        SideEffect {
            drawerState.a.updateAnchors(
                DraggableAnchors {
                    DrawerValue.Closed at closedOffset
                    DrawerValue.Open at 0f
                },
                drawerState.a.targetValue,
            )
        }
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        Box(Modifier.anchoredDraggable(drawerState.a, isRtl, Orientation.Horizontal, gesturesEnabled)) {
            Box { content.asComposable<(Composer, Int) -> Unit>()(currentComposer, 0) }
            j_2.b(drawerState.isOpen, e(scope, drawerState, 0), f_2(closedOffset, drawerState), scrimColor, currentComposer, 0)
            @Suppress("UNCHECKED_CAST")
            Surface(
                modifier = Modifier
                    .width(sheetWidth)
                    .fillMaxHeight()
                    .offset(DispatchLambda(drawerState, 6) as Density.() -> IntOffset)
                    .semantics {
                        paneTitle = "Navigation menu"
                        if (drawerState.isOpen) dismiss { e(scope, drawerState, 1).invoke() as Boolean }
                    },
                shape = drawerShape,
                color = Color(backgroundColor.toULong()),
                contentColor = Color(contentColor.toULong()),
                elevation = elevation.dp,
            ) {
                Column(Modifier.fillMaxSize()) {
                    drawerContent.asComposable<(ColumnScope, Composer, Int) -> Unit>()(this, currentComposer, 0)
                }
            }
        }
    }
}

/** The scrim's drawing: [color] over all of it, as opaque as [alpha] gives. */
class c_2(private val color: Long, private val alpha: () -> Any?) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.drawRect(Color(color.toULong()), alpha = alpha() as Float)
}

/** The scrim's pointer input: a tap on it dismisses the drawer. */
class `ModalDrawerWithModifierKt$Scrim$dismissDrawer$1$1`(private val dismiss: e, unused: Continuation<*>?) :
    Function2<PointerInputScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: PointerInputScope, continuation: Continuation<Unit>): Any? =
        suspend { scope.detectTapGestures { dismiss.invoke() } }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Closes the drawer, as a tap on the scrim asks. */
open class `ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$2$1`(private val drawerState: a_2, unused: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { drawerState.close() }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Closes the drawer, as the sheet's dismiss action asks. */
class `ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$7$1$1`(drawerState: a_2, unused: Continuation<*>?) :
    `ModalDrawerWithModifierKt$ModalDrawerWrapContent$1$2$2$1`(drawerState, unused)
