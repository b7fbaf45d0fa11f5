/*
 * Declares a final class with no fields or methods.
 */
package app.box.layout;

public final class StyleConstants {
}
