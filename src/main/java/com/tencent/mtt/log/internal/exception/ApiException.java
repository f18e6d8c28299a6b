/*
 * Checked exception subtype carrying a numeric result code and message.
 */
package com.tencent.mtt.log.internal.exception;

public class ApiException extends ResultException {

    public ApiException(int code, String message) {
        super(code, message);
    }
}
