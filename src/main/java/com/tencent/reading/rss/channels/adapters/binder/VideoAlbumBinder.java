/*
 * Binds an album cell inside a special block: a wide rounded cover image, the album title in
 * white, a play button that acts as a click on the whole cell, and a bar for duration and play
 * count. bindViews sets up the image and looks up the views once, and updateTips then fills in the
 * title and the bar for each item. Duration and play count come from the item's video channel
 * video. The bar shows whichever of the two is present and is hidden when neither is.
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

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 专辑cell
 */
public class VideoAlbumBinder extends SpecialBlockImageBinder {
    private ImageButton playButton;
    private TextView albumTitleView;
    /**
     * Holds the duration, the play count icon, the divider and the count, and is hidden as a whole
     * when neither value is present.
     */
    private View playCountLayout;
    private ImageView playCountIcon;
    private TextView durationView;
    private TextView playCountView;
    private View playCountDivider;

    public VideoAlbumBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_video_album_horizontal_item_mode;
    }

    @Override
    protected void bindViews() {
        // initImageView and initOtherViews read convertView, so they run after the parent's view
        // binding.
        super.bindViews();
        initImageView();
        initOtherViews();
    }


    @Override
    protected void initImageView() {
        imageView2 = (ImageLoaderView) convertView.findViewById(R.id.image);
        if(imageView2 !=null){
            // The placeholder is the type 1 drawable, which is the small default logo, using the
            // shared image corner radius.
            imageView2.setRoundingParams(LogoOptionsProvider.createLogoOptions(1)).setRadius(ListDimens.imageCornerRadius);
            if (imageView2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                // Sizing is applied only under a RelativeLayout parent: the width is 90% of the
                // screen width and the height follows bigSingleImageAspect. A 1080 px wide screen
                // gives a width of 972.
                imageView2.getLayoutParams().width = (int) (MobileUtil.getScreenWidth() * 0.9f);
                imageView2.getLayoutParams().height = (int) (imageView2.getLayoutParams().width * ListDimens.bigSingleImageAspect);
            }
        }
    }

    @Override
    protected void resizeItemView() {
        // 不调整item宽度
    }

    private void initOtherViews() {
        albumTitleView = (TextView) convertView.findViewById(R.id.video_album_title);
        playCountLayout = convertView.findViewById(R.id.playcount_duration_layout);
        playCountIcon = (ImageView) convertView.findViewById(R.id.play_count_iv);
        durationView = (TextView) convertView.findViewById(R.id.duration);
        playCountView = (TextView) convertView.findViewById(R.id.play_count);
        playCountDivider = convertView.findViewById(R.id.playcount_duration_divider);

        //播放按钮的点击交给整个cell处理
        playButton = (ImageButton) convertView.findViewById(R.id.video_play);
        // Forwards the tap to convertView, so the play button fires the same click handler as the
        // whole cell.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertView.performClick();
            }
        });
    }

    @Override
    protected void updateTips(Item data) {
        // Album cells show album info in place of the parent's tips.
        bindAlbumInfo(data);
    }

    private void bindAlbumInfo(Item data) {
        if (null != data) {
            if (null != albumTitleView) {
                albumTitleView.setTextColor(Color.parseColor("#ffffff"));
                albumTitleView.setText(data.getTitle());
            }

            // Without both of these text views the bar is left as it was, though the title has
            // already been set.
            if (null == durationView || null == playCountView) {
                return;
            }

            String duration = getDuration(data);
            int playCount = getPlayCount(data);

            // Both values present: everything in the bar is shown, and the count goes through
            // formatCount, so 15000 is shown in its formatted form.
            if (!TextUtils.isEmpty(duration) && playCount > 0) {
                playCountLayout.setVisibility(View.VISIBLE);
                durationView.setText(duration);
                durationView.setVisibility(View.VISIBLE);
                playCountView.setText(StringFormatUtils.formatCount((long) playCount));
                playCountView.setVisibility(View.VISIBLE);
                if (playCountIcon != null) {
                    playCountIcon.setVisibility(View.VISIBLE);
                }
                if (playCountDivider != null) {
                    playCountDivider.setVisibility(View.VISIBLE);
                }
            } else if (playCount > 0 && TextUtils.isEmpty(duration)) {
                // Count only: the duration, icon and divider are hidden, and the count gets 7 dp
                // margins on both sides.
                durationView.setVisibility(View.GONE);
                if (playCountIcon != null) {
                    playCountIcon.setVisibility(View.GONE);
                }
                if (playCountDivider != null) {
                    playCountDivider.setVisibility(View.GONE);
                }
                playCountLayout.setVisibility(View.VISIBLE);
                playCountView.setText(StringFormatUtils.formatCount((long) playCount));
                playCountView.setVisibility(View.VISIBLE);
                // This cast requires the count view to sit in a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playCountView.getLayoutParams();
                params.setMargins(MobileUtil.dp2px(7), 0, MobileUtil.dp2px(7), 0);
                playCountView.setLayoutParams(params);
            } else if (playCount <= 0 && !TextUtils.isEmpty(duration)) {
                // Duration only: this mirrors the count-only case, with the 7 dp margins going on
                // the duration instead.
                playCountView.setVisibility(View.GONE);
                if (playCountIcon != null) {
                    playCountIcon.setVisibility(View.GONE);
                }
                if (playCountDivider != null) {
                    playCountDivider.setVisibility(View.GONE);
                }
                playCountLayout.setVisibility(View.VISIBLE);
                durationView.setText(duration);
                durationView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) durationView.getLayoutParams();
                params.setMargins(MobileUtil.dp2px(7), 0, MobileUtil.dp2px(7), 0);
                durationView.setLayoutParams(params);
            } else {
                // Neither value is present, so the whole bar is hidden.
                playCountLayout.setVisibility(View.GONE);
            }
        }
    }

    private int getPlayCount(Item data) {
        int count = 0;
        // A missing link anywhere in item, video channel and video gives 0, which counts as no
        // play count.
        if (null != data && null != data.getVideo_channel() && null != data.getVideo_channel().getVideo()) {
            count = data.getVideo_channel().getVideo().playcount;
        }
        return count;
    }

    private String getDuration(Item data) {
        String duration = "";
        if (null != data && null != data.getVideo_channel() && null != data.getVideo_channel().getVideo()) {
            duration = data.getVideo_channel().getVideo().duration;
            // A duration of "0" is treated like a missing one, so the bar never shows a zero
            // length.
            if (TextUtils.isEmpty(duration) || TextUtils.equals(duration, "0")) {
                duration = "";
            }
        }
        return duration;
    }
}
