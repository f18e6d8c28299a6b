/*
 * Builds a RelativeLayout holding a pull-to-refresh frame whose inner list has no overscroll glow,
 * no fading edges, no dividers and a transparent selector, and pushes it down from the top by
 * FloatVideoContainer.videoHeight. Callers reach the frame through getPullToRefreshFrameLayout and
 * hook scrolling through setVideoListOnScrollListener. The class also keeps a static array of
 * round default head drawables. The first instance that finds the array null or empty fills it,
 * and every later instance shares it.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.widget.ResourceBitmapDrawable;

public class VideoDetailListView extends RelativeLayout {

    private Context appContext;

    private PullToRefreshFrameLayout pullRefreshLayout;

    private PullRefreshListView listView;

    /**
     * Shared by all instances and public, so other code may read or replace it. It is loaded
     * lazily in init rather than once per view.
     */
    public static ResourceBitmapDrawable[] defaultHeadDrawables;

    private LinearLayout footView;

    public VideoDetailListView(Context context) {
        super(context);
        init(context);
    }

    public VideoDetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoDetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        appContext = context;

        pullRefreshLayout = new PullToRefreshFrameLayout(context, true, false, false, false, true);
        listView = pullRefreshLayout.getPullToRefreshListView();
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The top margin shifts the whole refresh frame down by the floating video height, so the
        // list starts that many pixels below this view's top edge.
        params.topMargin = FloatVideoContainer.videoHeight;
        pullRefreshLayout.setLayoutParams(params);

        addView(pullRefreshLayout);

        if (defaultHeadDrawables == null || defaultHeadDrawables.length == 0) {
            initDefaultHeads();
        }
    }
 
    private void initDefaultHeads() {
        // 载入默认头像
        Context appContext = Application.getInstance();
        // Resources come from the application instance, not from this view's context, so the
        // static drawables hold no reference to the view's context.
        Bitmap womanBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.default_comment_user_woman_icon);
        Bitmap manBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.default_comment_user_man_icon);
        // The four drawables alternate woman, man, woman, man, but only two bitmaps are decoded,
        // so each pair of same-gender drawables shares one bitmap.
        defaultHeadDrawables = new ResourceBitmapDrawable[] { new ResourceBitmapDrawable(appContext.getResources(), womanBitmap), new ResourceBitmapDrawable(appContext.getResources(), manBitmap), new ResourceBitmapDrawable(appContext.getResources(), womanBitmap), new ResourceBitmapDrawable(appContext.getResources(), manBitmap) };
        for (int i = 0, len = defaultHeadDrawables.length; i < len; i++) {
            defaultHeadDrawables[i].setRound(true);
        }
    }

    public PullToRefreshFrameLayout getPullToRefreshFrameLayout() {
        return pullRefreshLayout;
    }

    public void setVideoListOnScrollListener(AbsListView.OnScrollListener listener) {
        if (listView != null) {
            listView.setOnScrollListener(listener);
        }
    }
    
    public View getmFootView() {
        return footView;
    }
}
