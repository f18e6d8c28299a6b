package com.tencent.oma.substitution;

/**
 * A strict expander met a variable that has no value and no default.
 */
public class UndefinedVariableException extends SubstitutionException {
    public UndefinedVariableException(String message) {
        super(message);
    }
}
