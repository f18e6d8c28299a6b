/*
 * Three memory tiers, each with a fixed scale factor: LOW 0.5, NORMAL 1.0 and HIGH 1.5. The chosen
 * tier is passed through ImageEnvironment.initialize to the engine.
 */
package com.tencent.vas.adsdk.image.config;

public enum MemoryCategory {

    LOW(0.5f),

    NORMAL(1f),

    HIGH(1.5f);

    private final float multiplier;

    MemoryCategory(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}
