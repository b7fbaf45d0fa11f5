package tiles;

import coroutines.Continuation2;

/**
 * Pairs a string key with a value obtained through resolve.
 */
public interface KeyedValueSource {
    String getKey();

    Object resolve(Continuation2 context);
}
