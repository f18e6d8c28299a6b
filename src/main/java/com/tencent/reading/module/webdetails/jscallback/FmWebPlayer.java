/*
 * Plays FM items that are handed in directly and reports playback to a web page by running a
 * JavaScript function inside the WebView. The constructor passes a null listener and resolver with
 * auto-resume on, then installs webCallback as the parent's callback, so every parent event goes
 * to the page. With no resolver, the parent's playById and URL fetch return early, so playFm is
 * the way in. Events reach the page only after jsCallbackName is set.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.FmDataInfo;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.reading.ui.view.player.MusicPlayEvent;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventDispatcher;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用于Fm h5播放，继承于NewsAudioPlayer，实现与H5通信
 */

public class FmWebPlayer extends NewsAudioPlayer {
    public WebView webView;
    public String jsCallbackName;

    public FmWebPlayer(Context context, WebView webView) {
        super(context,null,null,true);
        this.webView = webView;
        // Field initializers run after super() returns, so webCallback is ready here and replaces
        // the null listener given to the parent.
        callback = webCallback;
    }

    public void playFm(FmDataInfo item) {
        if (item == null) return;
        // Stops the previous item and marks it "stop" before the new item becomes playModel; it
        // does nothing when nothing was playing.
        player.stop();
        playModel = item;
        AudioPlayerManager.getInstance().currentMusic = item;
        // When offline, the page gets an error for this id, nothing plays and no MusicPlayEvent is
        // posted.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showDefault("无法连接到网络，请稍后再试");
            if (callback == null)
                return;
            callback.onPlayError(item.getId(true));
            return;
        } else {
            player.play(item);
        }
        EventDispatcher.getInstance().post(new MusicPlayEvent(0));
    }

    /**
     * Cancel stops playback and reports the item as stopped using getFullId, not getId(true).
     * Confirm goes through playFm, which checks the network again. The dialog cannot be cancelled,
     * so one of the two buttons must be pressed.
     */
    public void showMobileDataDialogForFm(final FmDataInfo item) {
        CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle("是否继续播放音乐？").setMessage("您正处于非WIFI网络，继续播放会消耗流量。");
        dialog.setCancelButton("关闭", (v) -> {
            stopAndClear();
            if (callback != null)
                callback.onPlayStopped(item.getFullId());
            dialog.dismiss();
            EventCollector.getInstance().onViewClicked(v);
        });
        dialog.setConfirmButton("继续播放", v -> {
            playFm(item);
            dialog.dismiss();
            EventCollector.getInstance().onViewClicked(v);
        });
        dialog.setCancelable(false);
        dialog.show();

        // 页面销毁时关闭弹窗
        if (context instanceof LifeCycleBaseFragmentActivity) {
            ((LifeCycleBaseFragmentActivity) context).lifecycleProvider.lifecycle()
                                                                       .filter(activityEvent -> activityEvent == ActivityEvent.DESTROY)
                                                                       .take(1)
                                                                       .observeOn(AndroidSchedulers.mainThread())
                                                                       .subscribe(activityEvent -> dialog.dismiss());
        }
    }

    /**
     * Turns player events into calls of the form callbackName(id, code, value); each call is
     * dropped when there is no WebView or no callback name.
     */
    private PlaybackListener webCallback = new PlaybackListener() {
        @Override
        public void onPlayStarted() {
        }

        @Override
        public void onProgress(String id, float percent, String progress, String countDown) {
            if (webView != null && !StringUtil.isEmpty(jsCallbackName)) {
                // Code 1 carries progress. For example, id "a1" at 42.5 percent with callback "cb"
                // loads "javascript:cb('a1', 1, 42.5)".
                String url = "javascript:" + jsCallbackName + "('" + id + "', 1, " + percent + ")";
                webView.loadUrl(url);
            }
        }

        @Override
        public void onPlayError(String id) {
            if (webView != null && !StringUtil.isEmpty(jsCallbackName)) {
                // Code 3 marks an error, with the value fixed at 100.
                String url = "javascript:" + jsCallbackName + "('" + id + "', 3, 100)";
                webView.loadUrl(url);
            }
        }

        @Override
        public void onPlayCompleted(String id) {
            if (webView != null && !StringUtil.isEmpty(jsCallbackName)) {
                String url = "javascript:" + jsCallbackName + "('" + id + "', 2, 100)";
                webView.loadUrl(url);
            }
        }

        @Override
        public void onPlayStopped(String id) {
            if (webView != null && !StringUtil.isEmpty(jsCallbackName)) {
                // A stop is sent with the same code 2 and value 100 as a completion.
                String url = "javascript:" + jsCallbackName + "('" + id + "', 2, 100)";
                webView.loadUrl(url);
            }
        }

        @Override
        public void onPlayPaused(String id) {
        }
    };

}
