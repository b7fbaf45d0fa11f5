package app.util

import kotlin.coroutines.CoroutineContext
import kotlin.time.TimeSource
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Small helpers that the Java code calls as statics.
 */
object CoroutineContexts {
    @JvmStatic
    fun combine(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second

    @JvmStatic
    fun markNow(): TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.markNow()

    /**
     * Throws NullPointerException with [message] when [value] is null.
     */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun primitiveDescriptor(serialName: String, kind: PrimitiveKind): SerialDescriptor =
        PrimitiveSerialDescriptor(serialName, kind)
}
