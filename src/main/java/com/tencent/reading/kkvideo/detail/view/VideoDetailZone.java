/*
 * Reserves a vertical gap in a video detail list, and the gap's height follows the item being
 * shown. initView inflates the layout and gives the zone container full width and the float
 * player's height. setData then stores the Item passed as its first argument and resizes the
 * container to the height VideoUtils computes for that item.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.reading.kkvideo.utils.VideoUtils;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;

/**
 * 分区视频距离的view
 */
public class VideoDetailZone extends VideoDetailListBaseView {
    /**
     * Holds the Item from the last setData call and stays null until one arrives; it is passed
     * unchanged to VideoUtils.getZoneHeight.
     */
    private Item currentItem = null;    //用于存放分区数据的item
    private RelativeLayout zoneLayout = null;   //父layout，用于修改高度

    public VideoDetailZone(Context context) {
        super(context);
    }

    public VideoDetailZone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.video_detail_zone_layout, this);
        zoneLayout = (RelativeLayout) this.findViewById(AppResources.IdRes.video_zone);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)zoneLayout.getLayoutParams();
        // -1 is MATCH_PARENT, and the starting height equals FloatVideoContainer.floatHeight, so
        // the gap has a size before any data arrives.
        localLayoutParams.width = -1;
        localLayoutParams.height = FloatVideoContainer.floatHeight;
        zoneLayout.setLayoutParams(localLayoutParams);
    }

    @Override
    public void setData(Object... array) {
        // A null or empty array, or a first argument that is not an Item, leaves both the stored
        // item and the current height unchanged.
        if(array != null && array.length > 0) {
            if(array[0] instanceof Item) {
                currentItem = (Item)array[0];
                updateLayoutHeight();
            }
        }
    }

    /**
     * 刷新布局
     */
    private void updateLayoutHeight() {
        int height =  VideoUtils.getZoneHeight(currentItem);
        // Guards calls made before initView has found the container.
        if(zoneLayout != null) {
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)zoneLayout.getLayoutParams();
            localLayoutParams.width = -1;
            localLayoutParams.height = height;
            zoneLayout.setLayoutParams(localLayoutParams);
        }

    }
}
