package app.session;

/**
 * The companion of {@link SessionHolder}. Declares no fields or methods.
 */
public final class SessionHolderCompanion {}
