package util.buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder

object BufferUtils {

    /**
     * Shared zero-capacity buffer: position and limit are both 0, so any relative get on it
     * throws.
     */
    val EMPTY: ByteBuffer = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    /**
     * Copies [length] bytes from [buffer] starting at [sourceOffset] into [destination] starting at
     * [destinationOffset].
     *
     * @param buffer The source buffer.
     * @param destination The destination buffer.
     * @param sourceOffset The offset of the data to copy in [buffer].
     * @param length The length of the data to copy.
     * @param destinationOffset The offset in [destination] at which the data should be copied.
     */
    fun copyBytes(
        buffer: ByteBuffer,
        destination: ByteBuffer,
        sourceOffset: Int,
        length: Int,
        destinationOffset: Int
    ) {
        // Copy bytes directly if both source and destinations buffers are backed by a writable byte array.
        if (buffer.hasArray() && destination.hasArray() && !buffer.isReadOnly && !destination.isReadOnly) {
            // Offsets given here are relative to each buffer's array window, so arrayOffset() is
            // added; neither buffer's position or limit changes.
            System.arraycopy(
                buffer.array(),
                sourceOffset + buffer.arrayOffset(),
                destination.array(),
                destinationOffset + destination.arrayOffset(),
                length
            )
            return
        }
        // Copy bytes by duplicating the source buffer, update the limit and position to only contain
        // the data to copy.
        val copy = buffer.duplicate().apply {
            // Position is set before limit, so sourceOffset must not exceed the source's current
            // limit or position() throws.
            position(sourceOffset)
            limit(sourceOffset + length)
        }
        // We apply the destination offset by duplicating the destination buffer and setting the
        // position to the offset.
        val duplicateBuffer = destination.duplicate().apply {
            position(destinationOffset)
        }
        // Throws if fewer than length bytes remain past destinationOffset, or if the destination
        // is read-only.
        duplicateBuffer.put(copy)
    }

}
