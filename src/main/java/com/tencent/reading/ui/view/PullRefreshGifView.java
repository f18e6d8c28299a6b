/*
 * An ImageView that plays pull-to-refresh GIFs from local files whose paths come from
 * PullRefreshManager: a looping default image while pulling, and a one-shot success or failure
 * image afterwards. playGif checks the path and uses isPlaying to refuse a second start, decodeGif
 * builds a GifFileDecoder and a main-looper Handler, and showNextFrame shows one frame and then
 * schedules itself again after that frame's delay. When no frame is left or the file fails,
 * finishGif stops and notifies the listener once for a result GIF, and only pauses for the default
 * one. Pausing, stopping and detaching from the window release the decoder and drop pending frame
 * messages.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.reading.animation.gif.AnimationFrame;
import com.tencent.reading.animation.gif.GifFileDecoder;
import com.tencent.reading.preload.PullRefreshManager;
import com.tencent.reading.utils.app.ActivityStack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

public class PullRefreshGifView extends ImageView {

    private Context context;

    private ActivityStack activityStack;

    private GifFileDecoder gifDecoder;

    /**
     * Set atomically in playGif, so a call made while a GIF is playing returns without decoding
     * again; cleared on failure, pause and stop.
     */
    private AtomicBoolean isPlaying;

    // 2 marks a file that could not be decoded
    private int gifState;

    private Handler frameHandler;

    private String gifImageSrcUrl;

    private String resultImagePath;

    /**
     * When false, playGif does not decode an existing file, and pause and stop release nothing.
     */
    public boolean supportGif;

    /**
     * Passed to the decoder: true for the default image, false for a result image.
     */
    private boolean loop;

    private GifFinishListener gifFinishListener;

    /**
     * Set by loadGif and cleared by stopGif; it decides whether finishGif notifies the listener or
     * only pauses.
     */
    private boolean playingResultGif;

    public interface GifFinishListener {
        void onGifFinished();
    }

    public PullRefreshGifView(Context context) {
        super(context);
        this.supportGif = true;
        this.loop = true;
        this.isPlaying = new AtomicBoolean(false);
        this.frameHandler = null;
    
        this.context = context;
        this.activityStack = ActivityStack.getInstance();
    }

    public PullRefreshGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.supportGif = true;
        this.loop = true;
        this.isPlaying = new AtomicBoolean(false);
        this.frameHandler = null;
    
        this.context = context;
        this.activityStack = ActivityStack.getInstance();
    }

    private void playGif(String path) {
        // An empty or missing file tells the manager the animation is not finished and ends
        // playback without decoding.
        if (path == null || path.equals("") || !new File(path).exists()) {
            PullRefreshManager.getInstance().setAnimationFinished(false);
            finishGif();
        } else if (this.supportGif && path != null && !this.isPlaying.getAndSet(true)) {
            boolean decoded = false;
            switch (this.gifState) {
                case 0:
                case 2:
                    if (new File(path).exists()) {
                        decoded = decodeGif(path);
                        break;
                    } else {
                        finishGif();
                        break;
                    }
                case 1:
                    decoded = decodeGif(path);
                    break;
            }
            // Clears the playing flag after a failed decode, so a later call can try again.
            if (!decoded) {
                this.isPlaying.set(false);
            }
        }
    }

    private void finishGif() {
        if (this.playingResultGif) {
            stopGif();
            if (this.gifFinishListener != null) {
                this.gifFinishListener.onGifFinished();
                // Cleared after firing, so each registered listener runs at most once.
                this.gifFinishListener = null;
            }
        } else {
            pauseGif();
        }
    }

    private boolean decodeGif(String path) {
        boolean decoded = false;
        try {
            this.gifDecoder = new GifFileDecoder(path);
            this.gifDecoder.setLoop(this.loop);
            decoded = true;
            // A file the decoder rejects is marked with state 2; the decoder is released and
            // playback ends.
            if (!this.gifDecoder.isOk()) {
                this.gifState = 2;
                this.gifDecoder.release();
                this.gifDecoder = null;
                decoded = false;
                finishGif();
            } else {
                try {
                    // Pending frames from the previous handler are removed, so the old frame chain
                    // stops before a new one starts.
                    if (this.frameHandler != null) {
                        this.frameHandler.removeMessages(1);
                        this.frameHandler = null;
                    }
                    // Bound to the main looper, so frames are set on the UI thread; every message
                    // shows the next frame.
                    this.frameHandler = new Handler(this.context.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            PullRefreshGifView.this.showNextFrame();
                        }
                    };
                } catch (Exception e) {
                    e.printStackTrace();
                    decoded = true;
                }
                // Shows the first frame at once, which starts the self-scheduling chain.
                showNextFrame();
            }
        } catch (FileNotFoundException e2) {
            // A file that cannot be opened returns false, so playGif clears isPlaying.
            e2.printStackTrace();
            decoded = false;
        }
        return decoded;
    }

    public String getGifImageSrcUrl() {
        return this.gifImageSrcUrl;
    }

    public void setGifFinishListerer(GifFinishListener listener) {
        this.gifFinishListener = listener;
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachGif();
    }

    public void setDefault() {
        super.setImageBitmap(PullRefreshManager.getInstance().getBeginBitmap());
    }

    public void setSupportGif(boolean b) {
        this.supportGif = b;
    }

    public void loadDefaultImage() {
        this.gifImageSrcUrl = PullRefreshManager.getInstance().getUpdateImagePath();
        this.loop = true;
        playGif(this.gifImageSrcUrl);
    }

    public void loadGif(boolean isSucceeded) {
        // Set before playGif, so even a missing result file leads finishGif to notify the
        // listener.
        this.playingResultGif = true;
        if (isSucceeded) {
            this.resultImagePath = PullRefreshManager.getInstance().getSucceedImagePath();
        } else {
            this.resultImagePath = PullRefreshManager.getInstance().getFailImagePath();
        }
        this.loop = false;
        playGif(this.resultImagePath);
    }

    public void pauseGif() {
        if (this.supportGif) {
            this.isPlaying.set(false);
            if (this.gifDecoder != null) {
                this.gifDecoder.release();
                this.gifDecoder = null;
            }
            if (this.frameHandler != null) {
                this.frameHandler.removeMessages(1);
                this.frameHandler = null;
            }
        }
    }

    public void stopGif() {
        this.playingResultGif = false;
        if (this.supportGif) {
            this.isPlaying.set(false);
            if (this.gifDecoder != null) {
                this.gifDecoder.release();
                this.gifDecoder = null;
            }
            if (this.frameHandler != null) {
                this.frameHandler.removeMessages(1);
                this.frameHandler = null;
            }
        }
    }

    public void showNextFrame() {
        if (this.gifDecoder != null) {
            AnimationFrame nextFrame = this.gifDecoder.getFrame();
            // A missing frame or bitmap ends playback through finishGif.
            if (nextFrame == null || nextFrame.bitmap == null) {
                finishGif();
                return;
            }
            super.setImageBitmap(nextFrame.bitmap);
            // Message code 1 matches removeMessages(1) in pauseGif, stopGif and decodeGif, which
            // is how the chain is stopped.
            this.frameHandler.sendEmptyMessageDelayed(1, nextFrame.delay);
            this.gifDecoder.isAtEnd();
        }
    }

    public void detachGif() {
        if (this.supportGif) {
            pauseGif();
        }
    }

    public void resetToDefault() {
        // Ends playback, which notifies the listener if a result GIF was playing, then shows the
        // manager's begin bitmap.
        finishGif();
        setDefault();
    }
}
