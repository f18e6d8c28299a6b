package com.tencent.superplayer.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.superplayer.view.a_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Stand-in for the video SDK's player under its short name, made by g.ʻ(Context, int, String).
 * It keeps the opened source, the position and the playback state, and calls the listeners on
 * each step, on the main thread as the SDK does. A url source is read as a player reads it: its
 * duration is the one its MP4 header (the movie header box, mvhd) gives, and a source that can't be
 * read or holds no such header ends in the error listener. Once started, the position runs with
 * the clock until the duration, where the completion listener is called. It decodes no frames, so
 * nothing is drawn and the size stays 0x0. A vid source (which needs the SDK's play-info service)
 * is only held: it is prepared with an unknown duration (0). Its listener types are nested under
 * their short names: c_3 completion, e info, f error, i definitions, k seek done, g prepared,
 * l size changed.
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
    /** The source's duration in ms, 0 while unknown. */
    private long duration;
    /** The clock time at which position was last brought up to date while playing. */
    private long clockAt;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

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

    public void ʻ(Context context, final com.tencent.superplayer.a.k video, long startMs, com.tencent.superplayer.a.i options) {
        if (video == null) {
            if (errorListener != null) {
                errorListener.ʻ(this, -1, 0, 0, null);
            }
            return;
        }
        mainHandler.removeCallbacks(tick);
        this.source = video;
        this.options = options;
        this.position = Math.max(0, startMs);
        this.duration = 0;
        if (video.url == null) {
            state = STATE_PREPARED;
            if (preparedListener != null) {
                preparedListener.ʼ(this);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long read = readDuration(video.url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        prepared(video, read);
                    }
                });
            }
        }, "SuperPlayer-open").start();
    }

    private void prepared(com.tencent.superplayer.a.k video, long read) {
        if (source != video) {
            return;
        }
        if (read <= 0) {
            state = STATE_IDLE;
            if (errorListener != null) {
                errorListener.ʻ(this, -1, 0, 0, video.url);
            }
            return;
        }
        duration = read;
        position = Math.min(position, duration);
        state = STATE_PREPARED;
        if (preparedListener != null) {
            preparedListener.ʼ(this);
        }
    }

    /** The duration in ms that the MP4 at url gives in its movie header, or 0 when it can't be read. */
    static long readDuration(String url) {
        byte[] data;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; out.size() < (1 << 20) && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (Exception e) {
            return 0;
        }
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                boolean longFields = data[i + 4] == 1;
                int at = i + (longFields ? 24 : 16);
                if (at + (longFields ? 12 : 8) > data.length) {
                    return 0;
                }
                long timescale = number(data, at, 4);
                long units = number(data, at + 4, longFields ? 8 : 4);
                return timescale > 0 ? units * 1000 / timescale : 0;
            }
        }
        return 0;
    }

    private static long number(byte[] data, int at, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (data[at + i] & 0xff);
        }
        return value;
    }

    /** Brings the position up to the clock while playing, and completes at the duration. */
    private void advance() {
        mainHandler.removeCallbacks(tick);
        if (state != STATE_STARTED) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        position += now - clockAt;
        clockAt = now;
        if (duration > 0 && position >= duration) {
            position = duration;
            state = STATE_STOPPED;
            if (completionListener != null) {
                completionListener.ʻ(this);
            }
            return;
        }
        mainHandler.postDelayed(tick, 200);
    }

    /** Buffer sizes in seconds: min and max buffer, min and max preload. */
    public void ʻ(int minBuffer, int maxBuffer, int minPreload, int maxPreload) {
        bufferConfig = new int[]{minBuffer, maxBuffer, minPreload, maxPreload};
    }

    /** Starts or resumes playing. */
    public void ʼ_3() {
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            state = STATE_STARTED;
            clockAt = SystemClock.uptimeMillis();
            mainHandler.postDelayed(tick, 200);
        }
    }

    /** Pauses. */
    public void ʾ() {
        if (state == STATE_STARTED) {
            advance();
            state = STATE_PAUSED;
            mainHandler.removeCallbacks(tick);
        }
    }

    /** Stops playing; the source stays until reset. */
    public void ʽ_2() {
        mainHandler.removeCallbacks(tick);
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
        mainHandler.removeCallbacks(tick);
        state = STATE_IDLE;
        source = null;
        options = null;
        position = 0;
        duration = 0;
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
        position = duration > 0 ? Math.min(Math.max(0, positionMs), duration) : Math.max(0, positionMs);
        clockAt = SystemClock.uptimeMillis();
        if (seekListener != null) {
            seekListener.ʽ(this);
        }
    }

    public void ʻ(int mode) {
        playMode = mode;
    }

    public long ʼ_2() {
        if (state != STATE_STARTED) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - clockAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long ʻ_2() {
        return duration;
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
