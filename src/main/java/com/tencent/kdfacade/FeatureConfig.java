/*
 * Carries one enabled flag, defaulting to false; the nested Builder's build() copies the Builder's
 * own flag into a new config.
 */
package com.tencent.kdfacade;

public class FeatureConfig {
    private boolean enabled = false;

    public FeatureConfig(Builder builder){
        this.enabled = builder.enabled;
    }

    public boolean isEnabled(){
        return this.enabled;
    }

    public static class Builder {
        private boolean enabled = false;
        public FeatureConfig build(){
            return new FeatureConfig(this);
        }
    }
}
