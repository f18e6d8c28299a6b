package com.tencent.reading.rss;

/**
 * The guide's content for its content view.
 */
public class GuideContentProvider implements RssContentView.IRssContentProvider {

    private final RssGuideActivity activity;

    public GuideContentProvider(RssGuideActivity activity) {
        this.activity = activity;
    }
}
