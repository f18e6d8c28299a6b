/*
 * Common base for the player's layered UI widgets. Each constructor inflates the subclass's layout
 * into this ConstraintLayout, then lets the subclass find its views and attach listeners. Widgets
 * reach the rest of the player through a chain: controller presenter, then its view, then the
 * playback player. Each getter returns null, or an empty channel id, when a link is missing.
 * Subclasses must supply play-info binding, item setting, release, the layout id and the two setup
 * hooks.
 */
package com.tencent.thinker.framework.core.video.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Ui 插件控制器
 */

public abstract class BaseWidgetView extends ConstraintLayout implements ControllerContracts.ControllerEventSink {

    protected ControllerContracts.ControllerPresenter controllerPresenter;
    public Item item;
    public boolean shown;
    private int controllerMode;
    public VideoPlayInfo boundData;
    public CompositeDisposable disposables;

    public BaseWidgetView(Context context) {
        super(context);
        // initWidget runs inside the superclass constructor, so getLayoutId, findViews and
        // initListeners run before the subclass's field initializers and constructor body.
        // Overrides must not rely on subclass fields set there.
        initWidget();
    }

    public BaseWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }

    public BaseWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget();
    }

    public void initWidget() {
        // Passing this as root attaches the inflated layout as children of this widget, so
        // findViews can look them up right after.
        inflate(getContext(), getLayoutId(), this);
        findViews();
        initListeners();
    }


    @Override
    public boolean setControllerMode2(int controllerMode) {
        this.controllerMode = controllerMode;
        return true;
    }

    @Deprecated
    @Override
    public void setPresenter(VideoPlayer.PlaybackPlayer presenter) {
    }

    /**
     * 获取有效 ControllerPresenter
     */
    public ControllerContracts.ControllerPresenter getControllerPresenter() {
        return this.controllerPresenter;
    }

    /**
     * 获取有效 ControllerView
     */
    public ControllerContracts.ControllerView getControllerView() {
        if (getControllerPresenter() != null) {
            // Returns whatever view the presenter currently holds, which may itself be null; the
            // getters below check it again before use.
            return getControllerPresenter().getView();
        }
        return null;
    }

    /**
     * 获取有效 Activity channelId
     */
    public String getChannelId() {
        // Falls back to an empty string, not null, when no controller view is reachable, so
        // callers can compare or log it without a null check.
        if (getControllerView() != null) {
            return getControllerView().getChannelId();
        }

        return "";
    }

    /**
     * 获取有效 Player
     */
    public VideoPlayer.PlaybackPlayer getPlayerPresenter() {
        if (getControllerView() != null) {
            return getControllerView().getPlayerPresenter();
        }
        return null;
    }

    @Override
    public abstract void bindItem(VideoPlayInfo boundData);

    public int getControllerMode() {
        return controllerMode;
    }

    public void setControllerPresenter(ControllerContracts.ControllerPresenter presenter) {
        this.controllerPresenter = presenter;
    }

    @Override
    public abstract void setItem(Item item);

    public abstract void release9();

    public abstract int getLayoutId();

    public abstract void initListeners();

    public abstract void findViews();
}
