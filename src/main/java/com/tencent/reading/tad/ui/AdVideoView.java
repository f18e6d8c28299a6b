/*
 * Extends VideoView so its measured size can be pinned. After setVideoSize is called, onMeasure
 * reports exactly the stored width and height and ignores the parent's measure specs. Before that,
 * it measures as a normal VideoView.
 */
package com.tencent.reading.tad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class AdVideoView extends VideoView {

    private boolean fixedSizeSet;
    private int videoWidth;
    private int videoHeight;

    public AdVideoView(Context context) {
        super(context);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVideoSize(int width, int height) {
        // Nothing in this class clears the flag, so the fixed size stays in force for every later
        // measure.
        this.fixedSizeSet = true;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.fixedSizeSet) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
