/*
 * Reads the io.ktor.development system property once; a missing or non-"true" value gives false.
 */
package http.headers

internal object DevelopmentFlag {
    val isDevelopment: Boolean = System.getProperty("io.ktor.development")?.toBoolean() ?: false
}
