/*
 * Exception subclass holding a single message string and no other state.
 */
package errors

class AppMessageException(msg: String): Exception(msg) {
}
