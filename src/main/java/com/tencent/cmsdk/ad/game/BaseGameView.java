/*
 * Binds a game ad's data into a card of avatar, name, title, gift and download views, and drives a
 * download task through the view's lifecycle. findViews fills the protected view fields, and any
 * field stays null when the layout lacks that id; bindClickListeners then wires them. bindData
 * resolves widgetState from a per-adKey cache or the ad's orderState, upgrades it from the order
 * and gift flags, sets the button text, creates the download task once and resumes it. Attaching
 * to a window resumes the task and detaching pauses it, while subclasses supply the layout value
 * and their own button texts.
 */
package com.tencent.cmsdk.ad.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.ad.game.model.GameAdInfo;
import com.tencent.cmsdk.api.ImageLoader;
import com.tencent.cmsdk.api.request.ApiRequest;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.core.AdDownloadCallbacks;
import com.tencent.cmsdk.core.AdManager;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.widget.GameGiftView;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadButtonView;
import com.tencent.cmsdk.widget.download.DownloadProgressButton;
import com.tencent.cmsdk.widget.download.DownloadTextImage;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class BaseGameView extends BaseView implements View.OnClickListener {

    protected ImageView avatarView;
    protected TextView nameView;
    protected TextView titleView;
    protected DownloadProgressButton downloadButton;
    protected DownloadTextImage downloadTextImage;
    protected GameGiftView giftView;
    /**
     * Built at most once per widget by initDownload, then reused by later binds, pause, resume and
     * setDownloadCallback.
     */
    protected AdDownloadCallbacks downloadTask;
    protected ApiRequest apiRequest;
    protected ImageView closeButton;
    /**
     * Set by restoreState and possibly upgraded by updateGiftState; only the state before the
     * upgrade is cached.
     */
    public AdState widgetState;
    private AdDownloadCallbacks.DownloadCallback2 downloadCallback;

    public BaseGameView(Context context) {
        super(context);
    }

    public BaseGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Maps orderState "1", "2" and "3" to no-order, normal and gift, and any other string falls
     * back to STATE_NORMAL. orderState must be non-null, because a switch on a null string throws
     * NullPointerException.
     */
    private AdState parseState(GameAdInfo info) {
        switch (info.orderState) {
            case "1":
                return AdState.STATE_NO_ORDER;
            case "2":
                return AdState.STATE_NORMAL;
            case "3":
                return AdState.STATE_GIFT;
        }
        return AdState.STATE_NORMAL;
    }

    public AdState getWidgetState() {
        return widgetState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resumeDownload();
    }

    /**
     * Every branch ends by passing the view to EventCollector. The close button also hides the
     * whole widget, and the download button reports no click but resets a set callback to
     * STATE_INIT. The widget itself and any unmatched id report BlankArea.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            setVisibility(GONE);
            reportClick(AdClickPos.CloseButton);
        } else if (view.getId() == R.id.ivAvatar) {
            reportClick(AdClickPos.AdvertisersAvatar);
        } else if (view.getId() == R.id.tvAdName) {
            reportClick(AdClickPos.AdvertisersName);
        } else if (view.getId() == R.id.tvAppName) {
            reportClick(AdClickPos.Title);
        } else if (view.getId() == R.id.pbDownload) {
            if (downloadCallback != null) {
                downloadCallback.setState(AdState.STATE_INIT);
            }
        } else {
            reportClick(AdClickPos.BlankArea);
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * Builds a new AdDownloadCallbacks from the ad's download URL and the current apiRequest,
     * replaces downloadTask with it and hands it the stored callback.
     */
    private void startDownload(GameAdInfo baseAd, DownloadButtonView buttonView) {
        downloadTask = new AdDownloadCallbacks(context, buttonView, baseAd.getDownloadUrl(), apiRequest, baseAd);
        downloadTask.setCallback(downloadCallback);
    }

    /**
     * The first bind of an adKey parses and saves its state, and later binds read the saved state.
     * Example: a first orderState "1" yields STATE_NO_ORDER, which stays even if a later bind
     * carries "2".
     */
    private void restoreState(GameAdInfo info) {
        AdState state = GameAdUtils.getState(info.adKey);
        if (state == null) {
            state = parseState(info);
            GameAdUtils.saveState(info.adKey, state);
        }
        widgetState = state;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseDownload();
    }

    public void setBtnStatus(AdState state, String text) {
        if (downloadButton != null) {
            downloadButton.setText(text);
            downloadButton.setState(state, "");
        }
        if (downloadTextImage != null) {
            downloadTextImage.setText(text);
            downloadTextImage.setState(state, "");
        }
    }

    /**
     * Works before or after bindData: an existing task gets the callback now, and a task created
     * later gets it in startDownload.
     */
    @Override
    public void setDownloadCallback(AdDownloadCallbacks.DownloadCallback2 callback) {
        downloadCallback = callback;
        if (downloadTask != null) {
            downloadTask.setCallback(downloadCallback);
        }
    }

    /**
     * Must run after findViews, since only fields that are already non-null get registered. The
     * widget registers itself too, so taps outside the child views reach onClick.
     */
    @Override
    public void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        if (nameView != null) {
            nameView.setOnClickListener(this);
        }
        if (titleView != null) {
            titleView.setOnClickListener(this);
        }
        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
        }
        setOnClickListener(this);
    }

    /**
     * A null info is ignored. The widget is made visible here.
     */
    public void bindData(GameAdInfo info) {
        if (info == null) {
            return;
        }
        setVisibility(VISIBLE);

        AdManager.getInstance().loadImage(context, new ImageLoader.Builder(info.avatarUrl).setTarget(avatarView));

        if (nameView != null) {
            nameView.setText(info.advertiserName);
        }

        if (titleView != null) {
            titleView.setText(info.title);
        }

        // Order matters: updateGiftState needs the state from restoreState, the button text needs
        // the upgraded state, and resumeDownload needs the apiRequest and task built by
        // initDownload.
        restoreState(info);
        updateGiftState(info);
        bindGift(info);
        updateButtonText(widgetState);
        initDownload(info);
        resumeDownload();
    }

    /**
     * Either flag equal to 1 upgrades STATE_GIFT to STATE_ALREADY_GIFT and STATE_NO_ORDER to
     * STATE_ORDERED, and other states stay as they are. The result is not saved, so the upgrade is
     * recomputed on every bind.
     */
    private void updateGiftState(GameAdInfo info) {
        boolean isGift = info.orderStatus == 1 || info.giftStatus == 1;
        if (widgetState.equals(AdState.STATE_GIFT) && isGift) {
            widgetState = AdState.STATE_ALREADY_GIFT;
        } else if (widgetState.equals(AdState.STATE_NO_ORDER) && isGift) {
            widgetState = AdState.STATE_ORDERED;
        }
    }

    /**
     * The title switches to the gift text only when the gift view reports the gift visible and
     * giftText is non-empty; otherwise the title from bindData stays.
     */
    private void bindGift(GameAdInfo info) {
        if (giftView == null) {
            return;
        }
        giftView.bind(info);
        if (giftView.isGiftVisible(info)) {
            if (info.gift != null && !TextUtils.isEmpty(info.gift.giftText)) {
                titleView.setText(info.gift.giftText);
            }
        }
    }

    @Override
    public void bindModel(AdInfo adInfo) {
        bindData((GameAdInfo) adInfo);
    }

    @Override
    public void onError(AdError2 error) {

    }

    protected void pauseDownload() {
        if (downloadTask != null) {
            downloadTask.pause();
        }
    }

    @Override
    public void findViews(Context context) {
        avatarView = findViewById(R.id.ivAvatar);
        nameView = findViewById(R.id.tvAdName);
        titleView = findViewById(R.id.tvAppName);
        downloadButton = findViewById(R.id.pbDownload);
        giftView = findViewById(R.id.gameAdGiftView);
        downloadTextImage = findViewById(R.id.dtImage);
        closeButton = findViewById(R.id.ivClose);
    }

    /**
     * Without apiInfo the previous apiRequest is kept. The task is created only while downloadTask
     * is null, so a rebind with another ad keeps the first task and its URL. When both controls
     * exist, downloadTask ends up as the one built for downloadTextImage.
     */
    protected void initDownload(GameAdInfo info) {
        if (info.apiInfo != null) {
            apiRequest = new ApiRequest(info.apiInfo.appId, info.advertiserName, info.pkgName, info.apkUrl, info.avatarUrl, "");
        }
        if (downloadTask == null) {
            if (downloadButton != null) {
                startDownload(info, downloadButton);
            }
            if (downloadTextImage != null) {
                startDownload(info, downloadTextImage);
            }
        }
    }

    /**
     * The state reaches the controls only once a task exists. Text is then chosen for
     * downloadButton alone: INIT and NORMAL share one string, ORDERED and ALREADY_GIFT set the
     * state and text together, and other states keep the current text.
     */
    public void updateButtonText(AdState state) {
        if (downloadTask != null) {
            if (downloadButton != null) {
                downloadButton.setState(state, "");
            }
            if (downloadTextImage != null) {
                downloadTextImage.setState(state, "");
            }
        }
        if (downloadButton == null) {
            return;
        }
        switch (state) {
            case STATE_INIT:
            case STATE_NORMAL:
                downloadButton.setCurrentText(context.getString(2131755209));
                break;
            case STATE_GIFT:
                downloadButton.setCurrentText(context.getString(2131755211));
                break;
            case STATE_NO_ORDER:
                downloadButton.setCurrentText(context.getString(2131755218));
                break;
            case STATE_ORDERED:
                downloadButton.setState(AdState.STATE_ORDERED, context.getString(2131755223));
                break;
            case STATE_ALREADY_GIFT:
                downloadButton.setState(AdState.STATE_ALREADY_GIFT, context.getString(2131755212));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on attach and at the end of bindData, and does nothing until a task and an apiRequest
     * with a non-empty url both exist.
     */
    public void resumeDownload() {
        if (downloadTask != null && apiRequest != null && !TextUtils.isEmpty(apiRequest.url)) {
            downloadTask.resume(apiRequest.url);
        }
    }
}
