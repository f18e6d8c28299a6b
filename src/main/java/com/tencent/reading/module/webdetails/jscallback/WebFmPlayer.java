/*
 * Plays FM items inside a WebView and reports their playback back to the page's JavaScript. The
 * base class is built with no callback, no model provider and auto-pause disabled. The constructor
 * then swaps in jsCallback, which turns progress, finish, stop and error events into a call of the
 * page function named by setJsCallbackName. playFm starts an item from its own play URL without
 * the base class's HTTP lookup. showFmMobileNetworkDialog asks before playing and closes itself
 * when the hosting activity is destroyed.
 */
package com.tencent.reading.module.webdetails.jscallback;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.tencent.reading.model.pojo.FmDataInfo;
import com.tencent.reading.push.runtime.PushStringUtils;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.player.MusicPlayerManager;
import com.tencent.reading.ui.view.player.PlayerEvent;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.regex.Pattern;

/**
 * 职责:
 * 1.播放/暂停
 * 2.回传播放状态
 */
public class WebFmPlayer extends WebAudioPlayer {

    private WebView webView;
    /**
     * Name of the page function to call; a name that fails JS_CALLBACK_NAME_PATTERN means no call
     * is made.
     */
    private String jsCallbackName;

    public WebFmPlayer(Context context, WebView webView) {
        // A null provider makes the inherited playById return at once, so FM items start through
        // playFm.
        super(context, null, null, true);
        this.webView = webView;
        // jsCallback is already set here, because field initializers run after super returns and
        // before the rest of the constructor body.
        this.stateCallback = jsCallback;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }

    /**
     * Accepts a plain or dotted identifier such as player.onState, so only a function reference is
     * spliced into the script URL.
     */
    private static final Pattern JS_CALLBACK_NAME_PATTERN =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private void invokeJsCallback(String id, String args) {
        if (webView == null || PushStringUtils.isEmpty(jsCallbackName)
                || !JS_CALLBACK_NAME_PATTERN.matcher(jsCallbackName).matches()) {
            return;
        }
        // Example: name fm.cb, id ab and args 1, 25.0 give javascript:fm.cb('ab', 1, 25.0); the id
        // passes through String.valueOf, so null becomes the text null, while args is inserted
        // unescaped and is built only from numbers by jsCallback.
        webView.loadUrl("javascript:" + jsCallbackName + "('" + escapeJsString(String.valueOf(id)) + "', " + args + ")");
    }

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Backslash, both quote kinds, angle brackets, control characters and the
            // U+2028/U+2029 separators are written as backslash-u escapes with four lowercase hex
            // digits, so the id cannot end the single-quoted literal or break the line; a single
            // quote, for instance, becomes backslash, u0027.
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private PlayStateCallback jsCallback = new PlayStateCallback() {

        @Override
        public void onProgress(String id, float progress, String curProgressFormat, String durationFormat) {
            if (webView == null || PushStringUtils.isEmpty(jsCallbackName)) {
                return;
            }

            // The page receives the id, then a status code and a value: 1 with the percentage for
            // progress, 2 with 100 for finish and stop, 3 with 100 for error; start and pause send
            // nothing.
            invokeJsCallback(id, "1, " + progress);
        }

        @Override
        public void onFinish(String id) {
            if (webView == null || PushStringUtils.isEmpty(jsCallbackName)) {
                return;
            }

            invokeJsCallback(id, "2, 100");
        }

        @Override
        public void onError(String id) {
            if (webView == null || PushStringUtils.isEmpty(jsCallbackName)) {
                return;
            }

            invokeJsCallback(id, "3, 100");
        }

        @Override
        public void onStop(String id) {
            if (webView == null || PushStringUtils.isEmpty(jsCallbackName)) {
                return;
            }

            // Stop is reported to the page with the same code as finish.
            invokeJsCallback(id, "2, 100");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPause(String id) {

        }

    };

    /**
     * The current item is stopped and fm made current before the network check, so without a
     * network fm stays current but is reported as an error.
     */
    public void playFm(final FmDataInfo fm) {
        if (null == fm) {
            return;
        }

        playerListener.pauseAudio();
        audioModel = fm;

        MusicPlayerManager.getInstance().setCurrentFm(fm);

        if (!NetStatusReceiver.isNetworkConnected()) {
            // 无网络
            ToastHelper.getInstance().showDislike("\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            if (stateCallback != null) {
                stateCallback.onError(fm.getId(true));
            }
            return;
        }

        // Starts fm from its own play URL; the event is posted even when starting failed inside
        // setAudioModel.
        playerListener.setAudioModel(fm);

        EventBus.getInstance().post(new PlayerEvent(0));
    }

    /**
     * Works like showMobileNetworkDialog, except that cancel reports onStop with the full id and
     * confirm calls playFm.
     */
    public void showFmMobileNetworkDialog(final FmDataInfo fmInfo) {

        final CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle("\u662f\u5426\u7ee7\u7eed\u64ad\u653e\u97f3\u4e50\uff1f")
                .setSubTitle("\u60a8\u6b63\u5904\u4e8e\u975eWIFI\u7f51\u7edc\uff0c\u7ee7\u7eed\u64ad\u653e\u4f1a\u6d88\u8017\u6d41\u91cf\u3002");

        dialog.setCancelButton("\u5173\u95ed", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                if (stateCallback != null) {
                    stateCallback.onStop(fmInfo.getFullId());
                }
                dialog.dismiss();
            }
        });

        dialog.setConfirmButton("\u7ee7\u7eed\u64ad\u653e", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playFm(fmInfo);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();

        // When the context is a lifecycle-aware activity, its first DESTROY event dismisses the
        // dialog on the main thread, and take(1) ends the subscription after that event.
        if (context instanceof LifeCycleBaseFragmentActivity) {
            ((LifeCycleBaseFragmentActivity) context).lifecycleProvider.lifecycle()
                    .filter(new Predicate<ActivityEvent>() {
                        @Override
                        public boolean test(ActivityEvent activityEvent) {
                            return activityEvent == ActivityEvent.DESTROY;
                        }
                    })
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ActivityEvent>() {
                        @Override
                        public void accept(ActivityEvent activityEvent) {
                            dialog.dismiss();
                        }
                    });
        }
    }

}
