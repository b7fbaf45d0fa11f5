package app.modules;

import kotlin.text.p_2;

public final class JsonBlockParser {
    public static kotlinx.serialization.json.b_2 parseJsonBlock(String jsonBlock) {
        // Null input, and input for which p_2.O0 holds, return null without decoding.
        if (jsonBlock == null || p_2.O0(jsonBlock)) {
            return null;
        }
        try {
            return (kotlinx.serialization.json.b_2) ModelJsonCodec.codec.decodeFromJsonString(jsonBlock,
                    kotlinx.serialization.json.b_2.Companion.serializer());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
