package app.box.layout;

/**
 * Companion of JGOFormTextAttributes.Capitalization, as Kotlin declares it: no members of its own.
 */
public final class CapitalizationCompanion {
}
