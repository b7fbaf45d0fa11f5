/*
 * Mutable NamedValue whose name, index and value are public fields that the no-argument
 * constructor leaves null. Its mask constructor uses a different bit order from the sibling
 * classes: bit 0 name, bit 1 index, bit 2 value. childSerializers holds a serializer only in its
 * third slot, taken from JGOADSelectImage's companion.
 */
package schema;

import app.lambda.JGOADSelectImage;
import app.lambda.PropertyRef;
import serialization.Serializable2;

import kotlinx.serialization.KSerializer;

@Serializable2
public final class SpecNamedValue implements NamedValue<JGOADSelectImage> {
    public static final SpecSerializerHolder Companion;
    public static final KSerializer[] childSerializers;

    public String name;
    public Integer index;
    public JGOADSelectImage value;

    public SpecNamedValue() {
    }

    public SpecNamedValue(int mask, String name, Integer index, JGOADSelectImage value) {
        if ((mask & 0b1) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }

        if ((mask & 0b10) == 0) {
            this.index = null;
        } else {
            this.index = index;
        }

        if ((mask & 0b100) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Integer getIndex() {
        return this.index;
    }

    @Override
    public NamedValue copyDeep() {
        // Mask 0b111 keeps all three fields; the value object itself is shared, not copied.
        return new SpecNamedValue(0b111, this.name, this.index, this.value);
    }

    @Override
    public PropertyRef getValue() {
        return this.value;
    }

    static {
        Companion = new SpecSerializerHolder();
        childSerializers =
            new KSerializer[] { null, null, JGOADSelectImage.Companion.serializer() };
    }
}
