/*
 * Exception type that carries only a message string, nothing more.
 */
package errors

class AppAlertException(msg: String): Exception(msg) {
}
