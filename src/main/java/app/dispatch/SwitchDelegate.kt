/*
 * Bundles many unrelated single-method callbacks into one class whose constructor kind decides,
 * inside each method with several behaviors, which one runs. Selection handles, extractor lists,
 * inverse number curves, bounds tests, byte encoding and a lazily created keyset singleton are all
 * reached through it, while a, e, evaluate, create and onSchedule ignore kind entirely. Kinds not
 * matched by any branch fall through to each method's last statement, so an instance built for one
 * interface still answers the others with that default.
 */
package app.dispatch

import android.net.Uri

import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.a_2
import androidx.compose.foundation.text.selection.g_2
import androidx.compose.foundation.text.selection.h_2
import androidx.compose.foundation.text.selection.i_2
import androidx.compose.foundation.text.selection.j_2
import androidx.compose.foundation.text.selection.k_2
import androidx.compose.foundation.text.selection.t_2
import androidx.compose.ui.text.input.L_2
import androidx.compose.ui.text.input.v_2

import app.components.InstanceFactory
import app.geometry.Bounds
import app.geometry.PackedVector
import app.payload.ByteSource
import app.registry.KeysetHandle
import app.registry.KeysetWrapper
import app.registry.ServiceRegistry

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.amr.AmrExtractor
import com.google.android.exoplayer2.extractor.flac.FlacExtractor
import com.google.android.exoplayer2.extractor.flv.FlvExtractor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.google.android.exoplayer2.extractor.wav.WavExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Implements several single-method interfaces; [kind] selects which behavior applies.
 */
