package com.tencent.mtt.ttsplayer;

import android.content.Context;

import com.tencent.btts.Synthesizer;
import com.tencent.btts.TtsChunk;
import com.tencent.btts.TtsRequest;
import com.tencent.btts.engine.EngineProxy;
import com.tencent.btts.engine.SynthListener;
import com.tencent.btts.engine.SynthOptions;
import com.tencent.mtt.external.ExternalHub;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The built-in synthesizer: the offline engine with the voice resources when it loads, else the
 * online engine. Each text is one request; its audio reaches the listener chunk by chunk, between
 * STATUS_START and STATUS_END.
 */
public class BetaSynthesizer implements Synthesizer {

    /** Texts being synthesized now, by any synthesizer of the process. */
    private static final AtomicInteger sSpeaking = new AtomicInteger();

    private final EngineProxy engine = new EngineProxy();
    private final AtomicInteger requestSeq = new AtomicInteger();
    private Listener listener;
    private boolean onlineMode;
    private String guid = "";
    private String qua = "";

    public static boolean isTTSSpeaking() {
        return sSpeaking.get() > 0;
    }

    /**
     * The offline engine reads its voice from resPath and loads its own native library; when it
     * can't, the online engine is used.
     */
    @Override
    public void initialize(Context context, String resPath, String soPath, Listener listener) {
        this.listener = listener;
        if (engine.initialize(context, resPath, null) == 0) {
            onlineMode = false;
        } else if (engine.initOnline(context) == 0) {
            onlineMode = true;
        } else {
            throw new IllegalStateException("no speech engine could be loaded");
        }
    }

    /** The device's guid: each request's id starts with it. */
    public void setGuid(String guid) {
        this.guid = guid != null ? guid : "";
    }

    /** The app's QUA, kept with the device's ids; the engines take no QUA of their own. */
    public void setQua(String qua) {
        this.qua = qua != null ? qua : "";
    }

    @Override
    public void setSpeaker(String speaker) {
        engine.setSpeaker(speaker);
    }

    @Override
    public void synthesize(final String text, int index, final Object extra) {
        final Listener l = listener;
        if (l == null || text == null) {
            return;
        }
        sSpeaking.incrementAndGet();
        try {
            l.onStatusChanged(STATUS_START, extra);
            TtsRequest request = new TtsRequest(guid + "_" + requestSeq.incrementAndGet(), index, text, onlineMode ? 1 : 0);
            request.setTag(extra);
            // The host names the speech service's app id and key through its audio backend.
            request.setAppKey(ExternalHub.getInstance().backend.getName(), ExternalHub.getInstance().backend.getDescription());
            SynthOptions options = new SynthOptions();
            options.setHead(true);
            options.setTail(true);
            int code = engine.synthesize(request, options, new SynthListener() {
                private boolean progressSent;

                @Override
                public void onChunk(TtsChunk chunk) {
                    byte[] audio = chunk.getAudio();
                    if (audio != null && audio.length > 0) {
                        // The text is one segment: its audio starting means all of it is being
                        // spoken.
                        if (!progressSent) {
                            progressSent = true;
                            l.onSynthProgress(0, text.length(), extra);
                        }
                        l.onData(audio, false, extra);
                    }
                }
            });
            if (code != 0) {
                l.onError(code, extra);
            }
            l.onStatusChanged(STATUS_END, extra);
        } finally {
            sSpeaking.decrementAndGet();
        }
    }

    @Override
    public boolean isOnlineMode() {
        return onlineMode;
    }

    @Override
    public void destroy() {
        engine.stop();
        engine.release();
        listener = null;
    }
}
