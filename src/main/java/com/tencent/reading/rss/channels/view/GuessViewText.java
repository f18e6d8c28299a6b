/*
 * A card showing an article Item over a background image that is screen-wide and one third of the
 * screen width tall. Every constructor inflates the layout, sizes the background, sets the default
 * icon and keeps the title's base text size. setData then fills in the images, title, title
 * colour, font-scaled title size, guide wording and time through GuessViewHelper. onMeasure forces
 * the same screen-based size whatever the parent asks for.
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
import com.tencent.reading.rss.channels.channel.ChannelColors;
import com.tencent.reading.rss.channels.weibo.WeiboHelper;
import com.tencent.reading.system.font.FontScaleManager;
import com.tencent.reading.utils.ViewUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 文章
 */
public class GuessViewText extends FrameLayout {

    private ImageLoaderView backgroundImage;
    private ImageLoaderView iconImage;
    private TextView timeText;
    private TextView titleText;
    private TextView actionText;

    /**
     * The base size is read once from the layout. Each setData scales from it, so repeated binds
     * do not compound the scale.
     */
    private float titleTextSize;

    public GuessViewText(Context context) {
        super(context);
        initViews(context);
    }

    public GuessViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GuessViewText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(value = 21)
    public GuessViewText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_guess_view_text, this, true);
        backgroundImage = (ImageLoaderView)findViewById(R.id.background_image);
        int screenWidth = ViewUtils.getScreenWidth();
        // Example: a screen width of 1080 gives a background height of 360.
        int backgroundImageHeight = screenWidth / 3;
        GuessViewHelper.setBackgroundSize(context, backgroundImage, screenWidth, backgroundImageHeight);
        iconImage = (ImageLoaderView)findViewById(R.id.icon_image);
        GuessViewHelper.setIconDefault(context, iconImage);
        timeText = (TextView)findViewById(R.id.time_text);
        titleText = (TextView)findViewById(R.id.title_text);
        titleTextSize = titleText.getTextSize();
        actionText = (TextView)findViewById(R.id.action_text);
    }

    public void setData(Item data) {
        // A null item leaves the views showing whatever they held before.
        if (data == null) {
            return;
        }
        GuessViewHelper.setBackgroundImage(data, backgroundImage);
        GuessViewHelper.setIconImage(data, iconImage);
        titleText.setText(data.getTitle());
        // Items that WeiboHelper classes as weibo get the highlight colour; all others get the
        // normal colour.
        if (WeiboHelper.isWeibo(data, null)) {
            titleText.setTextColor(ChannelColors.highlightColor);
        } else {
            titleText.setTextColor(ChannelColors.normalColor);
        }
        // Example: a 42 px base size with a font scale of 1.2 gives 50.4 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * FontScaleManager.getInstance().getFontScale());
        actionText.setText(data.guideWording);
        GuessViewHelper.setTimeText(data, timeText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = ViewUtils.getScreenWidth();
        int measuredHeight = screenWidth / 3;
        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }
}
