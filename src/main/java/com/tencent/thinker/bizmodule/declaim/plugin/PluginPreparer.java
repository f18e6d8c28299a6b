/*
 * Loads the TTS plugin and turns it into a ready Speecher for the caller. prepare() records a
 * start event, marks the preparer busy and asks the plugin system to use the plugin
 * asynchronously. When the plugin finishes preparing with status 0, createSpeech builds a Speecher
 * wired to the play listener and initialises it. The SpeechCallback then receives that Speecher,
 * or null if loading or initialisation failed. Download success and progress are forwarded to the
 * EventBus as they arrive.
 */
package com.tencent.thinker.bizmodule.declaim.plugin;

import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.impl.QBPluginSystem;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.external.c_2;
import com.tencent.mtt.ttsplayer.Speecher;
import com.tencent.reading.kkcontext.declaim.DeclaimDownProgressEvent;
import com.tencent.reading.kkcontext.declaim.DeclaimDownSuccessEvent;
import com.tencent.thinker.bizmodule.declaim.tracking.DeclaimEvents;
import com.tencent.thinker.framework.base.event.EventBus;

public class PluginPreparer {
    private SpeechCallback callback;
    private c_2 listener;
    /**
     * True from prepare() until the plugin or speech setup ends. Every exit path clears it before
     * calling the callback, so isPreparing() already reads false inside onSpeecherReady.
     */
    private boolean preparing;

    public interface SpeechCallback {
        void onSpeecherReady(Speecher speecher);
    }

    public PluginPreparer(SpeechCallback cb, c_2 listener) {
        callback = cb;
        this.listener = listener;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void prepare() {
        DeclaimEvents.reportEvent(DeclaimEvents.EVENT_START, "");
        preparing = true;
        downPlugin();
    }

    private void createSpeech() {
        LogUtils.d("PluginPreparer", "createSpeech...");
        // The listener is attached before initTTS so it is in place however initialisation turns
        // out.
        Speecher speecher = new Speecher();
        speecher.setTtsPlayListener(listener);
        if (!speecher.initTTS()) {
            LogUtils.d("PluginPreparer", "createSpeech...initTTS failed");
            // The failed instance is destroyed here and only null is passed on, so the callback
            // never receives a half-initialised Speecher.
            speecher.destroy();
            preparing = false;
            callback.onSpeecherReady(null);
            DeclaimEvents.reportEvent(DeclaimEvents.EVENT_SPEECH_INIT_FAILED, "");
        } else {
            DeclaimEvents.reportEvent(DeclaimEvents.EVENT_SPEECH_READY, "");
            preparing = false;
            callback.onSpeecherReady(speecher);
        }
    }

    private void downPlugin() {
        LogUtils.d("PluginPreparer", "downPlugin...");
        QBPluginSystem.getInstance(ContextHolder.getAppContext())
                .usePluginAsync("com.tencent.kb.plugin.tts", 1, new EmptyPluginCallback() {

                    @Override
                    public void onPrepareFinished(String s, QBPluginItemInfo qbPluginItemInfo, int i, int i1) {
                        LogUtils.d("PluginPreparer", "downPlugin...onPrepareFinished。status=" + i);
                        super.onPrepareFinished(s, qbPluginItemInfo, i, i1);
                        // Status 0 is the only value that leads to speech creation. Any other
                        // status is reported with both the status and the second code in the
                        // message, and the callback gets null.
                        if (i == 0) {
                            DeclaimEvents.reportEvent(DeclaimEvents.EVENT_PREPARE_SUCCESS, "");
                            createSpeech();
                        } else {
                            DeclaimEvents.reportEvent(DeclaimEvents.EVENT_PREPARE_FAILED, String.format("插件加载出错：state = %s, errorCode = %s", i, i1));
                            preparing = false;
                            callback.onSpeecherReady(null);
                        }
                    }

                    @Override
                    public void onDownloadSuccessed(String s, String s1) {
                        super.onDownloadSuccessed(s, s1);
                        // The second argument, the downloaded file path, is what subscribers
                        // receive.
                        EventBus.getInstance().post(new DeclaimDownSuccessEvent(s1));
                    }

                    @Override
                    public void onDownloadProgress(String s, int i, int i1) {
                        super.onDownloadProgress(s, i, i1);
                        // Only the current count is posted, not max, so subscribers get the raw
                        // progress value rather than a fraction.
                        EventBus.getInstance().post(new DeclaimDownProgressEvent(i1));
                    }
                }, null, null, 1);
    }
}
