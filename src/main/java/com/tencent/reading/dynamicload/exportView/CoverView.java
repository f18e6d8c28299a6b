/*
 * Abstract base for a video cover overlay made of a cover image, a duration button, a play control
 * and a progress indicator, all created by a subclass in initView. Each constructor runs initView
 * and then hides the progress indicator if one exists. The visibility setters accept views the
 * subclass left null, and setProgressBarState also records the loading flag that isLoading
 * returns. onReset returns the cover to its idle look by calling the duration, progress and
 * cover-image setters in turn.
 */
package com.tencent.reading.dynamicload.exportView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.tencent.reading.ui.componment.AsyncImageView;

public abstract class CoverView extends RelativeLayout {

    /**
     * Assigned by the subclass in initView; any of these may remain null, which the setters check
     * before use.
     */
    protected AsyncImageView mCoverImage;
    protected Button mDurationDisplay;
    protected View mPlay;
    protected View mProgressBar;
    /**
     * Last value given to setPlayButtonState, kept even when there is no play view.
     */
    protected boolean mPlayButtonState = true;
    protected boolean mCoverDurationVisible = false;

    private boolean loading = false;

    public CoverView(Context context) {
        super(context);
        setUpViews(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews(context);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpViews(context);
    }

    /**
     * Called from every constructor, so initView runs inside this superclass constructor, before
     * the subclass's own field initializers and constructor body.
     */
    private void setUpViews(Context context) {
        initView(context);
        if ( null != mProgressBar ) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Must assign the protected view fields; it is invoked once, from the constructor.
     */
    protected abstract void initView(Context context);

    public final void setCoverState(int state) {
    }

    public void setCoverImageState(boolean isVisiable) {
        if (null != mCoverImage) {
            if (isVisiable) {
                mCoverImage.setVisibility(VISIBLE);
            } else {
                mCoverImage.setVisibility(GONE);
            }
        }
    }

    public void setPlayButtonState(boolean isVisiable,int scrollYDistance) {
        // Stored first so getPlayButtonState reports the request even without a play view.
        mPlayButtonState = isVisiable;
        if (null != mPlay) {
            if (mPlayButtonState) {
                mPlay.setVisibility(VISIBLE);
            } else {
                mPlay.setVisibility(GONE);
            }
        }
    }

    public boolean getPlayButtonState(){
        return mPlayButtonState;
    }

    public void setDurationState(boolean isVisiable) {
    }

    public abstract void setDuration(String duration);

    public void setProgressBarState(boolean isVisiable) {
        if (null != mProgressBar) {
            if (isVisiable) {
                mProgressBar.setVisibility(VISIBLE);
            } else {
                mProgressBar.setVisibility(GONE);
            }
        }
        // loading follows the requested state even when no progress view exists.
        this.loading = isVisiable;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void onReset(){
        setDurationState(true);
        setProgressBarState(false);
        setCoverImageState(true);
    }

    public abstract void setCoverImage(String urlPath);

    public abstract void setCoverImage(Bitmap bitmap);

    public abstract void setOnPlayClickListener(View.OnClickListener listener);

    public abstract void setOnFloatClickListener(View.OnClickListener listener);

    protected abstract void setInnerCover();

    protected abstract void setFullCover();

    protected abstract void setFloatCover();
}
