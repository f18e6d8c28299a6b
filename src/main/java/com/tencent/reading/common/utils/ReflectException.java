/*
 * Unchecked exception that carries a message, a cause, both or neither, each passed straight to
 * RuntimeException.
 */
package com.tencent.reading.common.utils;

public class ReflectException extends RuntimeException {

  private static final long serialVersionUID = -6213149635297151442L;

  public ReflectException(String message, Throwable cause) {
    super(message, cause);
  }

  public ReflectException(String message) {
    super(message);
  }

  public ReflectException(Throwable cause) {
    super(cause);
  }

	public ReflectException() {
		super();
	}
}
