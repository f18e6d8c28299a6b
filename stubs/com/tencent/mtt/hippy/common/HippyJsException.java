package com.tencent.mtt.hippy.common;

/**
 * Stand-in for the Hippy engine's script error (the engine is not served): the message and the
 * script stack of an error thrown in a page.
 */
public class HippyJsException extends RuntimeException {
    private final String mStack;

    public HippyJsException(String message, String stack) {
        super(message);
        mStack = stack;
    }

    public String getStack() {
        return mStack;
    }
}
