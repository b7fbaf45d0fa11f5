/*
 * Pairs a string key with a resolve call that takes a Continuation and returns an Object.
 */
package tiles;

import kotlin.coroutines.Continuation;

public interface KeyedValueSource {
    String getKey();

    Object resolve(Continuation context);
}
