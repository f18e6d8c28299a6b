/*
 * Lazily created singleton that holds a public, mutable AudioBackend reference, which callers set
 * and read directly.
 */
package com.tencent.mtt.external;

public class ExternalHub {
    private static class InstanceHolder {
        public static ExternalHub INSTANCE = new ExternalHub();
    }

    public static ExternalHub getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AudioBackend backend;

    private ExternalHub() {
    }
}
