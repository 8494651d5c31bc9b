package text.lines

import java.io.EOFException
import okio.Buffer

internal object ByteLines {
    val HEX_DIGITS = "0123456789abcdef".toByteArray()

    /**
     * Reads the line whose `\n` terminator is at index [limit] and consumes the terminator.
     * A `\r` right before the `\n` is consumed too and not included in the result.
     */
    @Throws(EOFException::class)
    fun Buffer.readLine(
        limit: Long
    ) : String {

        // An empty line has limit 0, so checking it first avoids reading the byte at index -1.
        return if (limit > 0L && this[limit - 1L] == '\r'.code.toByte()) {
            // The line ends with `\r\n`. Consume both `\r` and `\n`
            val result = readString(limit - 1L, Charsets.UTF_8)
            // Drops the `\r` and `\n` left in front after reading the text.
            skip(2L)

            result
        } else {
            // The line ends with `\n`
            val result = readString(limit, Charsets.UTF_8)

            skip(1L)

            result
        }
    }

}
