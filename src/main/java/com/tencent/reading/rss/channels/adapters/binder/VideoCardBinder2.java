/*
 * Binds a video card row with a wide thumbnail, a white title, a close button and a
 * duration/play-count strip. bindViews runs the parent's lookup, then sizes the image, then finds
 * this card's own views. bindContent fills the title and picks one of four strip layouts: duration
 * and count together, count only, duration only, or hidden. The close button forwards its tap to
 * the row, so it behaves like a tap on the row and then reports the click.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class VideoCardBinder2 extends ImageTipsBinder {

    private ImageButton closeButton;

    private TextView titleView12;
    private View countContainer;
    private ImageView playIcon;
    private TextView durationView;
    private TextView playCountView;

    private View divider;

    public VideoCardBinder2(Context context) {
        super(context);
    }

    /**
     * Returns 0 when the item, its video channel or its video is missing.
     */
    private int getPlayCount(Item item) {
        int count = 0;
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            count = item.getVideo_channel().getVideo().playcount;
        }
        return count;
    }

    /**
     * Returns "" when the data is missing, empty, or the string "0", so callers only need to test
     * for empty.
     */
    private String getDuration(Item item) {
        String duration = "";
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            duration = item.getVideo_channel().getVideo().duration;
            if (TextUtils.isEmpty(duration) || TextUtils.equals(duration, "0")) {
                duration = "";
            }
        }
        return duration;
    }

    private void bindViews2() {
        this.titleView12 = (TextView) convertView.findViewById(R.id.item_title);
        this.countContainer = convertView.findViewById(R.id.play_count_container);
        this.playIcon = (ImageView) convertView.findViewById(R.id.play_icon);
        this.durationView = (TextView) convertView.findViewById(R.id.video_duration);
        this.playCountView = (TextView) convertView.findViewById(R.id.play_count);
        this.divider = convertView.findViewById(R.id.divider);

        this.closeButton = (ImageButton) convertView.findViewById(R.id.close_btn);
        // The close button is assumed to be in the layout, since it is dereferenced without a null
        // check.
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Runs the row's own click handling first, then records the click for reporting.
                convertView.performClick();
                EventCollector.getInstance().onViewClicked(view);
            }

        });
    }

    private void bindVideoInfo(Item item) {
        if (item != null) {
            if (titleView12 != null) {
                // Set to white on every bind, so the title color does not depend on what the
                // parent set before.
                this.titleView12.setTextColor(Color.parseColor("#ffffff"));
                this.titleView12.setText(item.getTitle());
            }

            // With either text view missing, the strip is left exactly as it was.
            if (durationView == null || playCountView == null) {
                return;
            }

            String duration = getDuration(item);
            int playCount = getPlayCount(item);
            // Both values present, e.g. "03:20" and 1500: the container, both texts, the play icon
            // and the divider are all shown.
            if (!TextUtils.isEmpty(duration) && playCount > 0) {
                countContainer.setVisibility(View.VISIBLE);
                durationView.setText(duration);
                durationView.setVisibility(View.VISIBLE);
                playCountView.setText(StringUtils2.formatNumber(playCount));
                playCountView.setVisibility(View.VISIBLE);

                if (this.playIcon != null) {
                    this.playIcon.setVisibility(View.VISIBLE);
                }
                if (this.divider != null) {
                    this.divider.setVisibility(View.VISIBLE);
                }
                return;
            }

            if (playCount > 0 && TextUtils.isEmpty(duration)) {
                // 隐藏时长，只显示播放数
                durationView.setVisibility(View.GONE);
                if (this.playIcon != null) {
                    this.playIcon.setVisibility(View.GONE);
                }
                if (this.divider != null) {
                    this.divider.setVisibility(View.GONE);
                }

                countContainer.setVisibility(View.VISIBLE);
                playCountView.setText(StringUtils2.formatNumber(playCount));
                playCountView.setVisibility(View.VISIBLE);
                // Gives the lone count 7dp on each side. These margins stay on the view when it is
                // later rebound, because no other branch sets them.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playCountView.getLayoutParams();
                layoutParams.setMargins(DeviceUtils2.dipToPx(7), 0, DeviceUtils2.dipToPx(7), 0);
                playCountView.setLayoutParams(layoutParams);
            } else if (playCount <= 0 && !TextUtils.isEmpty(duration)) {
                // 隐藏播放数，只显示时长
                playCountView.setVisibility(View.GONE);
                if (this.playIcon != null) {
                    this.playIcon.setVisibility(View.GONE);
                }
                if (this.divider != null) {
                    this.divider.setVisibility(View.GONE);
                }

                countContainer.setVisibility(View.VISIBLE);
                durationView.setText(duration);
                durationView.setVisibility(View.VISIBLE);
                // Same 7dp side margins for a lone duration, and they stay on the view after later
                // binds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) durationView.getLayoutParams();
                layoutParams.setMargins(DeviceUtils2.dipToPx(7), 0, DeviceUtils2.dipToPx(7), 0);
                durationView.setLayoutParams(layoutParams);
            } else {
                // Neither value, e.g. duration "0" and count 0: the whole strip is hidden.
                countContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindContent(Item item) {
        bindVideoInfo(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_listview_article_vcard2;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        initImageView();
        bindViews2();
    }

    @Override
    protected void initImageView() {
        // Looks up the image by androidx.appcompat's id, so the layout must use that id for the
        // image view.
        imageView = (ImageLoaderView) convertView.findViewById(androidx.appcompat.R.id.image);
        if (imageView != null) {
            // On a failed load it shows the rounded ic_default placeholder, type 1 in
            // ThumbnailOptions.
            imageView.error(ThumbnailOptions.createOptions(1)).scaleType(ChannelDimens.imageScaleType);
            // Only under RelativeLayout params, width becomes 90% of the short screen side and
            // height is width × heightRatio, e.g. 1080 → 972, and 972 × 0.5625 → 546.
            if (imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = (int) (DeviceUtils2.getScreenShortSide() * 0.9f);
                ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = (int) (((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width * ChannelDimens.heightRatio);
            }
        }
    }

    /**
     * Left empty so the size set in initImageView is not changed by the parent's layout
     * adjustment.
     */
    @Override
    protected void adjustLayoutSize() {
    }

}
