package reporting

/**
 * How long a toast stays on screen: the long or short system duration (UiSingletons.PRIMARY and
 * SECONDARY), or up to a number of milliseconds (UpToMillis).
 */
abstract class ErrorReporter
