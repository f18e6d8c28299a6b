/*
 * Drops log entries whose level priority is below a threshold fixed at construction. The threshold
 * must not be null. Tag and message are ignored.
 */
package com.tencent.oma.logger;

import java.security.InvalidParameterException;

public class LevelFilter extends LogFilter {

  private LogLevel level;

  public LevelFilter(LogLevel logGltLevel) {
    if (logGltLevel == null) {
      throw new InvalidParameterException("level is null or not valid.");
    }
    this.level = logGltLevel;
  }

  @Override
  public boolean isFiltered(LogLevel logLevel, String tag, String message) {
    // Strictly lower priority is filtered, so an entry at exactly the threshold level still
    // passes.
    return logLevel.getPriority() < this.level.getPriority();
  }
}
