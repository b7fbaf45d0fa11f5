/*
 * Wraps one HeldValue in an immutable handle with a public field.
 */
package cache2;

public final class CacheHandle {
    public final values.HeldValue value;
    public CacheHandle(values.HeldValue v) { this.value = v; }
}
