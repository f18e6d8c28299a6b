/*
 * Runs audio commands from page script through one FmWebPlayer and reports the current playback
 * back to the page. The page is called by loading a javascript: URL that invokes a named callback.
 * The player is created on first use from the Context and WebView of that call and reused after
 * that. doAudioAction drives it, getAudioPlayState gives it the item now playing, and detroy
 * releases it.
 */
package com.tencent.reading.webview.jsapi;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.FmDataInfo;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.module.webdetails.jscallback.FmWebPlayer;
import com.tencent.reading.ui.view.player.AudioPlayerManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class AudioScriptInterfaceImpl implements IAudioScriptInterface {

    private FmWebPlayer fmAudioPlayMgr;

    /**
     * Only the first call creates the player; later calls keep the original Context and WebView
     * even if they pass different ones.
     */
    private void checkInitFmPlayMgr(Context remote_context, WebView webView) {
        if (fmAudioPlayMgr == null) {
            fmAudioPlayMgr = new FmWebPlayer(remote_context, webView);
        }
    }

    private void checkReleaseFmPlayMgr() {
        if (fmAudioPlayMgr != null) {
            fmAudioPlayMgr.release();
        }
    }

    @Override
    public void detroy() {
        checkReleaseFmPlayMgr();
    }

    @Override
    public void doAudioAction(Context context, WebView webView, int actionType, String fmDataInfoStr, String callBackName, boolean isForceContinue) {

        checkInitFmPlayMgr(context, webView);
        // Overwritten on every action, so the player reports to whichever callback the latest call
        // named.
        fmAudioPlayMgr.jsCallbackName = callBackName;

        // 1 parses and plays the item, 2 pauses, and 3 resumes. Any other value only sets up the
        // player and the callback name above.
        switch (actionType) {
            case 1:
                FmDataInfo jsonData = JSON.parseObject(fmDataInfoStr, FmDataInfo.class);
                // Playback starts at once when forced or when not on a mobile network; otherwise
                // the player shows its mobile-data prompt for the item.
                if (isForceContinue || !NetStatusReceiver.isMobileNetwork()) {
                    fmAudioPlayMgr.playFm(jsonData);
                } else {
                    fmAudioPlayMgr.showMobileDataDialogForFm(jsonData);
                }
                break;
            case 2:
                fmAudioPlayMgr.pauseIfPlaying();
                break;
            case 3:
                fmAudioPlayMgr.resumePlay();
                break;
        }
    }

    @Override
    public void getAudioPlayState(Context context, WebView webView, String callBackName) {

        QQMusic music = null;
        String state = null;
        float percent = 0f;
        int status = 1; // playing

        // Reports only when the shared AudioPlayerManager is active and its current item is an
        // FmDataInfo. In every other case the callback is called with no arguments.
        if (AudioPlayerManager.getInstance().isActive()
            && AudioPlayerManager.getInstance().currentMusic instanceof FmDataInfo) {

            music = AudioPlayerManager.getInstance().currentMusic;
            state = AudioPlayerManager.getInstance().playState;

            int currentPosition = AudioPlayerManager.getInstance().getPosition();
            int duration = AudioPlayerManager.getInstance().getDuration();
            if (duration != 0) {
                // Percent played, capped at 100. For example, position 45000 of duration 180000
                // gives 25.0. A zero duration leaves 0 and avoids dividing by zero.
                percent = Math.min(currentPosition * 100.0f / duration, 100.0f);
            }

            if ("pause".equals(state)) { // paused
                status = 2;
            }

            if (webView != null) {
                // Produces a call like cb('id', 2, 25.0) for an item paused a quarter of the way
                // in.
                String jsStr = "javascript:" + callBackName + "('" + music.getId(false) + "', " + status + ", " + percent + ")";
                webView.loadUrl(jsStr);
            }

            // Because the player is created here too, a state query alone sets it up with the item
            // now playing.
            checkInitFmPlayMgr(context, webView);
            fmAudioPlayMgr.playModel = music;

        } else {
            if (webView != null) {
                webView.loadUrl("javascript:" + callBackName + "()");
            }
        }
    }
}
