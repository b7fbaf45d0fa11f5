/*
 * Adds no members of its own; it only gives BaseSpec a second type name.
 */
package easing.api;

public interface EasingSpecs extends BaseSpec {
}
