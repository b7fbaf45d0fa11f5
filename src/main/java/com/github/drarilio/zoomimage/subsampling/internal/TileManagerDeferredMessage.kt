/*
 * Stores a piece of deferred work as one function object and runs it later. Each constructor saves
 * an integer mode and three untyped slots, and invoke casts those slots by mode to build the
 * result. Modes 0 and 1 build TileManager log text, and mode 2 builds a LayerPropertyParams. Mode
 * 3 returns a Pair of an optional offset and a current state value. Any mode above 4 asks the
 * queue's headers to build from a URL and params. Nothing is computed until invoke runs, so the
 * state read in mode 3 is read at call time.
 */
package com.github.drarilio.zoomimage.subsampling.internal

import androidx.compose.runtime.A0_2
import androidx.compose.runtime.X_2
import androidx.compose.ui.platform.F_2
import com.calreren.sdk.actiondata.LayerPropertyParams
import com.calreren.sdk.box.BaseBox
import com.calreren.sdk.integration.acres.JGOAcresCardTrack
import com.calreren.sdk.integration.acres.JGOAcresExtension
import com.calreren.sdk.network.JGONetworkQueue
import kotlin.jvm.internal.Ref.IntRef
import app.box.layout.BoxKeyLookup

/**
 * Deferred value producer whose result depends on [mode]; the meaning of
 * [receiver], [payload] and [key] changes with it.
 */
class TileManagerDeferredMessage : () -> Any? {
    val mode: Int
    val receiver: Any?
    val payload: Any?
    val key: Any?

    constructor(queue: JGONetworkQueue, params: Map<*, *>, url: String) {
        mode = 5
        this.receiver = queue
        this.payload = params
        this.key = url
    }

    /**
     * The two general constructors differ only in parameter order. Slot types are not checked
     * here, so a slot that does not fit its mode throws ClassCastException only when invoke runs.
     */
    constructor(key: Any?, mode: Int, receiver: Any?, payload: Any?) {
        this.mode = mode
        this.key = key
        this.receiver = receiver
        this.payload = payload
    }

    constructor(receiver: Any?, key: String, payload: Any?, mode: Int) {
        this.mode = mode
        this.receiver = receiver
        this.key = key
        this.payload = payload
    }

    override fun invoke(): Any? {
        val key = this.key
        val payload = this.payload
        val receiver = this.receiver
        return when (mode) {
            0 -> "TileManager. cleanTiles:" + (key as String) + ". freeCount=" + (receiver as IntRef).element +
                ". '" + (payload as y_2).b.a()

            1 -> {
                val builder = StringBuilder("TileManager. loadTile. canceled. image=")
                    .append(key as D1.u_2).append(", ").append(receiver as D1.s_2).append(". '")
                F_2.j((payload as y_2).b, builder, '\'')
            }

            2 -> {
                val attributeKey = BoxKeyLookup.keyFor(key as String)
                LayerPropertyParams(receiver as BaseBox, attributeKey, payload)
            }

            3 -> {
                val packedSize = ((key as com.github.drarilio.zoomimage.d_2).a.g.value as P.j_2).a
                var size: P.j_2? = P.j_2(packedSize)
                // A zero size counts as "not known yet"
                if (P.j_2.a(packedSize, 0L)) {
                    size = null
                }
                var offset: x.g_2? = null
                // When size is null, the receiver state is the fallback. If that state is null
                // too, offset stays null in the Pair.
                if (size != null) {
                    offset = x.g_2(K5.e.Q(size.a))
                } else {
                    val value = (receiver as A0_2).value as D1.f_2?
                    if (value != null) {
                        // For example, a packed value of (10 shl 32) or 20 splits into 10 and 20.
                        val packed = value.a
                        // Width is stored in the high 32 bits, height in the low 32 bits
                        offset = x.g_2(a.a_2.a((packed shr 32).toInt(), (packed and 0xffffffffL).toInt()))
                    }
                }
                // This value comes from the payload state as it is at this call, and it is paired
                // with the offset computed above.
                val current = (payload as X_2).value as x.g_2?
                Pair(offset, current)
            }

            4 -> {
                // Acres card tracking always fails here
                key as String
                payload as JGOAcresCardTrack
                receiver as JGOAcresExtension
                throw NullPointerException()
            }

            else -> {
                // Any mode above 4 reaches this branch, including mode 5 from the queue
                // constructor. Here key is the URL and payload is the params map.
                val headers = (receiver as JGONetworkQueue).headers
                headers.build(key as String, payload as Map<*, *>)
            }
        }
    }
}
