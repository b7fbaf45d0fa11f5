/*
 * build returns the stored target object itself, so every build hands out the same instance, or
 * null when target is unset.
 */
package effects;

import structure.Element;
import structure.Primitive;
import structure.SimplePrimitive;

public final class DirectEffect extends Element {
    public SimplePrimitive target;

    @Override
    public Primitive build() {
        return this.target;
    }
}
