package com.tencent.oma.substitution;

/**
 * A variable of an expression could not be substituted. As WriterException, only the key becomes
 * the message.
 */
public class SubstitutionException extends Exception {

    public SubstitutionException(String message) {
        super(message);
    }

    public SubstitutionException(String bundleName, String key, String pattern, Object[] args) {
        super(key);
    }
}
