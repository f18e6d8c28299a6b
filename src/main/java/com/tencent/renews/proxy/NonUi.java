package com.tencent.renews.proxy;

/**
 * Marks a module that has no user interface.
 */
public final class NonUi {
    private NonUi() {
    }
}
