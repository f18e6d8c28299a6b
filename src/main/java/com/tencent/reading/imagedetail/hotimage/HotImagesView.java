/*
 * A FrameLayout that inflates hot_images_container into itself when built and keeps two of its
 * children for HotImagesController: color_root_layout as a ViewGroup and frame_layout as a
 * PullToRefreshRecyclerLayout. Every constructor funnels into the three-argument one, so inflation
 * happens once per instance.
 */
package com.tencent.reading.imagedetail.hotimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;

/**
 * 封装的热点图区域
 */

public class HotImagesView extends FrameLayout {


    private ViewGroup frameLayout;
    private PullToRefreshRecyclerLayout recyclerLayout;

    public HotImagesView(Context context) {
        this(context, null);
    }

    public HotImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotImagesView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViewGroup getFrameLayout() {
        return frameLayout;
    }

    public PullToRefreshRecyclerLayout getRecyclerLayout() {
        return recyclerLayout;
    }

    public void initView(Context context) {
        // Attaching to this view makes the inflated views its children, so the findViewById
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.hot_images_container, this, true);
        frameLayout = (ViewGroup) this.findViewById(R.id.color_root_layout);
        recyclerLayout = (PullToRefreshRecyclerLayout) this.findViewById(R.id.frame_layout);
    }
}
