/*
 * Severity levels ordered by declaration, lowest first; Logger compares them by that order, so
 * NONE ranks above ERROR.
 */
package logging

enum class LogLevel {
  DEBUG, INFO, ERROR, NONE
}
