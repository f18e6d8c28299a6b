/*
 * Extends the comment detail callback with the page-level services a detail screen offers its
 * helpers: activity, handler, lifecycle provider, root view, event bus, drawer and toolbar
 * manager, plus the comment count and hooks for data and content readiness, slide control, guides
 * and leaving.
 */
package com.tencent.reading.module.webdetails;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.reading.module.detail.CommentDetailCallback;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

public interface DetailPageInterface extends CommentDetailCallback {
    long activityOnCreateAt();

    void disableSlide(boolean z);

    /**
     * Redeclared from CommentDetailCallback so it is part of this interface's own contract.
     */
    @Override
    String getClickPosition();

    int getCommentCount();

    int[] getContentContainerOffset();

    Activity getContext();

    CustomDrawerLayout getDrawerLayout();

    Handler getHandler();

    LifecycleProvider<ActivityEvent> getLifecycleProvider();

    DetailRootView getRoot();

    EventBus getRxBus();

    DetailToolBarManager getToolBarManager();

    void initTitleBarContentDes();

    boolean isActivityDestroyed();

    void onBaseDataReady();

    void onContentReady();

    @Override
    void quitActivity();

    void reportBackModeToList(int mode);

    void setCommentCount(int i);

    void setSlideDirection(int direction);

    void showGuide(ViewGroup viewGroup);

    void targetActivity(int target);
}
