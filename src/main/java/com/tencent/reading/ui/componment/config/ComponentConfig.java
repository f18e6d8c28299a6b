package com.tencent.reading.ui.componment.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings shared by the ui components.
 */
public class ComponentConfig {
    private static final AtomicInteger sTagSeq = new AtomicInteger();

    /**
     * The image group tag a screen starts with: each call gives a new tag, so the images one
     * screen loads under it form their own group and cancelling that group leaves other screens'
     * loads alone.
     */
    public static String getDefaultTag() {
        return "img_group_" + sTagSeq.incrementAndGet();
    }
}
