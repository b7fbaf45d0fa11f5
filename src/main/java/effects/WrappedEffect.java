/*
 * Wraps one element in a TaggedElement whose second argument is 2 for a CompoundElement and 1
 * otherwise; the two constructors differ only in the type they accept.
 */
package effects;

import references.ElementReference;

import structure.Alternative;
import structure.CompoundElement;
import structure.Element;
import structure.Primitive;
import structure.TaggedElement;

public final class WrappedEffect extends Element implements Alternative {
    public final Element wrapped;

    public WrappedEffect(ElementReference wrapped) {
        super();
        this.wrapped = wrapped;
    }

    @Override
    public Primitive build() {
        // The check uses the runtime type, so an ElementReference that is also a CompoundElement
        // gets 2.
        if (wrapped instanceof CompoundElement) {
            return new TaggedElement(true, 2, wrapped, 1);
        } else
            return new TaggedElement(true, 1, wrapped, 1);
    }

    public WrappedEffect(CompoundElement wrapped) {
        super();
        this.wrapped = wrapped;
    }
}
