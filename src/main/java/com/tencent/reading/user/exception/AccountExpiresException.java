package com.tencent.reading.user.exception;

/**
 * The server no longer accepts the user's login (a sync answered ret -1): the user must log in
 * again. AccountRetry and LoginRxHelper look for it to ask for a fresh login and retry.
 */
public class AccountExpiresException extends RuntimeException {

    public AccountExpiresException() {
        super();
    }

    public AccountExpiresException(String message) {
        super(message);
    }
}
