/*
 * Exposes one shared KeysetHandle, built with argument 14, as an interface constant.
 */
package listeners;

public interface ListenerDefaults {
    keys.KeysetHandle DEFAULT_HANDLE = new keys.KeysetHandle(14);
}
