/*
 * Stand-in for the web-view core's GIF decoder (a native library of outside code that no
 * registry serves). It decodes with the platform's android.graphics.Movie and steps through the
 * animation in fixed frame intervals.
 */
package com.tencent.smtt.image.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class libgif {
    /** The time one frame is shown, in ms. */
    static final int FRAME_INTERVAL = 100;

    private static final libgif INSTANCE = new libgif();

    private final Map<Long, Decoder> decoders = new HashMap<>();
    private long nextHandle = 1;

    private static class Decoder {
        final Movie movie;
        int time;
        long lastAdvance;

        Decoder(Movie movie) {
            this.movie = movie;
        }
    }

    public static libgif getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a GIF held in memory. meta receives width, height and 1 (frames may be translucent).
     * Returns 0 when the bytes are no GIF.
     */
    public long openArray(byte[] bytes, int[] meta) {
        return open(bytes == null ? null : Movie.decodeByteArray(bytes, 0, bytes.length), meta);
    }

    public long openFile(String path, int[] meta) {
        return open(path == null ? null : Movie.decodeFile(path), meta);
    }

    private synchronized long open(Movie movie, int[] meta) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return 0;
        }
        meta[0] = movie.width();
        meta[1] = movie.height();
        meta[2] = 1;
        long handle = nextHandle++;
        decoders.put(handle, new Decoder(movie));
        return handle;
    }

    /**
     * Moves the animation on one frame and draws it into the bitmap: always when force is set,
     * else only once the current frame has been shown for its interval. The answer tells whether
     * a new frame came out.
     */
    public synchronized boolean renderFrame(Bitmap bitmap, long handle, boolean force) {
        Decoder d = decoders.get(handle);
        if (d == null || bitmap == null) {
            return false;
        }
        boolean changed = false;
        int duration = d.movie.duration();
        long now = SystemClock.uptimeMillis();
        if (duration > 0 && (force || now - d.lastAdvance >= FRAME_INTERVAL)) {
            d.time = (d.time + FRAME_INTERVAL) % duration;
            d.lastAdvance = now;
            changed = true;
        }
        d.movie.setTime(d.time);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        d.movie.draw(canvas, 0, 0);
        return changed;
    }

    /**
     * How long the current frame is shown, in ms; -1 for an image that does not move.
     */
    public synchronized long getDurtion(long handle) {
        Decoder d = decoders.get(handle);
        if (d == null || d.movie.duration() <= 0) {
            return -1;
        }
        return FRAME_INTERVAL;
    }

    public synchronized int getCurrentIndex(long handle) {
        Decoder d = decoders.get(handle);
        return d == null ? -1 : d.time / FRAME_INTERVAL;
    }

    public synchronized void free(long handle) {
        decoders.remove(handle);
    }
}
