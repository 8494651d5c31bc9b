package scan

/**
 * Walks a text one character at a time and cuts it into consecutive tokens: each token runs from
 * the end of the previous one up to tokenEnd, inclusive. position starts before the first
 * character; mark is -1 until a caller sets it.
 */
class TextScanner(private val text: String) {
    var position = -1
    var mark = -1
    var tokenEnd = -1
    private var tokenStart = 0

    /**
     * Moves to the next character. At the end it stays on the last one and returns false.
     */
    fun advance(): Boolean {
        if (position + 1 >= text.length) return false
        position++
        return true
    }

    fun current(): Char = text[position]

    fun token(): String {
        val token = text.substring(tokenStart, tokenEnd + 1)
        tokenStart = tokenEnd + 1
        return token
    }
}
