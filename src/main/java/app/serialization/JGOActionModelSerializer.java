/*
 * Singleton KSerializer for ActionModel that carries the value as a JSON element. Decoding reads a
 * JsonElement, converts it through JsonConversions.fromJson and wraps a List result. Encoding
 * converts the model's tokens with JsonConversions.toJson and writes them through the JsonArray
 * serializer. The descriptor reports a STRING kind under the name JGOActionModel.
 */
package app.serialization;

import java.util.List;

import conversion.JsonConversions;
import kotlinx.serialization.descriptors.PrimitiveKind;
import app.util.CoroutineContexts;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

// Writes an ActionModel as JSON; reads any JSON element and keeps it only when it is a list
public final class JGOActionModelSerializer implements KSerializer<ActionModel> {
    public static final JGOActionModelSerializer INSTANCE = new JGOActionModelSerializer();
    public static final SerialDescriptor descriptor = CoroutineContexts.primitiveDescriptor("JGOActionModel", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final ActionModel deserialize(Decoder decoder) {
        final KSerializer elementSerializer =
            kotlinx.serialization.json.JsonElement.Companion.serializer();
        final Object obj = decoder.decodeSerializableValue(elementSerializer);
        final Object value = JsonConversions.fromJson((kotlinx.serialization.json.JsonElement) obj);
        // Only a List becomes a model. If fromJson returns a String, a Map or null, the result is
        // null rather than an exception.
        ActionModel model = value instanceof List ? new ActionModel((List) value) : null;
        return model;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ActionModel obj) {
        final ActionModel model = (ActionModel) obj;
        // A null model is written as null. Otherwise the tokens are converted back to JSON first.
        if (model != null) {
            final KSerializer serializer =
                kotlinx.serialization.json.JsonArray.Companion.serializer();
            // The value from toJson is handed to the JsonArray serializer, so it must be a
            // JsonArray for encoding to succeed.
            final Object json = JsonConversions.toJson(model.getTokens());
            encoder.encodeSerializableValue(serializer, json);
        } else {
            encoder.encodeNull();
        }
    }
}
