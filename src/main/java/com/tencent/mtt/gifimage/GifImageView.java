/*
 * Shows a GifDrawable's frames in an ImageView by acting as its FrameCallback: each frame bitmap
 * goes through uiHandler, is wrapped once in a BitmapDrawable and is set as the image. Attaching
 * to a window restarts playback, and detaching stops it and drops the callback. setGifDrawable
 * releases any previous drawable first, and releaseGif also recycles the native decoder and clears
 * pending UI messages.
 */
package com.tencent.mtt.gifimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

public class GifImageView extends ImageView implements GifDrawable.FrameCallback {
    Drawable placeholder;
    public GifDrawable gifDrawable;
    boolean stayAtLastFrame;
    /**
     * Main-looper handler; message 0 carries a frame bitmap sent by onFrame.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Object o = msg.obj;
                if (o instanceof Bitmap) {
                    setZoomBitmap((Bitmap) msg.obj);
                }
            }
        }
    };

    public GifImageView(Context context) {
        super(context);
        // FIT_XY stretches each frame to the view bounds regardless of aspect ratio.
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the callback again before starting, because detachGif cleared it.
        resumeGif();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachGif();
    }

    public void setStayAtLastFrame(Boolean stay) {
        this.stayAtLastFrame = stay;
        if (gifDrawable != null) {
            gifDrawable.setStayAtLastFrame(stay);
        }
    }

    public void setZoomBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (placeholder == null) {
                    // the same buffer bitmap arrives with every frame, so it is wrapped once
                    placeholder = new BitmapDrawable(getContext().getResources(), bitmap);
                }
                setImageDrawable(placeholder);
                invalidate();
            }
        });
    }

    public void detachGif() {
        if (gifDrawable != null) {

            gifDrawable.stop();
            gifDrawable.clearCallback();
        }
    }

    @Override
    public void onFrame(Bitmap frame) {
        // Routing the frame through uiHandler puts setImageDrawable on the main looper.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = frame;
        uiHandler.sendMessage(msg);
    }

    public void setGifDrawable(GifDrawable drawable) {
        releaseGif();
        // Clearing placeholder forces a new BitmapDrawable around the new drawable's buffer.
        placeholder = null;
        gifDrawable = drawable;
        // Copies the view's setting, because setStayAtLastFrame only reaches a drawable that is
        // already set.
        drawable.setStayAtLastFrame(stayAtLastFrame);
        // Registering the callback delivers one frame at once, so an image appears before start().
        gifDrawable.setFrameCallback(this);
    }

    public void resumeGif() {
        if (gifDrawable != null) {

            gifDrawable.setFrameCallback(this);
            gifDrawable.start();

        }
    }

    public void releaseGif() {
        if (gifDrawable != null) {

            gifDrawable.stop();
            gifDrawable.clearCallback();
            gifDrawable.recycle();
            gifDrawable = null;
            // Drops queued frames and posted image updates of the released drawable.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

}
