/*
 * Binds a weibo single-image item as a video. It inherits image loading and sizing, and
 * additionally shows a video flag icon sized to the big video dimensions. The image-count badge is
 * replaced by the video duration. The icon size is reapplied whenever the layout changes.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.utils.AppGlobals;

/**
 *   微博的单图视频样式
 */
public class WeiboVideoBinder extends WeiboOnePicBinder {
    private static final int ds20Px = (int) AppGlobals.getApplication().getResources().getDimension(MainBaseResources.DimenIds.ds20);
    /**
     * Found in bindViews and always made visible there; it is dereferenced directly, so the layout
     * must contain video_flag.
     */
    public IconFont videoFlagIcon;

    public WeiboVideoBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        viewType = 40;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        videoFlagIcon = (IconFont) convertView.findViewById(MainBaseResources.Id2.video_flag);
        videoFlagIcon.setVisibility(View.VISIBLE);
        // Runs after super.bindViews, so the inherited image sizing has already happened.
        adjustVideoIcon();
    }

    @Override
    public void bindItem(Item item, int position) {
        // Only delegates; the duration badge comes from the overridden bindTag, which the parent's
        // bindItem calls.
        super.bindItem(item, position);
    }

    @Override
    protected void bindTag(Item item) {
        // A missing video channel or video leaves the tip empty.
        PhotoGalleryInfo videoChannel = item.getVideo_channel();
        VideoInfo video = null;
        String tip = "";
        if (videoChannel != null && (video = videoChannel.getVideo()) != null) {
            tip = video.getDuration();
        }
        // Zero durations in any of these three forms count as empty. For example, "00:00" hides
        // the badge, while "03:15" shows "03:15" with the play icon.
        if (tip.equals("0") || tip.equals("00:00") || tip.equals("00:00:00")) {
            tip = "";
        }
        if ("".equals(tip)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setTextAndIcon(tip, MainBaseResources.StringResources.icon_play);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private void adjustVideoIcon(){
        // The layout params are resized only if they already exist; the icon size and background
        // bounds are set regardless.
        if (null != videoFlagIcon){
            // Layout参数
            ViewGroup.LayoutParams layoutParams = videoFlagIcon.getLayoutParams();
            if (null != layoutParams){
                layoutParams.width = ListDimens.bigVideoSize;
                layoutParams.height = ListDimens.bigVideoSize;
                videoFlagIcon.setLayoutParams(layoutParams);
            }

            // 图标大小
            videoFlagIcon.setIconSize(ListDimens.bigVideoIconSize);

            // 背景
            videoFlagIcon.getBackground().setBounds(0, 0, ListDimens.bigVideoSize, ListDimens.bigVideoSize);
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        // Runs after the super call, so the inherited image resize happens first.
        adjustVideoIcon();
    }
}
