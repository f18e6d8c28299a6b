/*
 * Declares what the article detail activity exposes to the views and presenters inside it, on top
 * of DetailHost. This covers slide and drawer control, the root view and context, lifecycle and
 * event bus access, the comment count and the header presenter. DetailHeaderPresenter reads the
 * context, root view and comment count through this interface.
 */
package com.tencent.reading.module.webdetails;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 文章页与子view的通信协议
 */
public interface DetailActivityContract extends DetailHost {
    // 是否适需要锁slideview的滑动
    void disableSlide(boolean disable);

    void onBaseDataReady();

    DetailRootView getRoot();

    void initTitleBarContentDes();

    void setSlideDirection(int direction);

    void onContentReady();

    CustomDrawerLayout getDrawerLayout();

    void showGuide(ViewGroup root);

    Activity getContext();

    boolean isActivityDestroyed();

    long activityOnCreateAt();

    @Override
    void quitActivity();

    EventBus getRxBus();

    Handler getHandler();

    @Override
    String getClickPosition();

    LifecycleProvider<ActivityEvent> getLifecycleProvider();

    //获取contentview的偏移
    int[] getContentContainerOffset();

    //跳转到指定的detail页面
    void targetActivity(int pos);

    int getCommentCount();

    /**
     * DetailHeaderPresenter.updateTitleDescription reads this count back and adds it to the
     * title's accessibility text only when it is above zero.
     */
    void setCommentCount(int mCommentCount);

    DetailHeaderPresenter getToolBarManager();

    void reportBackModeToList(int mode);
}
