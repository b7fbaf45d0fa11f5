package util

/**
 * The decoder of the longs that the code keeps encoded (the two halves of the Oasis service UUID in OasisUuids).
 * The encoded data is not part of the project, so it decodes nothing: every call refuses.
 */
object LongDecoder {
    @JvmStatic
    fun decode(start: Int, end: Int): Long =
        throw UnsupportedOperationException("LongDecoder: the encoded data ($start..$end) is not part of the project")
}
