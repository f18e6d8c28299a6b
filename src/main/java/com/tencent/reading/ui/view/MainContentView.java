/*
 * Extends MainContentSubView with the IGlobalVideoPlayMgrHost contract and page-index accessors,
 * all as no-op defaults for subclasses to override; every constructor passes straight through to
 * the base class.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;

public abstract class MainContentView extends MainContentSubView implements IGlobalVideoPlayMgrHost {
    /**
     * Reports page 0 and setActivePageIndex ignores its argument, so a subclass with several pages
     * must override both.
     */
    public int getActivePageIndex() {
        return 0;
    }

    @Override
    public FeedVideoPlayManager getGlobalVideoPlayMgr() {
        // No FeedVideoPlayManager is provided unless a subclass overrides this.
        return null;
    }

    public void setActivePageIndex(int i) {
    }

    @Override
    public void setUIVisibility(boolean fullScreen) {
    }

    public MainContentView(Context context) {
        super(context);
    }

    public MainContentView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public MainContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MainContentView(Context context, Intent intent) {
        super(context, intent);
    }
}
