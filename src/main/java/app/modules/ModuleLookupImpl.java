/*
 * Resolves references through an ExpressionCache. On construction, it also adds the
 * special-function resolver and the JS box resolver to the set returned by the composite JS
 * resolver's getResolvers.
 */
package app.modules;

import app.script.JsBoxResolver;
import app.script.JsCompositeResolver;
import app.script.SpecialFunctionResolver;

import java.util.Set;

public final class ModuleLookupImpl implements ModuleLookup {
    public final ExpressionCache registry;

    public ModuleLookupImpl(
            JsBoxResolver jsBoxResolver,
            JsCompositeResolver jsResolver,
            SpecialFunctionResolver specialFunctionResolver,
            ExpressionCache registry) {
        this.registry = registry;

        Set variableResolvers = jsResolver.getResolvers();

        variableResolvers.add(specialFunctionResolver);
        variableResolvers.add(jsBoxResolver);
    }

    @Override
    public final ExpressionEvaluator lookup(String ref) {
        // Delegates entirely to the registry, with no fallback or extra caching here.
        return registry.lookup(ref);
    }
}
