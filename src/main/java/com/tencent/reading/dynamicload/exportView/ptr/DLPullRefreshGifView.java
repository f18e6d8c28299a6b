/*
 * Shows a pull-refresh animation in an ImageView by decoding GIF files chosen by GifResources and
 * showing them one frame at a time. onStartGif loads the start animation with the decoder's loop
 * flag on, and onAfterGif loads a success or fail animation with it off. Both go through loadGif,
 * which checks the file, blocks overlapping playback with mIsPlaying and hands off to decodeGif.
 * decodeGif builds the decoder and a main-thread Handler, and showNextFrame then shows a frame,
 * schedules message 1 after that frame's delay and advances, until no frame is left. Stopping
 * releases the decoder and drops pending messages; when an after animation stops, the finish
 * listener's onReset is called and the listener is cleared.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnGifFinishListener;
import com.tencent.reading.gif.lib.decoder.GifFrame;
import com.tencent.reading.gif.lib.decoder.PopularPresenter;
import com.tencent.reading.refresh.gif.GifResources;
import com.tencent.reading.utils.theme.ThemeSettingsHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DLPullRefreshGifView extends ImageView {

    private ThemeSettingsHelper mGifResourceManager;
    private Context mContext;
    private DLOnGifFinishListener mGifFinishListener;
    private PopularPresenter mGifDecoder;
    /**
     * Starts at 0 and is set to 2 when a decoder is not ready. Modes 0 and 2 recheck the file
     * before decoding, 1 decodes directly, and any other value skips playback.
     */
    private int mLoadMode = 0;

    private String mGifImageSrc = null; // 保存当前播放gif的路径
    private String mAfterGifSrc = null; // 后置gif的路径

    /**
     * Chooses which stop path resetGif takes and whether the finish listener is told.
     */
    private boolean mAfterGifShowing = false; // 标志是否在播放后置的gif
    private boolean mSupportGif = true; // 是否支持播放gif，如果不支持的话，就直接resetgif
    /**
     * Passed to the decoder's loop flag: true for the start animation, false for the after
     * animation.
     */
    private boolean mLoadingStartGif = true;
    /**
     * loadGif sets this with getAndSet, so a second load while one is playing does nothing. It is
     * cleared on failure and by the stop methods.
     */
    private AtomicBoolean mIsPlaying = new AtomicBoolean(false); // 是否正在播放gif
    private Handler mFrameHandler = null;

    public DLPullRefreshGifView(Context context) {
        super(context);
        mContext = context;

        mGifResourceManager = ThemeSettingsHelper.getInstance();
    }

    public DLPullRefreshGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mGifResourceManager = ThemeSettingsHelper.getInstance();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback so no frame messages keep running for a detached view.
        reset();
    }

    /**
     * 获取当前gif的路径
     *
     * @return
     */
    public String getGifImageSrcUrl() {
        return mGifImageSrc;
    }

    /**
     * 初始化的时候设置一下下拉头是不是需要支持播放gif，为了不影响其他的功能
     */
    public boolean isSupportGif() {
        return mSupportGif;
    }

    public void setSupportGif(boolean supportGif) {
        mSupportGif = supportGif;
    }

    protected boolean isPlayingGif() {
        return mIsPlaying.get();
    }


    /**
     * 设置初始的图片，防止过多因为gif加载过慢，耗时太多造成加载问题
     */
    public void setDefault() {
        // 没有的时候，默认显示第一帧的数据
        super.setImageBitmap(GifResources.getInstance().getDefaultGif());
    }

    public boolean haveAfterGif(boolean success) {
        if (success) {
            return GifResources.getInstance().hasAfterGif();
        } else {
            return GifResources.getInstance().hasFailGif();
        }
    }

    public boolean haveFailGif() {
        return GifResources.getInstance().hasFailGif();
    }

    public void setGifFinishListerer(DLOnGifFinishListener gifFinishListerer) {
        this.mGifFinishListener = gifFinishListerer;
    }

    /**
     * startGif
     */
    public void onStartGif() {
        // 每次播放的时候都尝试切换一下，满足切换速度
        mGifImageSrc = GifResources.getInstance().getGifSrc();
        mLoadingStartGif = true;
        loadGif(mGifImageSrc);
    }

    public void onAfterGif(boolean success) {
        // Set before loading so that a failure inside loadGif takes the after-animation reset path
        // and notifies the listener.
        mAfterGifShowing = true;
        if (success) {
            mAfterGifSrc = GifResources.getInstance().getAfterGifSuccess();
        } else {
            mAfterGifSrc = GifResources.getInstance().getAfterGifFail();
        }
        mLoadingStartGif = false;
        loadGif(mAfterGifSrc);
    }

    private void loadGif(String gifFilePath) {
        // A missing path or file marks the GIF resources unavailable and falls back to the stop
        // path, which for an after animation still fires the listener's onReset.
        if (gifFilePath == null || gifFilePath.equals("") || !new File(gifFilePath).exists()) {
            GifResources.getInstance().setGifAvailable(false);
            resetGif();//设置到初始帧上
            return;
        }

        boolean success = false;

        // When GIF support is off, nothing is decoded and mIsPlaying stays as it was.
        if (mSupportGif
                && gifFilePath != null
                && !mIsPlaying.getAndSet(true)) {

            if (mLoadMode == 1) {
                success = decodeGif(gifFilePath);
            } else if (mLoadMode == 0 || mLoadMode == 2) {//初始的时候也解码
                if (new File(gifFilePath).exists()) {
                    success = decodeGif(gifFilePath);
                } else {//不存在的文件不处理
                    resetGif();//设置到初始帧上,强制设置到默认帧上
                    success = false;
                }
            } else {
                success = false;
            }

            // Clearing the flag on failure lets the next onStartGif or onAfterGif try again.
            if (!success) {
                mIsPlaying.set(false);
            }

        }
    }

    private void resetGif() {
        if (mAfterGifShowing) {
            onAfterStopGif();
            // The listener is dropped after one call, so each registration gets at most one
            // onReset.
            if (mGifFinishListener != null) {
                mGifFinishListener.onReset();
                mGifFinishListener = null;
            }
        } else {
            onStopGif();
        }
    }

    /**
     * Every step is skipped when GIF support is off. onAfterStopGif differs only in also clearing
     * mAfterGifShowing, which it does even then.
     */
    public void onStopGif() {
        if (mSupportGif) {
            mIsPlaying.set(false);
            if (null != this.mGifDecoder) {
                mGifDecoder.release();
                mGifDecoder = null;
            }
            if (null != this.mFrameHandler) {
                mFrameHandler.removeMessages(1);
                mFrameHandler = null;
            }
        }

    }

    public void onAfterStopGif() {
        mAfterGifShowing = false;
        if (mSupportGif) {
            mIsPlaying.set(false);
            if (null != this.mGifDecoder) {
                mGifDecoder.release();
                mGifDecoder = null;
            }
            if (null != this.mFrameHandler) {
                mFrameHandler.removeMessages(1);
                mFrameHandler = null;
            }
        }
    }

    /**
     * 解码gif并开始逐帧播放
     *
     * @param filePath gif文件路径
     */
    private boolean decodeGif(String filePath) {
        boolean success = true;
        try {
            mGifDecoder = new PopularPresenter(filePath);
            mGifDecoder.setLoop(mLoadingStartGif);
            // A decoder that is not ready is released and mode 2 is recorded, so the next load
            // rechecks the file before decoding.
            if (!mGifDecoder.isReady()) {
                mLoadMode = 2;
                mGifDecoder.release();
                mGifDecoder = null;
                resetGif();
                return false;
            }
            try {
                // Pending frames of an earlier handler are removed so two frame loops never run
                // together.
                if (null != this.mFrameHandler) {
                    mFrameHandler.removeMessages(1);
                    this.mFrameHandler = null;
                }
                this.mFrameHandler = new Handler(mContext.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        showNextFrame();
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows the first frame now; later frames come from the handler's delayed messages.
            showNextFrame();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            success = false;
        }
        return success;

    }

    private void showNextFrame() {
        // Returns when playback has been stopped and the decoder released, so a late message does
        // nothing.
        if (mGifDecoder == null) {
            return;
        }
        GifFrame currentFrame = mGifDecoder.nextFrame();
        if (null != currentFrame && currentFrame.bitmap != null) {
            super.setImageBitmap(currentFrame.bitmap);
            // Schedules the next frame after this frame's own delay, then advances the decoder.
            mFrameHandler.sendEmptyMessageDelayed(1, currentFrame.delayMs);
            mGifDecoder.advance();
        } else {
            // Running out of frames ends playback through resetGif, which is how an after
            // animation reports completion to the listener.
            resetGif();
        }
    }

    public void reset() {
        if (mSupportGif) {
            onStopGif();
        }
    }

    public void applyTheme() {
        // Stops any animation first, then shows the default bitmap from GifResources.
        resetGif();
        setDefault();
    }

    public void init() {
    }
}
