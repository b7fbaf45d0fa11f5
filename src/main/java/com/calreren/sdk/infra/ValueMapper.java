/*
 * Declares a value transform that yields a new ValueMapper from a function.
 */
package com.calreren.sdk.infra;

import kotlin.jvm.functions.Function1;

public interface ValueMapper {
    ValueMapper map(Function1<Object, Object> f);
}
