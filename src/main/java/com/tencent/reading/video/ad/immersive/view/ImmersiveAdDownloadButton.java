/*
 * A download button for immersive ads: a progress bar with a status text over it, driven by a
 * lazily created DownloadButtonPresenter. bindItem takes the item's DownloadInfo, redraws when the
 * task changes, and asks the presenter for the current state. The presenter then calls back
 * setState and onProgressUpdate, and applyState maps each integer state to a text and a progress
 * value. Clicks on the bar or text pass an area check and then handleAction runs. For non-download
 * ads, that first fetches the real link once; otherwise it asks the presenter to act on curState.
 * The presenter subscribes to events on attach and is released on detach.
 */
package com.tencent.reading.video.ad.immersive.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.cmsdk.hippy.data.HippyDataBuilder;
import com.tencent.reading.cmsdk.hippy.HippyAdSwitch;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.download.view.DownloadTextProvider;
import com.tencent.reading.module.rad.download.view.ServerDownloadTextProvider;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.model.DownloadUrlInfo;
import com.tencent.reading.module.rad.report.events.ClickArea;
import com.tencent.reading.module.rad.request.AdDownloadUrlRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.ad.AdDownloadPrefs;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter;
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdUtil;
import com.tencent.reading.video.immersive.view.BaseConstraintLayoutView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class ImmersiveAdDownloadButton extends BaseConstraintLayoutView implements
        DownloadContract.DownloadButtonCallback, View.OnClickListener {

    private DownloadContract.DownloadPresenterContract presenter;

    protected TextView statusText;

    protected AdDownloadProgressBar progressBar;

    private DownloadTextProvider textProvider;

    /**
     * Can be null until getTaskInfo creates an empty one; bindItem replaces it on every bind.
     */
    private volatile DownloadInfo taskInfo;

    private Item boundItem;

    /**
     * Starts at -1, the idle state. applyState skips any non-forced call whose target equals this
     * value.
     */
    public int curState = -1;
    /**
     * Guards requestDownloadUrl against overlapping requests; it is cleared on termination, on
     * error and on detach.
     */
    public boolean requesting;

    public ImmersiveAdDownloadButton(Context context) {
        super(context);
    }

    public ImmersiveAdDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveAdDownloadButton(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    /**
     * 普通下载状态文案
     */
    private String getDownloadTxt() {
        ensureTextProvider();
        return textProvider.getDownloadText();
    }

    /**
     * 安装状态文案
     */
    private String getInstallReadyTxt() {
        ensureTextProvider();
        return textProvider.getInstallText();
    }

    /**
     * 立即打开文案
     */
    private String getInstalledTxt() {
        ensureTextProvider();
        return textProvider.getOpenText();
    }


    private String getProgressTemplate() {
        ensureTextProvider();
        return textProvider.getProgressFormat();
    }

    private void setText(String txt) {
        if (statusText != null && txt != null) {
            statusText.setText(txt);
        }
    }

    private void onStateChanged(int oldState, int newState) {
        // do nothing
    }

    /**
     * Two null tasks count as the same task and one null as different; otherwise the ids decide.
     * For example, ids "a" and "a" give false, so no forced redraw happens.
     */
    private boolean isDifferentTask(RadTaskInfo taskInfo) {
        if (taskInfo == null && this.taskInfo == null) {
            return false;
        }

        if (taskInfo == null || this.taskInfo == null) {
            return true;
        }

        return !taskInfo.getId().equals(this.taskInfo.getId());
    }


    /**
     * A non-download ad without a fetched link, and not in state 5, first fetches the link; the
     * fetch calls performAction itself once the link arrives. Every other case goes straight to
     * the presenter. The report is sent after either branch.
     */
    private void handleAction() {
        if (boundItem != null && !RadAdHelper.isDownloadAd(boundItem)
                && !getTaskInfo().hasRequestDownloadUrl
                && curState != 5) {
            requestDownloadUrl(boundItem.getLinkUrl());
        } else {
            getPresenter().performAction(curState);
        }
        ImmersiveAdReporter.reportImpression(boundItem, channelId);
    }

    private void refreshIdleState() {
        setState(-1);
    }

    /**
     * Run before every text getter. It creates a server provider on first use, and otherwise
     * repoints an existing server provider at the current taskInfo so its texts follow a newly
     * bound task.
     */
    private void ensureTextProvider() {
        if (textProvider == null) {
            textProvider = new ServerDownloadTextProvider(taskInfo);
        } else if (textProvider.getProviderName().equals("server-provider")) {
            ((ServerDownloadTextProvider) textProvider).downloadInfo = taskInfo;
        }
    }

    /**
     * Forcing redraws the idle text and the full bar even when curState is already 0.
     */
    private void refreshForced() {
        applyState(0, true);
    }

    @Override
    public ClickArea getClickArea() {
        return null;
    }

    public int getCurState() {
        return curState;
    }

    @Override
    public Item getItemInfo() {
        return this.boundItem;
    }

    public DownloadContract.DownloadPresenterContract getPresenter() {
        if (presenter == null) {
            presenter = new DownloadButtonPresenter(this);
        }
        return presenter;
    }

    public int getProgress() {
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        return 0;
    }

    @Override
    public DownloadInfo getTaskInfo() {
        // Never returns null: it creates and keeps an empty DownloadInfo on demand.
        if (taskInfo == null) {
            taskInfo = new DownloadInfo();
        }
        return taskInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getPresenter().subscribeEvents();
    }

    @Override
    public void onClick(View v) {
        if (v != null
                && !DeviceUtils2.isRapidClick()) {
            final int id = v.getId();
            if (id == R.id.progressbar
                    || id == R.id.immersive_ad_download_text) {
                // Area code 2 marks a click on the button itself.
                boolean shouldDelegate = ImmersiveAdUtil.onAdAreaClick(getContext(), 2, boundItem, channelId);
                if (shouldDelegate) {
                    handleAction();
                }
            }
        }
        // Every click is passed to the collector, including the ones filtered out above.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing the presenter and clearing requesting lets a later attach start fresh, since
        // the pending link request is bound to this view's lifecycle.
        getPresenter().release();
        requesting = false;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
        getPresenter().setSource(channelId);
    }

    /**
     * A new task fills the item's extra ad info and forces the idle display. The same task only
     * swaps the reference, keeping the current state and text.
     */
    public void setDownloadInfo(DownloadInfo taskInfo) {
        if (isDifferentTask(taskInfo)) {
            RadAdHelper.fillRadExtraInfo(boundItem, 0, channelId);
            this.taskInfo = taskInfo;
            refreshForced();
        } else {
            this.taskInfo = taskInfo;
        }
    }

    public void setProgress(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }


    public void setProgressDrawable(int drawableRes) {
        if (progressBar != null) {
            final Resources resources = getResources();
            final Drawable drawable = resources.getDrawable(drawableRes);
            progressBar.setProgressDrawable(drawable);
        }
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.base_ad_download_button_layout, this);
        progressBar = findViewById(R.id.progressbar);
        statusText = findViewById(R.id.immersive_ad_download_text);
        refreshIdleState();
    }

    @Override
    public void onProgressUpdate(float progress) {
        // Text is a fixed prefix plus the progress formatted with the provider's template under
        // Locale.CHINA. The bar takes the integer part, so 42.7 shows as 42.
        setText("下载中 " + String.format(Locale.CHINA, getProgressTemplate(), progress));
        setProgress((int) progress);
    }

    @Override
    public void setState(int desState) {
        applyState(desState, false);
    }

    /**
     * Example: with curState 1, setState(6) shows the error toast and then recurses into
     * setState(2), ending in the paused text with curState 2. The outer call then finds no text,
     * and 6 is not an idle state, so it changes nothing more. State 7 likewise becomes 0. State 1
     * leaves the text alone, because onProgressUpdate writes it.
     */
    public void applyState(int desState, boolean force) {
        final int preState = curState;
        if (!force && preState == desState) {
            return;
        }
        curState = desState;
        onStateChanged(preState, desState);

        String text = null;

        switch (desState) {
            case -1:
            case 0:
                text = getDownloadTxt();
                break;
            case 1:
                break;
            case 2:
                text = "已暂停，点击继续下载";
                break;
            case 3:
                text = "等待";
                break;
            case 4:
                text = getInstallReadyTxt();
                break;
            case 5:
                text = getInstalledTxt();
                break;
            case 6:
                if (preState == 1
                        || preState == 3) {
                    ToastHelper.getInstance().showDefault("下载出错，请稍后重试");
                }
                setState(2);
                break;
            case 7:
                setState(0);
                break;
            case 8:
                text = "等待WiFi";
                break;
        }

        if (text != null) {
            setText(text);
        }

        // Idle, install-ready and installed states draw the bar full, so the bar fills the whole
        // button.
        if (desState == 4
                || desState == 5
                || desState == -1
                || desState == 0
        ) {
            setProgress(100);
        }
    }


    public void bindItem(Item item) {
        // A null item, or an item without download info, ends with taskInfo null, and the button
        // is hidden.
        boundItem = item;
        DownloadInfo info = null;
        if (item != null) {
            info = item.getDownloadInfo();
        }
        setDownloadInfo(info);
        HippyDataBuilder.clearEffectUrl(info);
        boolean hippyEnabled = HippyAdSwitch.INSTANCE.getHippyEnabled();
        //按包名补全下载地址
        if (!hippyEnabled
                && info != null
                && TextUtils.isEmpty(info.url)) {
            // When Hippy is off and the task has no link, the link saved for its package name is
            // used.
            info.url = AdDownloadPrefs.getString(info.getPackageName());
        }
        // Repoints the text provider at the newly bound task before the presenter sets the first
        // state.
        ensureTextProvider();
        if (taskInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            getPresenter().initState();
        }
    }

    @Override
    public boolean isCompact() {
        return false;
    }

    @Override
    public void bindListeners() {
        progressBar.setOnClickListener(this);
        statusText.setOnClickListener(this);
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, bound to
     * this view so detaching disposes it. A non-empty dstlink is stored, and the task is marked as
     * having fetched its link so later clicks go straight to the presenter; then the pending
     * action runs. An empty or missing link leaves everything unchanged.
     */
    public void requestDownloadUrl(String url) {
        if (requesting) {
            return;
        }
        requesting = true;
        new AdDownloadUrlRequest(url)
                .sendAsync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(this))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                })
                .subscribe(new BaseObserver() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        requesting = false;
                    }

                    @Override
                    public void onNext(Object object) {
                        handleUrlInfo((DownloadUrlInfo) object);
                    }

                    public void handleUrlInfo(DownloadUrlInfo info) {
                        super.onNext(info);
                        if (info != null
                                && info.data != null
                                && !TextUtils.isEmpty(info.data.dstlink)) {
                            getTaskInfo().url = info.data.dstlink;
                            getTaskInfo().hasRequestDownloadUrl = true;

                            getPresenter().performAction(curState);
                        }
                    }
                });
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

    /**
     * The feed's button always downloads with the app's prompts.
     */
    @Override
    public boolean isSilentMode() {
        return false;
    }

    /**
     * The presenter reads the task's state again and sets it here.
     */
    @Override
    public void refresh() {
        getPresenter().initState();
    }

    @Override
    public void subscribeEvents() {

    }

    /**
     * Entry point for the detail panel, which has already run its own area check with code 3.
     */
    public void onActionClick() {
        handleAction();
    }
}
