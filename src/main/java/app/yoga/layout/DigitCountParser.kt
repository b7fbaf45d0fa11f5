/*
 * Packs several unrelated roles into one class: an animation spec, a size filter, a factory for
 * monitor state, a digit-count error message and a character test. `mode` picks the branch each
 * role takes, and `limit` holds the single integer that every role compares against or returns.
 * The animation is a step: it holds the initial value for `limit` milliseconds, then jumps to the
 * target. The shader constructor compiles a GLES shader and keeps its handle in `limit`.
 */
package app.yoga.layout

import android.opengl.GLES20
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import com.ibm.icu.impl.L1_2
import com.ibm.icu.text.E0_2
import gl.GlChecks
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import monitor.IntMonitorOwner
import monitor.MonitorOwner
import monitor.MonitorOwnerFactory
import sizes.Size
import sizes.SizeFilter

// One class serves several roles; `mode` selects which behaviour an instance has.
class DigitCountParser : VectorizedDurationBasedAnimationSpec<AnimationVector>, E0_2, MonitorOwnerFactory,
    NumberConsumptionError, SizeFilter {

    /**
     * Read by allows (10 to 14, else), errorMessage (8, else) and contains (3, 4, else); the
     * constructors set 16 or 17 themselves.
     */
    @JvmField
    val mode: Int

    /**
     * Threshold for allows, digit count for errorMessage, delay in milliseconds for the animation,
     * or the shader handle.
     */
    @JvmField
    var limit: Int = 0

    constructor() { this.mode = 16; this.limit = Int.MAX_VALUE }
    constructor(mode: Int) { this.mode = mode }
    /**
     * The count comes first even though `mode` is declared first.
     */
    constructor(count: Int, mode: Int) { this.mode = mode; this.limit = count }

    constructor(shaderType: Int, source: String) {
        mode = 17
        val shader = GLES20.glCreateShader(shaderType)
        GlChecks.checkError("glCreateShader type=${shaderType}")
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)

        // glGetShaderiv writes the status into index 0; any non-zero value means the shader
        // compiled.
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        val ok = compiled[0] != 0
        if (!ok) {
            val msg = buildString {
                append("Could not compile shader ")
                append(shaderType)
                append(": '")
                append(GLES20.glGetShaderInfoLog(shader))
                append("' source: ")
                append(source)
            }

            // The shader is deleted before throwing because no instance exists afterwards to hold
            // its handle.
            GLES20.glDeleteShader(shader)
            throw RuntimeException(msg)
        }

        this.limit = shader
    }
    /**
     * Keeps `current` only when it is an IntMonitorOwner already holding `limit`; with limit 5, a
     * value of 5 is returned as is, while 3 is replaced by a new owner holding 5.
     */
    override fun createState(current: MonitorOwner): MonitorOwner {
        var state = current as? IntMonitorOwner
        val requiredMode = limit
        if (state == null || state.value != requiredMode) state = IntMonitorOwner().apply { value = requiredMode }
        return state
    }

    override val delayMillis: Int
        get() = limit

    /**
     * Modes 10 and 11 bound width, 12 and 13 bound height, 14 caps the area and any other mode
     * sets a minimum area; mode 14 with limit 10000 rejects 100x120 because 12000 > 10000.
     */
    override fun allows(p: Size): Boolean = when (mode) {
        10 -> p.width <= limit
        11 -> p.width >= limit
        12 -> p.height <= limit
        13 -> p.height >= limit
        14 -> p.height * p.width <= limit
        else -> p.height * p.width >= limit
    }

    /**
     * Only mode 8 reads as a minimum; every other mode reads as a maximum.
     */
    override fun errorMessage(): String = when (mode) {
        8 -> "expected at least $limit digits"
        else -> "expected at most $limit digits"
    }

    override val isInfinite: Boolean
        get() = false

    override fun contains(ch: Int): Boolean = when (mode) {
        // Treats `limit` as a bit mask and tests the bit at position L1_2.i.d(ch).
        3 -> (limit and (1 shl L1_2.i.d(ch))) != 0
        4 -> {
            val mask = limit
            // A `limit` outside 0..11 returns false before L1_2.o is indexed.
            mask in 0..11 && (L1_2.o[mask] == ((L1_2.i.b(ch, 2) ushr 26))
                    || ((L1_2.o[mask] and 0x80) != 0
                    && (L1_2.i.b(ch, 2) ushr 26) < 0x30
                    && ((L1_2.i.b(ch, 2) ushr 26 and L1_2.o[mask]) != 0)))
        }
        else -> {
            val packed = L1_2.i.b(ch, 0)
            // `flags` keeps the low 12 bits and `target` the low 10; a value below 0x400 is
            // compared directly with `limit`.
            val flags = packed and 0xFFF
            var target = packed and 0x3FF
            if (flags >= 0x400) {
                val glyphTable = L1_2.i.g
                // At 0xC00 or above, the scan starts from the code stored in the next table entry.
                if (flags >= 0xC00) target = glyphTable[target + 1].code
                if (limit > 0x7FFF) false
                else {
                    // Advances until an entry is not below `limit`, then compares `limit` with
                    // that entry's low 15 bits, since infix `and` binds tighter than `==`.
                    while (limit > glyphTable[target].code) target++
                    limit == glyphTable[target].code and 0x7FFF
                }
            } else limit == target
        }
    }

    override val durationMillis: Int
        get() = 0


    /**
     * The Long literal makes the product 64-bit, so limit 250 gives 250,000,000 ns and
     * Int.MAX_VALUE does not overflow.
     */
    override fun getDurationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long = 1_000_000L * delayMillis

    /**
     * Velocity passes through unchanged because a step has no motion between values.
     */
    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector = initialVelocity

    override fun getEndVelocity(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector = initialVelocity
    /**
     * With limit 300, 299,999,999 ns still returns initialValue and 300,000,000 ns returns
     * targetValue.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector =
        if (playTimeNanos < 1_000_000L * limit) initialValue else targetValue
}
