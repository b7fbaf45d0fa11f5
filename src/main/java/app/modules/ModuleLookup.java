/*
 * Contract for resolving a string reference to an ExpressionEvaluator.
 */
package app.modules;

public interface ModuleLookup {
    ExpressionEvaluator lookup(String str);
}
