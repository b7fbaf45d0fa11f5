/*
 * Serves as a one-argument callback in one of two modes, chosen by the constructor used. Mode 0
 * receives a DrawScope and draws an AsyncImagePainter tile repeatedly across the repeating axes.
 * Mode 1 receives a ByteBuffer and writes it to a WritableByteChannel. A shared Ref.LongRef counts
 * the bytes written, and the mode stops once step bytes in total have been written. Fields are
 * reused across modes, and invoke casts them back to the types for its mode.
 */
package com.calreren.sdk.ui.compose

import com.calreren.sdk.box.JGOImageBox
import androidx.compose.ui.geometry.Size
import coil3.compose.AsyncImagePainter
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref

class TiledDrawAction : Function1<Any?, Any?> {
    val mode : Int
    val step: Long
    val state: Serializable
    val source: Any
    val tile: Size

    /**
     * Mode 1: step is the total byte cap, and state is the running count shared between calls.
     */
    constructor(step: Long, state: Ref.LongRef, source: WritableByteChannel) {
        this.mode = 1
        this.step = step
        this.tile = Size.Zero
        this.state = state
        this.source = source
    }

    /**
     * Mode 0: the Size parameter is stored as tile, and step stays 0.
     */
    constructor(state: JGOImageBox.ImageRepeat, step: Size, source: AsyncImagePainter) {
        this.mode = 0
        this.step = 0L
        this.tile = step
        this.state = state
        this.source = source
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val request = this.source as AsyncImagePainter
                val step = this.tile
                val state = this.state as JGOImageBox.ImageRepeat

                val data = p1 as androidx.compose.ui.graphics.drawscope.DrawScope

                // A non-repeating axis has the range 0 until 1, so it draws a single tile at
                // offset 0.
                val width = 0 until (if (state.repeatX) data.size.width.toInt() else 1)
                val height = 0 until (if (state.repeatY) data.size.height.toInt() else 1)
                // For example, a draw width of 500 with a 200 px tile gives left offsets of 0, 200
                // and 400. The last tile is cut off by the canvas edge.
                for (left in width step step.width.toInt()) {
                    for (top in height step step.height.toInt()) {
                        data.drawContext.transform.translate(left.toFloat(), top.toFloat())
                        try {
                            with(request) { data.draw(step, 1f, null) }
                        } finally {
                            data.drawContext.transform.translate(
                                -left.toFloat(), -top.toFloat()
                            )
                        }
                    }
                }
            }
            else -> {
                val buffer = p1 as ByteBuffer
                val step = this.step
                val state = this.state as Ref.LongRef
                val source = this.source as WritableByteChannel

                // This is how many bytes may still be written before the cap.
                val remainingToRead = step - state.element
                // For example, with a cap of 100, 70 already written and 50 bytes in the buffer,
                // the limit is cut to 30 bytes. Those 30 are written, the count reaches 100, and
                // the original limit returns with 20 bytes left unread. When the remaining count
                // equals the buffer's size, the else branch writes the whole buffer.
                if (remainingToRead < buffer.remaining()) {
                    val originalLimit = buffer.limit()
                    buffer.limit(buffer.position() + (remainingToRead).toInt())
                    // write may take only part of the buffer per call, so it loops until the
                    // narrowed window is empty.
                    while (buffer.hasRemaining()) {
                        source.write(buffer)
                    }
                    buffer.limit(originalLimit)
                    state.element = (state.element + remainingToRead)
                } else {
                    var totalRead = 0L
                    while (buffer.hasRemaining()) {
                        totalRead += source.write(buffer)
                    }
                    // This adds the counts that write actually reported, not the buffer's initial
                    // remaining size.
                    state.element = (state.element + totalRead)
                }
            }
        }
        return Unit
    }
}
