/*
 * Filters messages by level before handing them to a subclass's write. A message passes when the
 * logger's level is at or below the message's level in enum order, so a logger at INFO drops debug
 * messages but keeps info and error.
 */
package logging

abstract class Logger(val level: LogLevel) {
  fun debug(msg: String) {
    log(msg, LogLevel.DEBUG)
  }
  
  fun log(s: String, lvl: LogLevel) {
    if (level <= lvl) write(s, lvl)
  }
  
  fun info(msg: String) {
    log(msg, LogLevel.INFO)
  }
  
  fun isEnabled(lvl: LogLevel): Boolean {
    return level <= lvl
  }
  
  abstract fun write(msg: String, lvl: LogLevel)
}
