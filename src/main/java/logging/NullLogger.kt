/*
 * Discards every message: its level is NONE, and its write does nothing.
 */
package logging

class NullLogger: Logger(LogLevel.NONE) {
  override fun write(msg: String, lvl: LogLevel) {}
}
