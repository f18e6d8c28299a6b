/*
 * Builds a read-aloud play button for a news page and keeps it in step with playback through
 * EventBus. initView inflates the view and tags it for reporting. bind then supplies the news
 * item, its detail and the page source, which a click needs. A click toggles play and pause when
 * the bound item is the one currently loaded, and otherwise extracts its text to start it.
 * Download progress shows a progress bar, which the end of init hides, and download prompts are
 * accepted automatically. All subscriptions sit in one CompositeDisposable, which is disposed when
 * the view leaves its window.
 */
package com.tencent.thinker.bizmodule.declaim.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.declaim.DeclaimDownProgressEvent;
import com.tencent.reading.kbcontext.declaim.DeclaimInitFinishEvent;
import com.tencent.reading.kbcontext.declaim.DeclaimSureDownEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.events.StopEvent;
import com.tencent.thinker.bizmodule.declaim.events.event.SpeakerEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimReporter;
import com.tencent.thinker.bizmodule.declaim.text.TextExtractor;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class DeclaimPlayButton {
    private ContentLoadingProgressBar progressBar;
    private SimpleNewsDetail detail;
    private Item item;
    private ImageView icon;
    private Context context;
    private String pageSource;

    public View rootView;

    // 事件、订阅管理
    public CompositeDisposable disposables = new CompositeDisposable();

    public DeclaimPlayButton(Context context) {
        this.context = context;
        initView();
    }

    /**
     * Tags rootView with an element id and parameters for the reporting library; nothing is sent
     * from here.
     */
    private void reportClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("eid", "audio_play_button");
        params.put("actionid", "audio_play");
        params.put("click_type", "single");
        VideoReporter.setElementId(rootView, "audio_play_button");
        VideoReporter.setElementParams(rootView, params);
    }

    public void initView() {
        rootView = View.inflate(context, R.layout.declaim_play_button_layout, null);
        reportClick();
        bindViews();

        // onRootClick reads item and detail, which only bind sets.
        rootView.setOnClickListener((v) -> onRootClick(v));
        // 播放事件，根据是否在播放自己的新闻更新状态
        disposables.add(EventBus.getInstance().toObservable(SpeakerEvent.class)
                .subscribe(event -> onPlayEvent(event)));
        // 停止事件，更新状态
        disposables.add(EventBus.getInstance().toObservable(StopEvent.class)
                .subscribe(event -> onPlayStateChanged(event)));
        // 问询同意下载
        disposables.add(EventBus.getInstance().toObservable(DeclaimSureDownEvent.class)
                .subscribe(DeclaimPlayButton::onSureDown));
        // 从外部接受下载进度事件
        disposables.add(EventBus.getInstance().toObservable(DeclaimDownProgressEvent.class)
                .subscribe((event) -> onDownProgress(event)));

        disposables.add(EventBus.getInstance().toObservable(DeclaimInitFinishEvent.class)
                .subscribe((event) -> onInitFinished(event)));

        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the listener inside its own callback makes this run once per button.
                disposables.dispose();
                rootView.removeOnAttachStateChangeListener(this);
            }
        });
    }


    /**
     * Reports an entry exposure under "top_bar" with the item's id each time an item is bound.
     */
    public void bind(Item item, SimpleNewsDetail detail, String pageSource) {
        this.item = item;
        this.pageSource = pageSource;
        this.detail = detail;
        updateState(isCurrentPlaying(), true);
        DeclaimReporter.reportAudioEntryEvent("top_bar", item.id);
    }

    public void updateState(boolean playing, boolean resetProgress) {

    }

    /**
     * True only when the manager is playing and the loaded declaim is this button's item.
     */
    private boolean isCurrentPlaying() {
        if (!DeclaimManager.getInstance().isPlaying()) {
            return false;
        }
        return isCurrentItem();
    }

    private void onInitFinished(DeclaimInitFinishEvent event) throws Exception {
        progressBar.setVisibility(View.GONE);
        // Hides the download progress whether init succeeded or not; only a failure shows the
        // toast.
        if (!event.succeed) ToastHelper.getInstance().showPlain("朗读初始化失败，请稍后重试");
    }

    private void onPlayStateChanged(StopEvent stopEvent) throws Exception {
        updateState(false, false);
    }

    private void onPlayEvent(SpeakerEvent speakerEvent) throws Exception {
        updateState(isCurrentPlaying(), false);
    }

    private void onDownProgress(DeclaimDownProgressEvent result) throws Exception {
        // The bar becomes visible on the first progress event and stays until init finishes.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(result.progress);
    }

    /**
     * Answers every download prompt with true, so the download goes ahead without asking the user.
     */
    private static void onSureDown(DeclaimSureDownEvent event) throws Exception {
        event.callBack.onBack(true);
    }

    private boolean isCurrentItem() {
        DeclaimDO curDeclaim = DeclaimManager.getInstance().currentDeclaim;
        if (curDeclaim == null) {
            return false;
        } else {
            // Compares the loaded item's id with the bound item's id; this is false when nothing
            // is loaded or no item is bound.
            return (item != null) && curDeclaim.declaimItem.getId().equals(item.id);
        }
    }

    private void bindViews() {
        icon = rootView.findViewById(R.id.icon);
        // The icon and the progress bar both start hidden.
        icon.setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
    }

    private void onRootClick(View v) {
        DeclaimReporter.reportAudioEntry("top_bar", item.id);
        if (isCurrentItem()) {
            DeclaimManager.getInstance().togglePlayPause();
        } else {
            // For an item that is not the loaded one, this hands the detail's text, with the item
            // and page source, to TextExtractor instead of toggling playback.
            TextExtractor.extractAndSave(detail.getText(), item, null, pageSource);
        }
        EventCollector.getInstance().onViewClicked(v);
    }


}
