package com.tencent.oma.substitution;

/**
 * Where the expander stands while it reads an expression.
 */
enum ParseState {
    NOT_IN_VAR,
    IN_VAR,
    IN_DEFAULT_VALUE
}
