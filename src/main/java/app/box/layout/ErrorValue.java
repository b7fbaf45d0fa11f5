package app.box.layout;

/**
 * Companion of JGOFontParams.FontWeight, as Kotlin declares it: no members of its own (the weight
 * lookup is the enum's static {@code lookup}).
 */
public final class ErrorValue {
}
