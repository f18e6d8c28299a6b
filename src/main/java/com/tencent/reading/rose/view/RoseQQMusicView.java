/*
 * Lays out a vertical list of song rows and reuses its child views across setData calls as a
 * recyclable view. Each call detaches every child and then re-attaches cached views, or creates
 * new ones, in order. With more than one song the order is a header view, then a divider and a row
 * for each song. With a single song only one row is shown. applyTheme stores the style so that
 * views created later get it, and it also re-themes the views already cached.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.view.RoseQMusivView;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class RoseQQMusicView extends LinearLayout implements RoseStateManager.RecyclableView {

    private Context context;
    private int style;
    /**
     * Row cache in which index i is reused for song i; it grows to the largest song count seen and
     * never shrinks.
     */
    private List<RoseQMusivView> musicViews = new ArrayList<>();
    private RoseQMusivView bigMusicView; // 歌曲多于一首时使用的头部view
    /**
     * Divider cache indexed like musicViews; it is filled only by multi-song calls.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    public RoseQQMusicView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public RoseQQMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public RoseQQMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * musics must not be empty, because the single-song branch calls musics.get(0), which throws
     * on an empty list. The same click listener is set on every shown row.
     */
    public void setData(ArrayList<QQMusic> musics, final View.OnClickListener playOnClickListener) {

        // 先移除所有的view，排除在复用过程中使用order会使得view的位置错乱
        detachAllViewsFromParent();
        int length = musics.size();
        if (length > 1) {
            if (bigMusicView == null) {
                bigMusicView = new RoseQMusivView(context, 515);
                bigMusicView.applyTheme(style);
                // A new header is added with addViewInLayout, while a cached one comes back
                // through attachViewToParent. Neither call requests a layout the way addView does.
                addViewInLayout(bigMusicView, -1, generateDefaultLayoutParams(), true);
            } else {
                attachViewToParent(bigMusicView, -1, generateDefaultLayoutParams());
            }
            // One shared set of params gives each divider full width and a height of 2 px.
            LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            int musicViewSize = musicViews.size();
            int divideSize = imageViews.size();
            // Example: three songs with two cached rows and two cached dividers re-attach rows 0
            // and 1 and dividers 0 and 1, then create and cache divider 2 and row 2, which gives
            // header, divider, row, divider, row, divider, row.
            for (int i = 0; i < musics.size(); i++) {
                QQMusic qqMusic = musics.get(i);
                boolean attachDivie = false;
                ImageView divide;
                if (i < divideSize) {
                    divide = imageViews.get(i);
                    attachDivie = true;
                } else {
                    divide = new ImageView(context);
                    imageViews.add(divide);
                }
                LayoutParams lp = generateDefaultLayoutParams();
                if (attachDivie) {
                    attachViewToParent(divide, -1, lp);
                } else {
                    addViewInLayout(divide, -1, lp, true);
                }
                divide.setImageResource(R.drawable.bg_rose_music_divider);
                // The default params passed when attaching are replaced here by the shared divider
                // params.
                divide.setLayoutParams(divideParams);
                divide.setPadding(DeviceUtils2.dipToPx(11), 0, DeviceUtils2.dipToPx(11), 0);
                divide.setScaleType(ImageView.ScaleType.FIT_XY);
                RoseQMusivView musicItem;
                boolean attachView = false;
                if (i < musicViewSize) {
                    musicItem = musicViews.get(i);
                    attachView = true;
                } else {
                    musicItem = new RoseQMusivView(context, 513);
                    musicItem.applyTheme(style);
					musicViews.add(musicItem);
                }
                if (attachView) {
                    attachViewToParent(musicItem, -1, generateDefaultLayoutParams());
                } else {
                    addViewInLayout(musicItem, -1, generateDefaultLayoutParams(), true);
                }
                // Rows in the multi-song list pass false, while the single-song row passes true.
                musicItem.setData(qqMusic, false);
                musicItem.setPlayOnClickListener(playOnClickListener);
            }
        } else {
            RoseQMusivView musicItem;
            boolean attachView = false;
            // Only cached row 0 is re-attached, so the header and all dividers stay detached in
            // single-song mode.
            if (musicViews.size() > 0) {
                musicItem = musicViews.get(0);
                attachView = true;
            } else {
                musicItem = new RoseQMusivView(context, 513);
                musicItem.applyTheme(style);
				musicViews.add(musicItem);
            }
            if (attachView) {
                attachViewToParent(musicItem, -1, generateDefaultLayoutParams());
            } else {
                addViewInLayout(musicItem, -1, generateDefaultLayoutParams(), true);
            }
            QQMusic qqMusic = musics.get(0);
            musicItem.setData(qqMusic, true);
            musicItem.setPlayOnClickListener(playOnClickListener);
        }
    }



    @Override
    public void applyTheme(int currentStyle) {
        this.style = currentStyle;
        // Style 1 selects one background, and any other value selects the other.
        setBackgroundResource(currentStyle == 1 ? 2131100327 : 2131100326);
        if (bigMusicView != null) {
            bigMusicView.applyTheme(currentStyle);
        }
        for (RoseQMusivView musicView : musicViews) {
            musicView.applyTheme(currentStyle);
        }
    }
}
