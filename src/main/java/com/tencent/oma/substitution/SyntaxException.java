package com.tencent.oma.substitution;

/**
 * A strict expander met a variable reference that is not closed.
 */
public class SyntaxException extends SubstitutionException {
    public SyntaxException(String message) {
        super(message);
    }
}
