/*
 * ViewPager that ignores any saved state on restore, so it starts from its default state.
 */
package com.tencent.reading.video.immersive.flimtv;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FilmTvViewPager extends ViewPager {

    public FilmTvViewPager(Context context) {
        super(context);
    }

    public FilmTvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Passing null instead of the saved state discards it, including the saved current item.
        super.onRestoreInstanceState(null);
    }
}
