/*
 * Abstract base for detail screens backed by a WebView, adding slide-to-quit control, upload
 * results, touch-event reporting and back navigation on top of AbsDetailActivity. Sliding counts
 * as disabled when the base class says so or the current item's gesture flag is "0", and
 * disableSlide narrows sliding to the left edge under the same rule. Subclasses set mWebView,
 * mViewPager and nCurrentPage; switchPage uses the page index to choose between leaving the
 * activity and returning the pager to its first page.
 */
package com.tencent.reading.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.ui.view.ViewPagerEx;

public abstract class AsyncWebviewBaseActivity extends AbsDetailActivity {
    protected float downX;
    protected float downY;
    protected boolean mSLideLeftQuitDisabled;
    protected ValueCallback<Uri> mUploadMsg;
    protected String mUrl;
    protected ViewPagerEx mViewPager;
    public WebView mWebView;
    protected int nCurrentPage;

    /**
     * Goes straight to the superclass, skipping the event-collector reporting done in
     * dispatchTouchEvent.
     */
    public boolean callSuperDispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void disableSlide(boolean disabled) {
        // An item whose gesture is "0" forces left-edge-only sliding even when disabled is false.
        setOnlyLeftEdge(disabled || (this.mItem != null && "0".equals(this.mItem.getGesture())));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector is told before dispatch and again afterwards with the handled result, so
        // the two calls bracket the superclass dispatch.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    public boolean getGestureQuit() {
        return isSlideDisable();
    }

    /**
     * Unlike isSlideDisable, this ignores the item's gesture flag.
     */
    public boolean getRealSlideFlag() {
        return super.isSlideDisable();
    }

    @Override
    public NewsWebView getWebView() {
        // Returns null when the view is a plain WebView rather than a NewsWebView.
        return this.mWebView instanceof NewsWebView ? (NewsWebView) this.mWebView : null;
    }

    public String getmChlid() {
        return mChlid;
    }

    @Override
    public Item getmItem() {
        return this.mItem;
    }

    public String getmUrl() {
        return this.mUrl;
    }

    @Override
    public boolean isSlideDisable() {
        if (super.isSlideDisable() || (this.mItem != null && "0".equals(this.mItem.getGesture()))) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 10010 hands the picked URI to the pending upload callback; a null intent,
        // as on cancel, passes null.
        if (requestCode == 10010 && this.mUploadMsg != null) {
            this.mUploadMsg.onReceiveValue(intent == null ? null : intent.getData());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setOnlyLeftEdge(false);
    }

    @Override
    protected void onSlideFinishing() {
        super.onSlideFinishing();
        // Passing 1 on page 0 reports the back mode to the list but skips quitActivity; on a later
        // pager page it returns to page 0 instead.
        switchPage(1);
    }

    public void onWebLoadStart() {
    }

    public void onWebLoaded() {
    }

    public void realDisableSlide(boolean disabled) {
        super.disableSlide(disabled);
    }

    protected void reloadWebview() {
        if (this.mWebView != null) {
            this.mWebView.stopLoading();
            this.mWebView.loadUrl("about:blank");
            this.mWebView.reload();
        }
    }

    public void setGestureQuit(boolean onlyLeftEdge) {
        setOnlyLeftEdge(onlyLeftEdge);
    }

    public void setmItem(Item item) {
        this.mItem = item;
    }

    /**
     * On page 0, a positive i reports the back mode and any i other than 1 quits: 0 quits without
     * reporting, 1 reports only, 2 reports and quits. On any other page the pager goes back to
     * page 0 and a back-button click is tracked.
     */
    protected void switchPage(int i) {
        if (this.nCurrentPage == 0) {
            if (i > 0) {
                reportBackModeToList(i);
            }
            if (1 != i) {
                quitActivity();
            }
        } else if (this.mViewPager != null) {
            this.mViewPager.setCurrentItem(0);
            BossReporter.trackEvent(this, "boss_comment_list_click_back_btn");
        }
    }
}
