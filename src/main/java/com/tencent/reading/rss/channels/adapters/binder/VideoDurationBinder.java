/*
 * Single-image card for videos that adds a play icon over the image and shows the video duration
 * as the tip in place of the image count. The play icon is sized at init and again after each
 * layout change, the same way SingleImageBinder sizes its image.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.AppGlobals;

public class VideoDurationBinder extends SingleImageBinder {

    private static final int ICON_MARGIN = ((int) AppGlobals.getApplication().getResources().getDimension(R.dimen.global_margin_b2));

    public IconFont playIcon;

    public VideoDurationBinder(Context context) {
        super(context);
    }

    private void applyPlayIconSize() {
        if (this.playIcon != null) {
            // The view and its background bounds both become a channelBarMargin square, and the
            // glyph gets size topGap; layout params change only when present.
            ViewGroup.LayoutParams layoutParams = this.playIcon.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ChannelDimens.channelBarMargin;
                layoutParams.height = ChannelDimens.channelBarMargin;
                this.playIcon.setLayoutParams(layoutParams);
            }
            this.playIcon.setIconSize(ChannelDimens.topGap);
            this.playIcon.getBackground().setBounds(0, 0, ChannelDimens.channelBarMargin, ChannelDimens.channelBarMargin);
        }
    }

    @Override
    protected void initViewType() {
        this.viewType = 40;
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after super.initViews so the tip and image are already found; play_icon is used
        // without a null check, so the layout must contain it.
        this.playIcon = (IconFont) this.convertView.findViewById(R.id.play_icon);
        this.playIcon.setVisibility(View.VISIBLE);
        applyPlayIconSize();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        applyPlayIconSize();
    }

    @Override
    protected void updateTips(Item item) {
        String duration;
        PhotoGalleryInfo video_channel = item.getVideo_channel();
        VideoInfo video;
        // A missing video channel or video gives an empty duration.
        if (video_channel == null || (video = video_channel.getVideo()) == null) {
            duration = "";
        } else {
            duration = video.getDuration();
        }
        // Zero durations in any of the three spellings count as none. Example: "00:00" hides the
        // tip, while "03:25" shows it with an icon.
        if (duration.equals("0") || duration.equals("00:00") || duration.equals("00:00:00")) {
            duration = "";
        }
        if ("".equals(duration)) {
            this.tipsView.setVisibility(View.GONE);
            return;
        }
        this.tipsView.setTextAndIcon(duration, 2131755621);
        this.tipsView.setVisibility(View.VISIBLE);
    }
}
