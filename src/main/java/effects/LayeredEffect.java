/*
 * Builds a two-element sequence of primary then secondary, with cachedLength set to -1 after
 * construction, as ChainedEffect does.
 */
package effects;

import structure.CompoundElement;
import structure.Element;
import structure.ElementSequence;
import structure.ElementVector;
import structure.Primitive;
import structure.ValueElement;

public final class LayeredEffect extends Element {
    public ValueElement primary;
    public CompoundElement secondary;

    @Override
    public Primitive build() {
        ElementVector layers = new ElementVector(2);
        layers.add(this.primary);
        layers.add(this.secondary);
        ElementSequence chain = new ElementSequence(layers);
        chain.cachedLength = -1;
        return chain;
    }
}
