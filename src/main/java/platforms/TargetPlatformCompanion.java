package platforms;

/**
 * Companion of JGOTargetPlatform, as Kotlin declares it: no members of its own.
 */
public final class TargetPlatformCompanion {
}
