/*
 * Extends ViolaInstance and also implements ViolaCallbackInterface by forwarding every callback to
 * a delegate set through setViolaCallbackImpl. Each forwarding method first checks that the
 * delegate is not null. Calls made before a delegate is set, or after destroy, therefore do
 * nothing, and isForbidGestureQuit returns false in that case. destroy runs the parent teardown
 * first and then drops the delegate.
 */
package com.tencent.reading.viola;

import android.app.Application;
import android.view.View;

import com.tencent.viola.core.ViolaInstance;

import java.lang.ref.WeakReference;

/**
 * Desc: 继承ViolaInstance类，将自己的逻辑实现传下去
 *
 * @see ViolaCallbackInterface
 */
public class KbViolaInstance extends ViolaInstance implements ViolaCallbackInterface {

    private ViolaCallbackInterface mCallbackImpl;

    public KbViolaInstance(Application application,
                           WeakReference contextRef,
                           WeakReference eventBridgeContextRef,
                           Object viewManager,
                           long scriptsBundleStringContext,
                           String orginUrlString) {
        // The arguments go to ViolaInstance unchanged; no delegate is set here, so the callbacks
        // have no effect until setViolaCallbackImpl is called.
        super(application, contextRef, eventBridgeContextRef, viewManager, scriptsBundleStringContext, orginUrlString);
    }

    public void setViolaCallbackImpl(ViolaCallbackInterface instance) {
        // Replaces any earlier delegate; passing null turns off all forwarding.
        mCallbackImpl = instance;
    }

    @Override
    public void popBack() {
        if (mCallbackImpl != null) {
            mCallbackImpl.popBack();
        }
    }

    @Override
    public boolean isForbidGestureQuit() {
        if (mCallbackImpl != null) {
            return mCallbackImpl.isForbidGestureQuit();
        }
        // With no delegate, quitting by gesture is reported as allowed.
        return false;
    }

    @Override
    public void setForbidGestureQuit(boolean forbidden) {
        if (mCallbackImpl != null) {
            mCallbackImpl.setForbidGestureQuit(forbidden);
        }
    }

    @Override
    public void setTitle(String title) {
        if (mCallbackImpl != null) {
            mCallbackImpl.setTitle(title);
        }
    }

    @Override
    public void showNavBtn(boolean showNavBack, boolean showNavClose, View.OnClickListener backOnClickListener) {
        if (mCallbackImpl != null) {
            mCallbackImpl.showNavBtn(showNavBack, showNavClose, backOnClickListener);
        }
    }

    @Override
    public void sendNewsReadBroadCast() {
        if (mCallbackImpl != null) {
            mCallbackImpl.sendNewsReadBroadCast();
        }
    }

    @Override
    public synchronized void destroy() {
        // The parent teardown runs before the delegate is cleared; after that, every callback
        // becomes a no-op.
        super.destroy();
        mCallbackImpl = null;
    }

    @Override
    public void reloadPageForDebug(String url) {
        if (mCallbackImpl != null) {
            mCallbackImpl.reloadPageForDebug(url);
        }
    }

    @Override
    public void hideLoading() {
        if (mCallbackImpl != null) {
            mCallbackImpl.hideLoading();
        }
    }

    @Override
    public void showLoading() {
        if (mCallbackImpl != null) {
            mCallbackImpl.showLoading();
        }
    }

}
