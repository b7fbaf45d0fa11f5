// Stand-in for the sain signature pad (no registry serves it here): a pad that draws the strokes
// dragged on it, the state that holds them and the picture they make, and the actions on it.
package io.github.joelkanyi.sain

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/** One piece of a stroke, from where the pointer was to where it moved. */
data class SignatureLine(val start: Offset, val end: Offset)

/** What the pad's owner asks of it: wipe it, or hand over the picture. */
enum class SignatureAction { CLEAR, COMPLETE }

class SignatureState {
    /** The strokes drawn so far; clearing the list wipes the pad. */
    val signatureLines: SnapshotStateList<SignatureLine> = mutableStateListOf()

    /** The strokes as a picture on a transparent ground, made when a stroke ends; null before any. */
    val signature: MutableState<ImageBitmap?> = mutableStateOf(null)

    /** Draws the strokes into a picture of [size], or null when there is nothing to draw on. */
    fun render(size: IntSize, color: Color, strokeWidth: Float): ImageBitmap? {
        if (size.width <= 0 || size.height <= 0 || signatureLines.isEmpty()) return null
        val bitmap = ImageBitmap(size.width, size.height)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            this.color = color
            this.strokeWidth = strokeWidth
            strokeCap = StrokeCap.Round
        }
        for (line in signatureLines) canvas.drawLine(line.start, line.end, paint)
        return bitmap
    }

    companion object {
        /** Saves the strokes and the picture as a pair, and restores a state holding both. */
        val Saver: Saver<SignatureState, Pair<List<SignatureLine>, ImageBitmap?>> = Saver(
            save = { Pair(it.signatureLines.toList(), it.signature.value) },
            restore = { saved ->
                SignatureState().apply {
                    signatureLines.addAll(saved.first)
                    signature.value = saved.second
                }
            },
        )
    }
}

/**
 * A signature pad [signaturePadHeight] high: each drag adds lines to [state] in [signatureColor],
 * [signatureThickness] wide; when a stroke ends, [state] gets the new picture and [onComplete] is
 * called with it.
 */
@Composable
fun Sain(
    onComplete: (ImageBitmap?) -> Unit,
    modifier: Modifier,
    signatureColor: Color,
    signatureThickness: Dp,
    signaturePadHeight: Dp,
    signaturePadColor: Color,
    signaturePadBorder: BorderStroke,
    signaturePadShape: Shape,
    state: SignatureState,
) {
    val strokeWidth = with(LocalDensity.current) { signatureThickness.toPx() }
    var padSize by remember { mutableStateOf(IntSize.Zero) }
    val currentOnComplete by rememberUpdatedState(onComplete)
    Box(
        modifier
            .height(signaturePadHeight)
            .clip(signaturePadShape)
            .background(signaturePadColor, signaturePadShape)
            .border(signaturePadBorder, signaturePadShape)
            .onSizeChanged { padSize = it }
            .pointerInput(state, signatureColor, strokeWidth) {
                detectDragGestures(
                    onDragEnd = {
                        state.signature.value = state.render(padSize, signatureColor, strokeWidth)
                        currentOnComplete(state.signature.value)
                    },
                ) { change, dragAmount ->
                    change.consume()
                    state.signatureLines.add(SignatureLine(change.position - dragAmount, change.position))
                }
            },
    ) {
        Canvas(Modifier.fillMaxSize()) {
            for (line in state.signatureLines) {
                drawLine(signatureColor, line.start, line.end, strokeWidth, StrokeCap.Round)
            }
        }
    }
}
