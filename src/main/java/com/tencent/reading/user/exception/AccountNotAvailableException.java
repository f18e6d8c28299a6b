package com.tencent.reading.user.exception;

/**
 * No usable account: the user is not logged in, so a request that needs one can't be sent.
 */
public class AccountNotAvailableException extends RuntimeException {

    public AccountNotAvailableException() {
        super();
    }

    public AccountNotAvailableException(String message) {
        super(message);
    }
}
