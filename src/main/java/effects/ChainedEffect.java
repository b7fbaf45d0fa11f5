/*
 * Builds a sequence of head followed, when tail is set, by tail wrapped in a TaggedElement(true,
 * 0, tail, 1); with a null tail, the sequence holds only head.
 */
package effects;

import structure.Element;
import structure.ElementSequence;
import structure.ElementVector;
import structure.Primitive;
import structure.TaggedElement;

public final class ChainedEffect extends Element {
    public DirectEffect head;
    public LayeredEffect tail;

    @Override
    public Primitive build() {
        ElementVector layers = new ElementVector(2);
        layers.add(this.head);
        LayeredEffect layeredEffect = this.tail;
        if (layeredEffect != null) {
            layers.add(new TaggedElement(true, 0, layeredEffect, 1));
        }
        ElementSequence chain = new ElementSequence(layers);
        // cachedLength is set to -1 right after construction, as LayeredEffect also does.
        chain.cachedLength = -1;
        return chain;
    }
}
