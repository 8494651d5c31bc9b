/*
 * Appends text to a StringBuilder while buffer tracks the output collected since the last line
 * break, so spaces at the start of a line are skipped.
 */
package app.text

internal class TextAppender {
    private var buffer = ""

    fun appendWord(outputBuilder: StringBuilder, text: String, output: String) {
        appendPlain(outputBuilder, text, output)
    }

    fun appendPlain(outputBuilder: StringBuilder, text: String, output: String) {
        when {
            // An output of "<BR>" only resets the line and writes nothing.
            output == "<BR>" -> {
                buffer = ""
                return
            }
            text == "<BR>" -> {
                outputBuilder.append("<BR>")
                buffer = ""
                return
            }
            text == " " -> {
                // A space is dropped while only whitespace has been collected since the last line break
                val cleanBuffer = buffer.trim { it <= ' ' }
                if (cleanBuffer.isEmpty()) {
                    return
                }
            }
        }

        outputBuilder.append(text)
        // buffer grows by output, not text, so the space check looks at output values.
        buffer += output
    }
}
