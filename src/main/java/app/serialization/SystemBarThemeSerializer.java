/*
 * Singleton KSerializer for SystemBarTheme with a STRING-kind descriptor. It is declared with a
 * raw type, so deserialize returns Object and serialize casts its argument back. Decoding and
 * encoding agree on the constant names, so a written theme reads back unchanged.
 */
package app.serialization;

import com.calreren.sdk.ui.SystemBarTheme;

import kotlinx.serialization.descriptors.PrimitiveKind;
import app.util.CoroutineContexts;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

// Maps "light"/"dark" (any case) to SystemBarTheme; other values decode to null
public final class SystemBarThemeSerializer implements KSerializer {
    public static final SystemBarThemeSerializer INSTANCE = new SystemBarThemeSerializer();
    public static final SerialDescriptor descriptor = CoroutineContexts.primitiveDescriptor(
        "SystemBarTheme", PrimitiveKind.STRING.INSTANCE
    );

    @Override
    public final Object deserialize(Decoder decoder) {
        String name = decoder.decodeString();
        SystemBarTheme theme;
        theme = null;
        // Matching ignores case: "Dark" and "DARK" both give DARK, while "auto" gives null instead
        // of an error.
        if (StringsKt.equals(name, "light", true)) theme = SystemBarTheme.LIGHT;
        else if (StringsKt.equals(name, "dark", true)) theme = SystemBarTheme.DARK;
        return theme;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // A value of any other type fails this cast with ClassCastException.
        SystemBarTheme theme = (SystemBarTheme) obj;
        if (theme != null) {
            // name() writes the constant name, LIGHT or DARK, which the case-insensitive decode
            // reads back to the same constant.
            String name = theme.name();
            encoder.encodeString(name);
        } else {
            encoder.encodeNull();
        }
    }
}
