package app.box.layout;

/**
 * Companion of Percent, as Kotlin declares it: no members of its own; the shared HUNDRED is a
 * static of Percent.
 */
public final class PercentCompanion {
}
