/*
 * An empty final class with no state or behaviour of its own.
 */
package marker;

public final class Marker {
}
