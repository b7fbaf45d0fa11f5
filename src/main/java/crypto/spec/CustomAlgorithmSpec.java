/*
 * Empty parameter spec that can be passed wherever an AlgorithmParameterSpec is required.
 */
package crypto.spec;

import java.security.spec.AlgorithmParameterSpec;

public final class CustomAlgorithmSpec implements AlgorithmParameterSpec {
}
