/*
 * A card showing a video Item over a background image that is screen-wide and
 * ScreenMetrics.heightRatio times the width tall. The constructors inflate the layout, size the
 * background, set the default icon, keep the title's base text size and prepare a play-icon tip
 * that stays hidden. setData fills in the images, title, font-scaled title size, guide wording and
 * time. Unlike the article card, it leaves the title colour as the layout sets it. onMeasure
 * forces the same screen-based size.
 */
package com.tencent.reading.rss.channels.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.config.ScreenMetrics;
import com.tencent.reading.system.font.FontScaleManager;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 视频
 */
public class GuessViewVideo extends FrameLayout {

    private ImageLoaderView backgroundImage;
    private ImageLoaderView iconImage;
    private TextView timeText;
    private TextView titleText;
    private TextView actionText;
    private ChannelSmallTipsView tipsView;

    /**
     * Captured once so each setData scales from the layout size rather than from an already scaled
     * one.
     */
    private float titleTextSize;

    public GuessViewVideo(Context context) {
        super(context);
        initViews(context);
    }

    public GuessViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GuessViewVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(value = 21)
    public GuessViewVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_guess_view_video, this, true);
        backgroundImage = (ImageLoaderView)findViewById(R.id.background_image);
        int screenWidth = ViewUtils.getScreenWidth();
        // Math.round rounds half up. With a ratio of 0.5 and a width of 1081, the height is 540.5,
        // which becomes 541.
        int backgroundImageHeight = Math.round(screenWidth * ScreenMetrics.heightRatio);
        GuessViewHelper.setBackgroundSize(context, backgroundImage, screenWidth, backgroundImageHeight);
        iconImage = (ImageLoaderView)findViewById(R.id.icon_image);
        GuessViewHelper.setIconDefault(context, iconImage);
        timeText = (TextView)findViewById(R.id.time_text);
        titleText = (TextView)findViewById(R.id.title_text);
        titleTextSize = titleText.getTextSize();
        actionText = (TextView)findViewById(R.id.action_text);
        tipsView = (ChannelSmallTipsView)findViewById(R.id.tips_view);
        // The tip is given an empty text and the play icon, then hidden. Nothing else in this
        // class shows it again.
        tipsView.setTextAndIcon("", R.string.icon_play);
        tipsView.setVisibility(GONE);
    }

    public void setData(Item data) {
        // A null item leaves the previous content in place.
        if (data == null) {
            return;
        }
        GuessViewHelper.setBackgroundImage(data, backgroundImage);
        GuessViewHelper.setIconImage(data, iconImage);
        titleText.setText(data.getTitle());
        // The title size is the base size times the current font scale, re-read on every bind.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * FontScaleManager.getInstance().getFontScale());
        actionText.setText(data.guideWording);
        GuessViewHelper.setTimeText(data, timeText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = ViewUtils.getScreenWidth();
        int measuredHeight = Math.round(screenWidth * ScreenMetrics.heightRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }
}
