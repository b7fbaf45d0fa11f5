// Stand-in for the certificate-transparency library (no registry serves it here): a source of a
// value (memory, disk, network) and the ways the SDK chains sources together.
package com.babylon.certificatetransparency.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

interface DataSource<Value> : CoroutineScope {
    /** The value, or null when this source has none. */
    suspend fun get(): Value?

    suspend fun set(value: Value)

    /** Asks this source first, then [next]; what [next] answers is kept in this source too. */
    fun compose(next: DataSource<Value>): DataSource<Value> {
        val first = this
        return object : DataSource<Value> {
            override val coroutineContext = first.coroutineContext + next.coroutineContext

            override suspend fun get(): Value? = first.get() ?: next.get()?.also { first.set(it) }

            override suspend fun set(value: Value) {
                first.set(value)
                next.set(value)
            }
        }
    }

    /** Answers this source's value mapped by [transform]; values can't be written back through it. */
    fun <Mapped> oneWayTransform(transform: suspend (Value) -> Mapped): DataSource<Mapped> {
        val source = this
        return object : DataSource<Mapped> {
            override val coroutineContext = source.coroutineContext

            override suspend fun get(): Mapped? = source.get()?.let { transform(it) }

            override suspend fun set(value: Mapped) =
                throw UnsupportedOperationException("A one-way transform can't be written to")
        }
    }

    /** Callers that ask while a get() is running share its answer instead of starting another. */
    fun reuseInflight(): DataSource<Value> {
        val source = this
        return object : DataSource<Value> {
            override val coroutineContext = source.coroutineContext
            private var inflight: Deferred<Value?>? = null

            override suspend fun get(): Value? {
                val request = synchronized(this) {
                    inflight?.takeIf { it.isActive } ?: async { source.get() }.also { inflight = it }
                }
                return request.await()
            }

            override suspend fun set(value: Value) = source.set(value)
        }
    }
}
