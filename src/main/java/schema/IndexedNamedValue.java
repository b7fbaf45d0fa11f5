/*
 * Immutable NamedValue with a nullable Property, name and index, whose Companion is an
 * IndexedNamedValueCompanion. The direct constructor takes all three values, and the mask
 * constructor nulls out any field whose bit is clear. copyDeep returns a new instance whose
 * Property comes from copy().
 */
package schema;

import app.lambda.Property;
import app.lambda.PropertyRef;
import serialization.Serializable2;

@Serializable2
public final class IndexedNamedValue implements NamedValue<Property> {
    public static final IndexedNamedValueCompanion Companion;

    public final Property value;
    public final String name;
    public final Integer index;

    public IndexedNamedValue(Property value, String name, Integer index) {
        this.value = value;
        this.name = name;
        this.index = index;
    }

    /**
     * Mask bit 0 governs value, bit 1 name, bit 2 index; for mask 0b011 value and name survive and
     * index becomes null.
     */
    public IndexedNamedValue(int mask, Property value, String name, Integer index) {
        if ((mask & 0b1) == 0) {
            this.value = null;
        } else {
            this.value = value;
        }

        if ((mask & 0b10) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }

        if ((mask & 0b100) == 0) {
            this.index = null;
        } else {
            this.index = index;
        }
    }

    @Override
    public PropertyRef getValue() {
        return this.value;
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
        // A null Property is passed through as null; only a present Property is duplicated, while
        // name and index are reused.
        Property property = this.value;
        Property copy = (property != null) ? property.copy() : null;
        return new IndexedNamedValue(copy, this.name, this.index);
    }

    static {
        Companion = new IndexedNamedValueCompanion();
    }
}
