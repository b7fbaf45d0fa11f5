/*
 * Companion-style holder whose serializer method returns the shared FencesDownloader instance.
 */
package schema;

import kotlinx.serialization.KSerializer;

public final class GradientSerializerHolder {

    public GradientSerializerHolder() {
    }

    public final KSerializer serializer() {
        return FencesDownloader.INSTANCE;
    }
}
