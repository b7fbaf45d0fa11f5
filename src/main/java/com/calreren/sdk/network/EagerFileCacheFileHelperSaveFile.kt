/*
 * Streams a download channel into a new file on the resolver's dispatcher, reading up to 4 KiB at
 * a time.
 */
package com.calreren.sdk.network

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.withContext
import kotlinx.io.readByteArray
import okio.Path
import okio.buffer

internal suspend fun EagerFilePathResolver.saveFile(
    path: Path,
    channel: ByteReadChannel,
) {
    withContext(dispatcher) {
        // With mustCreate set, this throws if the file already exists instead of overwriting it.
        fileSystem.sink(path, mustCreate = true).buffer().use { sink ->
            while (!channel.isClosedForRead) {
                val packet = channel.readRemaining(4 * 1024L)
                while (!packet.exhausted()) {
                    sink.write(packet.readByteArray())
                }
            }
        }
    }
}
