/*
 * Chainable arithmetic builder: each operation returns a builder, and getValue reads the current
 * number.
 */
package com.calreren.sdk.util;

public interface NumericBuilder {
    NumericBuilder add(Double d);

    NumericBuilder subtract(Double d);

    NumericBuilder multiply(Double d);

    NumericBuilder reset();

    Number getValue();
}
