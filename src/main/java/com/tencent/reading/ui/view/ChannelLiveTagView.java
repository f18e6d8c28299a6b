/*
 * Badge for a live video that switches its label, background, icon, animation and trailing text by
 * the live_status of a LiveVideoInfo. setData is the only entry point. Status 2 shows "直播中" with a
 * running Lottie animation and the online count. Status 3 shows "直播回顾" with the count, and 1 or 10
 * shows "直播预告" with the start time. Any other status, or a null info, leaves the badge as it was.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.feeds.R;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ChannelLiveTagView extends FrameLayout {

    private Context context;
    private LinearLayout tagLayout;
    private LottieAnimationView liveAnimation;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView timeText;

    public ChannelLiveTagView(Context context) {
        this(context, null);
    }

    public ChannelLiveTagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChannelLiveTagView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.channel_live_tag_view, this, true);
        statusText = (TextView) findViewById(R.id.status_text);
        timeText = (TextView) findViewById(R.id.time_text);
        tagLayout = findViewById(R.id.tag_layout);
        liveAnimation = findViewById(R.id.live_animation);
        statusIcon = findViewById(R.id.status_icon);
        // The time text gets its typeface once here, so every later value set on it uses that
        // typeface.
        FontUtils.applyTypeface(timeText);
    }

    public void setData(LiveVideoInfo info) {
        if (info == null) {
            return;
        }
        int status = info.live_status;
        switch (status) {
            // Each case sets every shared element again (background, padding, animation, icon,
            // both texts), so switching status on one badge carries nothing over from the previous
            // status.
            case 2:
                statusText.setText("直播中");
                tagLayout.setBackgroundResource(R.drawable.channel_live_on_tag_bg);
                // Padding is 3dp left and 6dp right, with none at top or bottom, the same in all
                // three cases.
                tagLayout.setPadding(DeviceUtils2.dipToPx(3), 0, DeviceUtils2.dipToPx(6), 0);
                liveAnimation.setVisibility(VISIBLE);
                // Only this case shows and plays the animation; the other cases hide and pause it.
                liveAnimation.playAnimation();
                statusIcon.setImageResource(R.drawable.video_livingpage_eye);
                // online_total is joined with "" to make the string that formatWan takes.
                timeText.setText(StringUtils2.formatWan(info.online_total + ""));
                break;
            case 3: // 直播回放
                statusText.setText("直播回顾");
                tagLayout.setBackgroundResource(R.drawable.channel_live_review_tag_bg);
                tagLayout.setPadding(DeviceUtils2.dipToPx(3), 0, DeviceUtils2.dipToPx(6), 0);
                liveAnimation.setVisibility(GONE);
                liveAnimation.pauseAnimation();
                statusIcon.setImageResource(R.drawable.live_icon_review);
                timeText.setText(StringUtils2.formatWan(info.online_total + ""));
                break;
            case 1:
            case 10:
                statusText.setText("直播预告");
                tagLayout.setBackgroundResource(R.drawable.channel_live_prev_tag_bg);
                tagLayout.setPadding(DeviceUtils2.dipToPx(3), 0, DeviceUtils2.dipToPx(6), 0);
                liveAnimation.setVisibility(GONE);
                liveAnimation.pauseAnimation();
                statusIcon.setImageResource(R.drawable.live_icon_to_start);
                // The start time is multiplied by 1000 to give the milliseconds Date expects. The
                // 1000L literal makes the product a long, so e.g. 1,700,000,000 becomes
                // 1,700,000,000,000 without int overflow.
                timeText.setText(formatTime(info.getStart_time() * 1000L));
                break;
            // Unknown statuses change nothing on the badge.
            default:
                break;
        }
    }

    /**
     * A new formatter is built on every call. It formats in the device time zone.
     */
    private String formatTime(long time) {
        // The pattern gives month and day without leading zeros and a 24-hour time, e.g. 3月5日
        // 9:07.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("M月d日 H:mm");
        format.setTimeZone(TimeZone.getDefault());
        Date date = new Date(time);
        return format.format(date);
    }
}
