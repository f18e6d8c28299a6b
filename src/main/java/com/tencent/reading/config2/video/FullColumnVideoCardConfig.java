package com.tencent.reading.config2.video;

// Caches the full-column video card switch read once from the remote video config.
public class FullColumnVideoCardConfig {
    /**
     * Created when the class first initializes, so the switch is read once and later config
     * changes are not picked up.
     */
    private static final FullColumnVideoCardConfig instance = new FullColumnVideoCardConfig();
    private boolean fullColumnVideoCard = true;

    private FullColumnVideoCardConfig() {
        this.fullColumnVideoCard = VideoConfigHolder.getVideoConfig().useFullColumnVideoCard();
    }

    public static FullColumnVideoCardConfig getInstance() {
        return instance;
    }

    public boolean getFullColumnVideoCard() {
        return this.fullColumnVideoCard;
    }
}
