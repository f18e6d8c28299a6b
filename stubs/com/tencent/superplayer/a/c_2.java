package com.tencent.superplayer.a;

import android.content.Context;

import com.tencent.superplayer.view.a_2;

import java.util.ArrayList;

/**
 * Stand-in for the video SDK's player under its short name, made by g.ʻ(Context, int, String).
 * It keeps the opened source, the position and the playback state, and calls the listeners on
 * each step; it decodes nothing, so no frame is drawn, the size stays 0x0 and the duration unknown
 * (0). Its listener types are nested under their short names: c_3 completion, e info, f error,
 * i definitions, k seek done, g prepared, l size changed.
 */
public class c_2 {

    public interface c_3 {
        void ʻ(c_2 player);
    }

    public interface e {
        boolean ʻ(c_2 player, int what, int arg1, int arg2, String extra);
    }

    public interface f {
        boolean ʻ(c_2 player, int errorCode, long arg1, long arg2, Object extra);
    }

    public interface i {
        void ʻ(c_2 player, com.tencent.superplayer.a.l trackInfo);
    }

    public interface k {
        void ʽ(c_2 player);
    }

    public interface g {
        void ʼ(c_2 player);
    }

    public interface l {
        void ʼ(c_2 player, int width, int height);
    }

    static final int STATE_IDLE = 0;
    static final int STATE_PREPARED = 1;
    static final int STATE_STARTED = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_STOPPED = 4;

    private final int sceneId;
    private int state = STATE_IDLE;
    private com.tencent.superplayer.a.k source;
    private com.tencent.superplayer.a.i options;
    private long position;
    private boolean mute;
    private int playMode;
    private int[] bufferConfig;
    private a_2 renderView;

    private c_3 completionListener;
    private e infoListener;
    private f errorListener;
    private i trackListener;
    private k seekListener;
    private g preparedListener;
    private l sizeListener;

    c_2(int sceneId) {
        this.sceneId = sceneId;
    }

    /** Opens a source at startMs; the player is prepared once it holds it. */
    public void ʻ(Context context, com.tencent.superplayer.a.k video, long startMs) {
        ʻ(context, video, startMs, null);
    }

    public void ʻ(Context context, com.tencent.superplayer.a.k video, long startMs, com.tencent.superplayer.a.i options) {
        if (video == null) {
            if (errorListener != null) {
                errorListener.ʻ(this, -1, 0, 0, null);
            }
            return;
        }
        this.source = video;
        this.options = options;
        this.position = Math.max(0, startMs);
        state = STATE_PREPARED;
        if (preparedListener != null) {
            preparedListener.ʼ(this);
        }
    }

    /** Buffer sizes in seconds: min and max buffer, min and max preload. */
    public void ʻ(int minBuffer, int maxBuffer, int minPreload, int maxPreload) {
        bufferConfig = new int[]{minBuffer, maxBuffer, minPreload, maxPreload};
    }

    /** Starts or resumes playing. */
    public void ʼ_3() {
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            state = STATE_STARTED;
        }
    }

    /** Pauses. */
    public void ʾ() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
        }
    }

    /** Stops playing; the source stays until reset. */
    public void ʽ_2() {
        if (state != STATE_IDLE) {
            state = STATE_STOPPED;
        }
    }

    /** Stops playing, as ʽ_2. */
    public void ʻ_6() {
        ʽ_2();
    }

    /** Resets to idle and drops the source. */
    public void ʿ() {
        state = STATE_IDLE;
        source = null;
        options = null;
        position = 0;
    }

    public boolean ʼ_4() {
        return state == STATE_STARTED;
    }

    /** Whether a source is open and ready to play. */
    public boolean ʻ_7() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED;
    }

    public void ʼ(int positionMs) {
        if (state == STATE_IDLE) {
            return;
        }
        position = Math.max(0, positionMs);
        if (seekListener != null) {
            seekListener.ʽ(this);
        }
    }

    public void ʻ(int mode) {
        playMode = mode;
    }

    public long ʼ_2() {
        return position;
    }

    public long ʻ_2() {
        return 0;
    }

    public String ʻ_5() {
        return "SuperPlayer stand-in scene=" + sceneId + " state=" + state;
    }

    public int ʻ() {
        return 0;
    }

    public int ʼ_5() {
        return 0;
    }

    public void ʻ(a_2 view) {
        renderView = view;
    }

    /** Switches the definition of a vid source, and tells the definition listener. */
    public void ʻ(String definition) {
        if (source == null) {
            return;
        }
        source.ʽ = definition;
        if (trackListener != null) {
            ArrayList<String> names = new ArrayList<>();
            names.add(definition);
            trackListener.ʻ(this, new com.tencent.superplayer.a.l(definition, names, true));
        }
    }

    /** The state info; null while nothing is open. */
    public com.tencent.superplayer.d.d ʻ_3() {
        if (source == null) {
            return null;
        }
        com.tencent.superplayer.d.d info = new com.tencent.superplayer.d.d();
        info.ʼ_3 = source.ʽ;
        return info;
    }

    public void ʻ_8(boolean mute) {
        this.mute = mute;
    }

    public void ʻ(c_3 listener) {
        completionListener = listener;
    }

    public void ʻ(e listener) {
        infoListener = listener;
    }

    public void ʻ(f listener) {
        errorListener = listener;
    }

    public void ʻ(i listener) {
        trackListener = listener;
    }

    public void ʻ(k listener) {
        seekListener = listener;
    }

    public void ʻ(g listener) {
        preparedListener = listener;
    }

    public void ʻ(l listener) {
        sizeListener = listener;
    }
}
