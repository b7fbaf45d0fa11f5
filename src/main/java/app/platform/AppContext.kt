package app.platform

/**
 * The app context handed to the network layer through DI. Declares no members.
 */
interface AppContext
