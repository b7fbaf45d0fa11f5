/*
 * Decodes a text block into a JSON element tree using the shared codec's Json instance, and
 * returns null rather than throwing for absent, blank or malformed input.
 */
package app.modules;

import kotlin.text.StringsKt;

public final class JsonBlockParser {
    public static kotlinx.serialization.json.JsonElement parseJsonBlock(String jsonBlock) {
        // Null input, and input for which isBlank holds, return null without decoding.
        if (jsonBlock == null || StringsKt.isBlank(jsonBlock)) {
            return null;
        }
        try {
            return (kotlinx.serialization.json.JsonElement) ModelJsonCodec.Companion.getJson().decodeFromString(
                    kotlinx.serialization.json.JsonElement.Companion.serializer(), jsonBlock);
        } catch (IllegalArgumentException e) {
            // Decoding errors from kotlinx serialization extend IllegalArgumentException, so
            // malformed JSON gives null, the same as blank input.
            return null;
        }
    }
}
