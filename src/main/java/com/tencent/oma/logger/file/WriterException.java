/*
 * IOException raised by the rolling file writer. Its message is the key argument only, while the
 * bundle name, pattern and arguments are accepted but not kept.
 */
package com.tencent.oma.logger.file;

import java.io.IOException;

public class WriterException extends IOException {

  public WriterException() {
  }

  public WriterException(String bundleName, String key, String pattern, Object[] args) {
    this(bundleName, key, pattern, args, null);
  }

  public WriterException(String bundleName, String key, String pattern, Object[] args, Throwable cause) {
    super(key, cause);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }
}
