package watch

/**
 * A monitor of the paired watch: the app builds one at start and it follows, in the background,
 * whether a watch is connected.
 */
interface WatchMonitorApi
