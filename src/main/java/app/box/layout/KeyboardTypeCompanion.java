package app.box.layout;

/**
 * Companion of JGOFormTextAttributes.KeyboardType, as Kotlin declares it: no members of its own.
 */
public final class KeyboardTypeCompanion {
}
