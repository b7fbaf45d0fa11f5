package com.calreren.sdk.ui.compose

import com.calreren.sdk.box.JGOImageBox
import com.calreren.sdk.util.CanvasTransform
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref

/**
 * Mode comes from the constructor. Mode 0 draws image tiles, and mode 1 writes buffers to a
 * channel until step bytes in total, counted in state.
 */
class TiledDrawAction : Function1<Any?, Any?> {
    val mode : Int
    val step: Long
    val state: Serializable
    val source: Any

    constructor(step: Long, state: Ref.LongRef, source: WritableByteChannel) {
        this.mode = 1
        this.step = step
        this.state = state
        this.source = source
    }

    constructor(state: JGOImageBox.ImageRepeat, step: Long, source: coil3.compose.l) {
        this.mode = 0
        this.step = step
        this.state = state
        this.source = source
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val request = this.source as coil3.compose.l
                val step = this.step
                val state = this.state as JGOImageBox.ImageRepeat

                val data = p1 as y.e

                // A non-repeating axis gets the range 0 until 1, so exactly one tile at offset 0.
                // For example, a repeating width of 500 with 200-wide tiles draws at 0, 200 and
                // 400.
                val width = 0 until (if (state.repeatX) x.g_2.d(data.f()).toInt() else 1)
                val height = 0 until (if (state.repeatY) x.g_2.b(data.f()).toInt() else 1)
                // Tile width and height must be at least 1 after truncation to Int, because step
                // rejects 0.
                for (left in width step x.g_2.d(step).toInt()) {
                    for (top in height step x.g_2.b(step).toInt()) {
                        (data.R().b as CanvasTransform).translate(left.toFloat(), top.toFloat())
                        // The finally block undoes the translation, so the canvas offset is
                        // restored even if drawing throws.
                        try {
                            request.g(data, step, 1f, null)
                        } finally {
                            (data.R().b as CanvasTransform).translate(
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

                // For example, with step 1000, 900 bytes already written and 250 in the buffer,
                // the limit is cut to 100 bytes and restored afterwards, leaving 150 unread.
                val remainingToRead = step - state.element
                if (remainingToRead < buffer.remaining()) {
                    val originalLimit = buffer.limit()
                    buffer.limit(buffer.position() + (remainingToRead).toInt())
                    // A channel write may take fewer bytes than remain, so it loops until the
                    // window is drained.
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
                    state.element = (state.element + totalRead)
                }
            }
        }
        return Unit
    }
}
