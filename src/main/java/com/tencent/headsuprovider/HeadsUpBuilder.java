/*
 * Collects the icon and expanded bitmaps, label, enable flag and the three callbacks through
 * chained setters, then copies them all at once into the shared HeadsUpConfig singleton when
 * apply() runs. Nothing reaches the config before apply(). Each apply() overwrites all seven
 * config fields, so a value left unset is written back as null or false rather than keeping an
 * earlier one.
 */
package com.tencent.headsuprovider;

import android.graphics.Bitmap;

/**
 * 构造器
 */
public class HeadsUpBuilder {
    private Bitmap bitmap;
    private Bitmap expandedBitmap;
    private String label;

    private HeadsUpConfig.EnableChecker enableChecker;
    private HeadsUpConfig.FeedbackCallback feedbackCallback;
    private HeadsUpConfig.EventListener eventListener;
    private boolean enabled;

    /**
     * Package-private, so code outside this package must obtain a builder through create().
     */
    HeadsUpBuilder() {

    }

    public static HeadsUpBuilder create() {
        return new HeadsUpBuilder();
    }

    public HeadsUpBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public HeadsUpBuilder setEnableChecker(HeadsUpConfig.EnableChecker checker) {
        this.enableChecker = checker;
        return this;
    }

    public HeadsUpBuilder setEventListener(HeadsUpConfig.EventListener listener) {
        this.eventListener = listener;
        return this;
    }

    public HeadsUpBuilder setFeedbackCallback(HeadsUpConfig.FeedbackCallback callback) {
        this.feedbackCallback = callback;
        return this;
    }

    public HeadsUpBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public HeadsUpBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Call this after every setter whose value should take effect, since the presenter, receiver
     * and reporter read the config fields directly and never see the builder.
     */
    public void apply() {
        HeadsUpConfig.getInstance().enableChecker = enableChecker;
        HeadsUpConfig.getInstance().feedbackCallback = feedbackCallback;
        HeadsUpConfig.getInstance().eventListener = eventListener;
        HeadsUpConfig.getInstance().enabled = enabled;
        HeadsUpConfig.getInstance().expandedBitmap = expandedBitmap;
        HeadsUpConfig.getInstance().iconBitmap = bitmap;
        HeadsUpConfig.getInstance().label = label;
    }

    public HeadsUpBuilder setExpandedBitmap(Bitmap expandedBitmap) {
        this.expandedBitmap = expandedBitmap;
        return this;
    }
}
