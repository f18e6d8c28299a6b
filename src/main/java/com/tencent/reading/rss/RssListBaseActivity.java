/*
 * Base activity for RSS list screens that holds a content view and title bar for subclasses to
 * fill in, passes theme changes to the content view when one exists, and reports configuration
 * changes to the event collector after the platform handles them.
 */
package com.tencent.reading.rss;

import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.TitleBar;

public abstract class RssListBaseActivity extends BaseActivity {

    protected RssContentView contentView;
    protected TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing while contentView is still null, so a theme change that arrives before a
     * subclass assigns the view is ignored rather than failing.
     */
    @Override
    public void applyTheme() {
        if (contentView != null) {
            contentView.applyTheme();
        }
    }

    /**
     * Subclasses set their views' listeners here.
     */
    protected void initListeners() {
    }

    public void onRefreshClick() {
        if (contentView == null) {
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
