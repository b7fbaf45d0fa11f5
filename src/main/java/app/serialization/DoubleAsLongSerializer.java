/*
 * Singleton KSerializer whose descriptor is named DoubleAsLong with a LONG kind. Decoding narrows
 * a double with a Java cast, and encoding unboxes the value through Number before writing it.
 */
package app.serialization;

import kotlinx.serialization.descriptors.PrimitiveKind;
import app.util.CoroutineContexts;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

// Reads a double and truncates it to a long; writes the long as is
public final class DoubleAsLongSerializer implements KSerializer<Long> {
    public static final DoubleAsLongSerializer INSTANCE = new DoubleAsLongSerializer();
    public static final SerialDescriptor descriptor = CoroutineContexts.primitiveDescriptor(
        "DoubleAsLong", PrimitiveKind.LONG.INSTANCE
    );

    @Override
    public final Long deserialize(Decoder decoder) {
        // The cast truncates toward zero: 3.9 gives 3 and -2.7 gives -2. NaN gives 0, and values
        // beyond the long range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
        return (long) decoder.decodeDouble();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Long obj) {
        final long longVal = ((Number) obj).longValue();
        encoder.encodeLong(longVal);
    }
}
