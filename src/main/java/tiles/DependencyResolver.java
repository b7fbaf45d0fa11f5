/*
 * Creates composition sessions and answers, as boxed Booleans, whether an operator is enabled and
 * whether a pattern is supported.
 */
package tiles;

public interface DependencyResolver {
    CompositionSession create(OperatorError errorOperator, KeyedFactory keyedFactory);

    Boolean isEnabled(OperatorError errorOperator);

    Boolean isSupported(String pattern);
}
