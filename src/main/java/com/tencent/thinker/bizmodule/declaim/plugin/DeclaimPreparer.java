/*
 * Readies a TTS Speecher in two asynchronous stages and hands the result to a SpeecherCallback.
 * prepare sends the start event, raises isPreparing and asks QBPluginSystem for the TTS plugin.
 * Download progress and success are rebroadcast on the EventBus while this runs. When the plugin
 * system reports state 0, createSpeech builds and initialises a Speecher; any other state, or a
 * failed initTTS, ends with onSpeecherReady(null). Each of the three ending paths lowers
 * isPreparing before calling back and sends one DeclaimEventReporter event.
 */
package com.tencent.thinker.bizmodule.declaim.plugin;

import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.impl.QBPluginSystem;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.TTSPlayListener;
import com.tencent.mtt.ttsplayer.Speecher;
import com.tencent.reading.kbcontext.declaim.DeclaimDownProgressEvent;
import com.tencent.reading.kbcontext.declaim.DeclaimDownSuccessEvent;
import com.tencent.thinker.bizmodule.declaim.report.DeclaimEventReporter;
import com.tencent.thinker.framework.base.event.EventBus;

public class DeclaimPreparer {

    //是否处于准备过程中
    public boolean isPreparing;

    private TTSPlayListener playListener;

    /**
     * Receives the ready Speecher, or null when plugin loading or initTTS fails; it must be
     * non-null, since every ending path calls it without a check.
     */
    public SpeecherCallback callback;

    public interface SpeecherCallback {
        void onSpeecherReady(Speecher speecher);
    }

    public DeclaimPreparer(SpeecherCallback callback, TTSPlayListener playListener) {
        this.callback = callback;
        this.playListener = playListener;
    }

    public void prepare() {
        DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_START, "");
        isPreparing = true;
        downloadPlugin();
    }

    /**
     * 创建Speecher
     */
    public void createSpeech() {
        LogUtils.d("PluginPreparer", "createSpeech...");
        Speecher speecher = new Speecher();
        speecher.setTtsPlayListener(playListener);
        // A Speecher whose initTTS fails is destroyed here and never handed out; the callback gets
        // null instead, so receivers must handle a null speecher.
        if (!speecher.initTTS()) {
            LogUtils.d("PluginPreparer", "createSpeech...initTTS failed");
            speecher.destroy();
            isPreparing = false;
            callback.onSpeecherReady(null);
            DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_SPEECH_FAILED, "");
            return;
        }
        DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_SPEECH_READY, "");
        isPreparing = false;
        callback.onSpeecherReady(speecher);
    }

    /**
     * 加载TTS插件
     */
    public void downloadPlugin() {
        LogUtils.d("PluginPreparer", "downPlugin...");
        // The request is asynchronous: prepare returns before any of the callbacks below run, so
        // the result only ever arrives through onSpeecherReady.
        QBPluginSystem.getInstance(ContextHolder.getAppContext()).usePluginAsync("com.tencent.kb.plugin.tts", 1, new EmptyPluginCallback() {
            @Override
            public void onDownloadProgress(String pluginName, int dtotal, int dcur) {
                super.onDownloadProgress(pluginName, dtotal, dcur);
                // Only the current count dcur is forwarded and dtotal is dropped, so listeners get
                // the raw progress value rather than a ratio.
                EventBus.getInstance().post(new DeclaimDownProgressEvent(dcur));
            }

            @Override
            public void onDownloadSuccessed(String pluginName, String url) {
                super.onDownloadSuccessed(pluginName, url);
                EventBus.getInstance().post(new DeclaimDownSuccessEvent(url));
            }

            @Override
            public void onPrepareFinished(String pluginName, QBPluginItemInfo pluginItem, int state, int resultCode) {
                LogUtils.d("PluginPreparer", "downPlugin...onPrepareFinished。status=" + state);
                super.onPrepareFinished(pluginName, pluginItem, state, resultCode);
                // State 0 is the only success case; for example, state 2 with resultCode 5 reports
                // a failure message carrying both numbers and ends with a null Speecher.
                if (state == 0) {
                    DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_PLUGIN_READY, "");
                    createSpeech();
                } else {
                    DeclaimEventReporter.reportEvent(DeclaimEventReporter.EVENT_PLUGIN_FAILED, String.format("插件加载出错：state = %s, errorCode = %s", state, resultCode));
                    isPreparing = false;
                    callback.onSpeecherReady(null);
                }
            }
        }, null, null, 1);
    }
}
