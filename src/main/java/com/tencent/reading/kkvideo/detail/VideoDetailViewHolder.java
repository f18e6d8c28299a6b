/*
 * Thin RecyclerView holder for the detail page's recommended-video rows that adds nothing to
 * CascadeViewHolder.
 */
package com.tencent.reading.kkvideo.detail;

import android.view.View;

import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;

/**
 * 用于详情页推荐视频List，复用轻量封装
 */
public class VideoDetailViewHolder extends CascadeViewHolder {

    public VideoDetailViewHolder(View itemView) {
        super(itemView);
    }
}