class SwitchDelegate(val kind: Int) : Continuation<Any?, Any?>, Transformer<Any?, Any?>, InstanceFactory,
    TransportScheduleCallback, ExtractorsFactory, Id3Decoder.FramePredicate, com.google.common.base.h_2,
    androidx.compose.animation.core.t_2, k_2, androidx.compose.ui.graphics.colorspace.i_2,
    androidx.compose.ui.text.C_2, androidx.compose.ui.text.input.N_2 {
    /**
     * Identity mapping: every input comes back unchanged, so 0.25 returns 0.25.
     */
    override fun a(f: Float): Float {
        return f
    }

    /**
     * Kind 3 encodes a ByteSource to bytes; every other kind treats the input as a Track and
     * defers to Mp4Extractor.a.
     */
    override fun apply(o: Any?): Any? {
        if (kind == 3) {
            val byteSource = o as ByteSource
            val byteWriter = DateFields.encoder
            val output = ByteArrayOutputStream()
            try {
                byteWriter.encode(byteSource, output)
            } catch (ignored: IOException) {
            }
            return output.toByteArray()
        }
        return Mp4Extractor.a(o as Track)
    }

    /**
     * Kinds 19 to 21 build a fresh selection; any other kind adjusts the previous selection held
     * in t.c.
     */
    override fun b(t: t_2): i_2 {
        if (kind == 19) {
            val info = t.d as g_2
            val startInfo = info.a(info.a)
            val endInfo = info.a(info.b)
            val isCross = t.g() == CrossStatus.CROSSED
            return i_2(startInfo, endInfo, isCross)
        }
        if (kind == 20) {
            return a_2.f(t, j_2.c)
        }
        if (kind == 21) {
            return a_2.f(t, j_2.b)
        }

        // With no earlier selection the result is the same as for kind 20.
        var state = t.c as i_2?
        if (state == null) {
            state = a_2.f(t, j_2.c)
            return state
        }

        val info = t.d as g_2
        val isStartHandle = t.b
        var newEnd = state.b
        var newStart = state.a
        val previous: h_2
        val adjusted: h_2
        // Only one end moves per call: t.b true adjusts the start, otherwise the end, and the
        // other end keeps its old value.
        if (isStartHandle) {
            previous = newStart
            adjusted = a_2.j(t, info, newStart)
            newStart = adjusted
        } else {
            previous = newEnd
            adjusted = a_2.j(t, info, newEnd)
            newEnd = adjusted
        }
        // If the moved end did not change, the existing state object is returned as is and the
        // a_2.o step below is skipped.
        if (adjusted == previous) {
            return state
        }
        // A collapsed status counts as crossed only when the new start's b exceeds the new end's
        // b; start b 7 with end b 3 is crossed, while 3 with 7 is not.
        val isCross = t.g() == CrossStatus.CROSSED ||
            (t.g() == CrossStatus.COLLAPSED && newStart.b > newEnd.b)

        state = a_2.o(i_2(newStart, newEnd, isCross), t)
        return state
    }

    /**
     * Kinds 23 and 24 are inverse piecewise curves, each with a linear segment near zero and a
     * power curve past its threshold; copySign keeps the input's sign so negative inputs mirror
     * positive ones, and any other kind returns d unchanged.
     */
    override fun c(d: Double): Double {
        if (kind == 23) {
            val abs = Math.abs(d)
            val linear: Double
            val scale: Double
            if (abs >= 0.0031308049535603718) {
                linear = Math.pow(abs, 0.4166666666666667) - 0.05213270142180095
                scale = 0.9478672985781991
            } else {
                linear = abs
                scale = 0.07739938080495357
            }
            return Math.copySign(linear / scale, d)
        }
        if (kind == 24) {
            val abs = Math.abs(d)
            // For kind 24, d = -0.01 has abs 0.01 below 0.04045, so the result is 0.01 ×
            // 0.07739938 ≈ 0.000774 and copySign gives about -0.000774; kind 23 maps that back to
            // -0.01 by dividing by the same factor.
            val result: Double = if (abs >= 0.04045) {
                Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
            } else {
                abs * 0.07739938080495357
            }
            return Math.copySign(result, d)
        }
        return d
    }

    /**
     * Kinds 7 to 16 each choose one format's extractor set, but 12 and 14 have no branch, so they
     * and every unlisted kind return WavExtractor's set.
     */
    override fun createExtractors(): Array<Extractor> {
        if (kind == 7) {
            return AmrExtractor.a()
        }
        if (kind == 8) {
            return FlacExtractor.a()
        }
        if (kind == 9) {
            return FlvExtractor.a()
        }
        if (kind == 10) {
            return MatroskaExtractor.a()
        }
        if (kind == 11) {
            return Mp3Extractor.a()
        }
        if (kind == 13) {
            return FragmentedMp4Extractor.a()
        }
        if (kind == 15) {
            return Mp4Extractor.b()
        }
        if (kind == 16) {
            return OggExtractor.a()
        }
        return WavExtractor.a()
    }

    override fun d(i: Bounds, other: Bounds): Boolean {
        if (kind == 26) {
            return i.overlaps(other)
        }
        // Otherwise only the center of i is tested against other, with left and top inclusive and
        // right and bottom exclusive: with other spanning x 0 to 10, a center at x 0 passes and
        // one at x 10 fails.
        val center = i.center()
        val insideX = PackedVector.x(center) >= other.left && PackedVector.x(center) < other.right
        return insideX && PackedVector.y(center) >= other.top && PackedVector.y(center) < other.bottom
    }

    /**
     * Wraps the text with v_2.a into a new L_2; kind plays no part here.
     */
    override fun e(text: androidx.compose.ui.text.g_2): L_2 {
        return L_2(text, v_2.a)
    }

    override fun evaluate(third: Int, seventh: Int, length: Int, frameId: Int, frameCrc: Int): Boolean {
        return Mp3Extractor.b(third, seventh, length, frameId, frameCrc)
    }

    /**
     * The services are fetched from the registry on every call, but the KeysetHandle is created
     * once and kept in a static field; the field is read again inside the class lock so two
     * threads that both saw null do not each create one.
     */
    override fun create(registry: DependencyContainer): Any? {
        val serviceSet = registry.getAll(ServiceRegistry::class.java)
        var instance = KeysetHandle.instance
        if (instance == null) {
            synchronized(KeysetHandle::class.java) {
                instance = KeysetHandle.instance
                if (instance == null) {
                    val handle = KeysetHandle(0)
                    KeysetHandle.instance = handle
                    instance = handle
                }
            }
        }
        return KeysetWrapper(serviceSet, instance)
    }

    override fun onSchedule(exception: Exception?) {
    }

    /**
     * The task is never inspected: kind 0 always gives 403 and any other kind gives -1.
     */
    override fun then(task: Task<Any?>): Any? {
        if (kind == 0) {
            return 403
        }
        return -1
    }

    /**
     * Delegates with this instance, the URI and the response headers; kind does not affect this
     * call directly.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return com.google.android.exoplayer2.extractor.d_2.a(this, uri, responseHeaders)
    }
}
