package com.tencent.reading.splash;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Returned by ISplashProxyService.createInterestSelectionView; subclasses supply the close
 * listener, the close behaviour and what happens once the view is shown.
 */
public abstract class AbsInterestSelectionView extends ConstraintLayout {
    public AbsInterestSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setOnCloseListener(OnClickListener listener);

    public abstract void close();

    public abstract void onInterestShown();
}
