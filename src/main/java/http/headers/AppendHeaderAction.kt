/*
 * Adapts a HeadersBuilder into a function that appends all values under one header name.
 */
package http.headers

import io.ktor.http.HeadersBuilder

internal class AppendHeaderAction(private val headers: HeadersBuilder) : (String, List<String>) -> Unit {
    override fun invoke(key: String, value: List<String>) = headers.appendAll(key, value)
}
