/*
 * Extends the Viola instance so that page-level actions are forwarded to a host-supplied
 * ViolaPageActions delegate: loading indicators, title, navigation buttons, going back and
 * gesture-quit control. Each forwarding method does nothing while the delegate is null, and in
 * that case the gesture-quit query answers false. destroy clears the delegate after the base
 * teardown, so later calls no longer reach the host.
 */
package com.tencent.thinker.bizmodule.viola;

import android.app.Application;
import android.view.View;

import com.tencent.viola.core.ViolaInstance;

import java.lang.ref.WeakReference;

public class DelegatingViolaInstance extends ViolaInstance implements ViolaPageActions {

    /**
     * Public and set by the host after construction; if it stays null, every action is a no-op.
     */
    public ViolaPageActions delegate;

    public DelegatingViolaInstance(Application application, WeakReference weakRefContext,
                                   WeakReference container,
                                   Object extraInfo, long startTime, String url) {
        super(application, weakRefContext, container, extraInfo, startTime, url);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        delegate = null;
    }

    @Override
    public void showLoading() {
        if (delegate != null) {
            delegate.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (delegate != null) {
            delegate.hideLoading();
        }
    }

    @Override
    public void setTitle(String title) {
        if (delegate != null) {
            delegate.setTitle(title);
        }
    }

    @Override
    public void showNavBtn(boolean isShowLeft, boolean isShowRight, View.OnClickListener rightBtnListener) {
        if (delegate != null) {
            delegate.showNavBtn(isShowLeft, isShowRight, rightBtnListener);
        }

    }

    @Override
    public void popBack() {
        if (delegate != null) {
            delegate.popBack();
        }
    }

    @Override
    public void setForbidGestureQuit(boolean isForbid) {
        if (delegate != null) {
            delegate.setForbidGestureQuit(isForbid);
        }

    }

    @Override
    public boolean isForbidGestureQuit() {
        if (delegate != null) {
            return delegate.isForbidGestureQuit();
        }
        // Without a delegate, gesture quitting is reported as not forbidden.
        return false;
    }

    @Override
    public void reloadPageForDebug(String url) {
        if (delegate != null) {
            delegate.reloadPageForDebug(url);
        }

    }

    @Override
    public void sendNewsReadBroadCast() {
        if (delegate != null) {
            delegate.sendNewsReadBroadCast();
        }

    }

}
