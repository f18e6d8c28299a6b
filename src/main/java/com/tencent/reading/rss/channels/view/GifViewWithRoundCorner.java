/*
 * A GIF item view that uses the channel corner radius and keeps its size as laid out. It counts as
 * visible only when at least a third of the GIF image shows above a bottom limit.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.rss.channels.constants.ChannelDimens;

public class GifViewWithRoundCorner extends CyItemGifView {

    /**
     * Reused by every visibility check, so no Rect is allocated per call.
     */
    private Rect visibleRect = new Rect();

    public GifViewWithRoundCorner(Context context) {
        super(context);
    }

    public GifViewWithRoundCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifViewWithRoundCorner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getRoundCornerRadius() {
        return ChannelDimens.cornerRadius;
    }

    @Override
    protected void fitToAspect(int w, int h) {
        // 不需要调整大小
    }

    @Override
    public void setCoverListener(RoundedBitmapDrawable mCoverListener) {
        super.setCoverListener(mCoverListener);
    }

    @Override
    protected boolean isVisibleOnScreen(int[] location) {
        gifImage.getGlobalVisibleRect(visibleRect);
        int minVisible = gifImage.getMeasuredHeight() / 3;
        // When the image reaches past getBottomHeight(), only the part above that limit counts.
        // For example, a height of 300 needs 100 visible, so top 500 with a limit of 580 gives 80
        // and returns false.
        if (visibleRect.bottom >= getBottomHeight()) {
            return getBottomHeight() - visibleRect.top >= minVisible;
        }
        return visibleRect.bottom - visibleRect.top >= minVisible;
    }
}
