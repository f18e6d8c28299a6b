/*
 * Holds the SDK debug flag, copied from a Builder whose public field callers set before build.
 */
package com.tencent.kdfacade;

public class SdkConfig {
    public boolean enabled;

    public SdkConfig(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static class Builder {
        public boolean enabled;

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
