package app.box.layout;

/**
 * Companion of JGOFormTextAttributes.ContentType, as Kotlin declares it: no members of its own.
 */
public final class ContentTypeCompanion {
}
