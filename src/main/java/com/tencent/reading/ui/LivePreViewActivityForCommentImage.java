/*
 * Shows comment images in a swipeable full-screen pager, reusing LivePreViewActivity's flow with a
 * CompressedImagePagerAdapter swapped in. initViewPager creates the adapter, and setAdapterData
 * only forwards bundles to it, so initViewPager must run first or the adapter field is still null.
 * Touch and configuration events are reported to EventCollector alongside the superclass handling.
 */
package com.tencent.reading.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.ui.adapters.CompressedImagePagerAdapter;
import com.tencent.reading.ui.adapters.ImageDetailPagerAdapter;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;

import java.util.List;

public class LivePreViewActivityForCommentImage extends LivePreViewActivity {

    private CompressedImagePagerAdapter imagePreviewAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reported once before dispatch with a placeholder result, then again after with the real
        // one.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean __touch_event_result__ = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, __touch_event_result__, false);
        return __touch_event_result__;
    }

    @Override
    public void initViewPager() {
        this.mImagesViewPager = (ViewPagerEx2) findViewById(R.id.detail_image_viewpager1);
        this.mImagesViewPager.setIsDisableSideTouch(true);

        imagePreviewAdapter = new CompressedImagePagerAdapter();
        imagePreviewAdapter.imageTitle = "tag_img_preview";
        this.mImagesViewPager.setAdapter(imagePreviewAdapter);
        // Listeners are attached each time a page is shown, so every visible image gets its own
        // handlers.
        imagePreviewAdapter.pageListener = new ImageDetailPagerAdapter.PageListener() {
            @Override
            public void onItemShown(int i, Bundle imageInfoBundle, TouchImageView view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single tap anywhere on the image closes the preview.
                        quitActivity();
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mHandler.sendEmptyMessage(5);
                        // Returning true consumes the long press, so the tap handler does not also
                        // fire and close the activity.
                        return true;
                    }
                });
            }
        };

        // Hands the inherited sliding layout to the adapter so pages and the layout share it.
        imagePreviewAdapter.slidingHelper = this.mSlidingLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public void setAdapterData(List<Bundle> imageBundles) {
        imagePreviewAdapter.setImageBundles(imageBundles);
    }

    @Override
    public void setCommentCompressUrl(Bundle bundle, String commentCompressUrl) {
        // Overwrites any earlier value under this key in the given bundle.
        bundle.putString("compressUrl", commentCompressUrl);

    }
}
