/*
 * Reads the full-column video card flag once from VideoConfigHolder's video config while the eager
 * singleton is initialized, replacing the field's true default.
 */
package com.tencent.reading.config2.video;

public class FullColumnVideoConfig {
    private static final FullColumnVideoConfig instance = new FullColumnVideoConfig();
    public boolean useFullColumnCard = true;

    private FullColumnVideoConfig() {
        this.useFullColumnCard = VideoConfigHolder.getVideoConfig().useFullColumnVideoCard();
    }

    public static FullColumnVideoConfig getInstance() {
        return instance;
    }
}
