/*
 * Declares a store class whose only member is a nested exception type.
 */
package com.calreren.sdk.persistent

class JGOPersistentStore {
    /**
     * Wraps a required cause; as a RuntimeException, callers need not declare or catch it.
     */
    class IOException(cause: Throwable) : RuntimeException(cause)
}
