/*
 * Deferred factory whose invoke builds one object chosen by the index given at construction. The
 * object is either a serializer used for fields of the network models, one of two fixed-size
 * arrays, or Unit.INSTANCE. Most indexes build a fresh object on each call, so a caller that wants
 * one shared instance has to keep the first result. Indexes are positional: renumbering a case
 * changes what every holder of that index receives.
 */
package app.serialization;

import com.calreren.sdk.box.SceneIdSerializer;
import com.calreren.sdk.network.models.JGOBoxModel;
import com.calreren.sdk.network.models.JGOReportResponseModel;
import com.calreren.sdk.network.models.JGOSceneModel;
import com.calreren.sdk.network.models.JGOSceneVarModel;
import com.calreren.sdk.network.models.JGOSignatureBoxModel;
import com.calreren.sdk.network.models.JGOSliderBoxModel;
import com.calreren.sdk.network.models.JGOStartupModel;
import com.calreren.sdk.network.models.JGOSubmitBoxModel;
import com.calreren.sdk.network.models.JGOSubmitModel;
import com.calreren.sdk.network.models.JGOSwipeBoxModel;
import com.calreren.sdk.network.models.JGOSwitchBoxModel;
import com.calreren.sdk.network.models.JGOTextBoxModel;
import com.calreren.sdk.network.models.JGOTextFieldBoxModel;
import com.calreren.sdk.network.models.JGOTimerBoxModel;
import com.calreren.sdk.network.models.JGOVariablesModel;
import com.calreren.sdk.network.models.JGOVideoBoxModel;
import com.calreren.sdk.network.models.JGOWebviewBoxModel;

import app.functions.ConnectionRequest;
import app.lang.Unit;
import app.models.UnitModel;
import app.models.UnitModelCompanion;
import app.serializers.MapSerializer;
import app.serializers.MapValueSerializer;
import app.serializers.SerializerFactory;
import app.serializers.StringSerializer;

import kotlinx.serialization.KSerializer;

// Lazily creates the child serializers of the network models and a few buffers, selected by index
public final class LazySerializerFactory implements ConnectionRequest {
    /**
     * Fixed at construction. Values 0 to 22 select a case; any other value, including negatives,
     * falls through to the default.
     */
    public final int index;

    public LazySerializerFactory(int idx) {
        this.index = idx;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            // Indexes 0, 10 and 18 all return a new MapSerializer with StringSerializer keys,
            // ValueModelSerializer values and trailing argument 1. They differ only in which model
            // companion is read first.
            case 0:
                final JGOReportResponseModel.Data.Companion company =
                    JGOReportResponseModel.Data.Companion;
                return new MapSerializer(
                    StringSerializer.INSTANCE,
                    ValueModelSerializer.INSTANCE
                    , 1);
            // Returns the box serializer from JGOBoxModel.Companion directly, without wrapping it
            // in SerializerFactory as the box cases below do.
            case 1:
                final JGOSceneModel.Companion companion =
                    JGOSceneModel.Companion;
                return JGOBoxModel.Companion.serializer();
            // String keys mapped to JGOSceneVarModel values, built the same way as the other maps
            // with trailing argument 1.
            case 2:
                final JGOSceneModel.Companion companion2 =
                    JGOSceneModel.Companion;
                return new MapSerializer(
                    StringSerializer.INSTANCE,
                    JGOSceneVarModel.$serializer.INSTANCE
                    , 1);
            // Indexes 3, 4, 7, 11 to 15, 19 and 20 each wrap the JGOBoxModel serializer in a new
            // SerializerFactory with argument 0.
            case 3:
                final JGOSignatureBoxModel.Companion companion3 = JGOSignatureBoxModel.Companion;
                KSerializer serializer = JGOBoxModel.Companion.serializer();
                return new SerializerFactory(serializer, 0);
            case 4:
                final JGOSliderBoxModel.Companion companion4 = JGOSliderBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            // Indexes 5, 8, 9, 16 and 17 each wrap StringSerializer in a new SerializerFactory
            // with argument 0.
            case 5:
                final JGOStartupModel.Data.Companion companion5 = JGOStartupModel.Data.Companion;
                return new SerializerFactory(StringSerializer.INSTANCE, 0);
            case 6:
                // The only map keyed by SceneIdSerializer, with MapValueSerializer values.
                final JGOStartupModel.Data.Companion companion6 = JGOStartupModel.Data.Companion;
                return new MapSerializer(SceneIdSerializer.INSTANCE, MapValueSerializer.INSTANCE, 1);
            case 7:
                final JGOSubmitBoxModel.Companion companion7 = JGOSubmitBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 8:
                final JGOSubmitModel.Data.Companion companion8 = JGOSubmitModel.Data.Companion;
                return new SerializerFactory(StringSerializer.INSTANCE, 0);
            case 9:
                final JGOSubmitModel.Data.Companion companion9 = JGOSubmitModel.Data.Companion;
                return new SerializerFactory(StringSerializer.INSTANCE, 0);
            case 10:
                final JGOSubmitModel.Data.Companion companion10 = JGOSubmitModel.Data.Companion;
                return new MapSerializer(StringSerializer.INSTANCE, ValueModelSerializer.INSTANCE, 1);
            case 11:
                final JGOSwipeBoxModel.Companion companion11 = JGOSwipeBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 12:
                final JGOSwitchBoxModel.Companion companion12 = JGOSwitchBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 13:
                final JGOTextBoxModel.Companion companion13 = JGOTextBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 14:
                final JGOTextFieldBoxModel.Companion companion14 = JGOTextFieldBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 15:
                final JGOTimerBoxModel.Companion companion15 = JGOTimerBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 16:
                final JGOVariablesModel.Data.Companion companion16 = JGOVariablesModel.Data.Companion;
                return new SerializerFactory(StringSerializer.INSTANCE, 0);
            case 17:
                final JGOVariablesModel.Data.Companion companion17 = JGOVariablesModel.Data.Companion;
                return new SerializerFactory(StringSerializer.INSTANCE, 0);
            case 18:
                final JGOVariablesModel.Data.Companion companion18 = JGOVariablesModel.Data.Companion;
                return new MapSerializer(StringSerializer.INSTANCE, ValueModelSerializer.INSTANCE, 1);
            case 19:
                final JGOVideoBoxModel.Companion companion19 = JGOVideoBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            case 20:
                final JGOWebviewBoxModel.Companion companion20 = JGOWebviewBoxModel.Companion;
                return new SerializerFactory(JGOBoxModel.Companion.serializer(), 0);
            // Indexes 21 and 22 return new arrays on every call: 512 null String slots, then 2048
            // zero chars.
            case 21:
                return new String[512];
            case 22:
                return new char[2048];
            // Any unmatched index returns the shared Unit.INSTANCE.
            default:
                final UnitModelCompanion unitModelCompanion = UnitModel.Companion;
                return Unit.INSTANCE;
        }
    }
}
