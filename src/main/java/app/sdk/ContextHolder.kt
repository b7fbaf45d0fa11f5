package app.sdk

/**
 * An optional DI slot: the scene downloader's definition looks it up and builds the downloader
 * whether or not one is registered.
 */
interface ContextHolder
