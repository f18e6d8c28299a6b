/*
 * Builds a header row for a topic card: an optional icon image on the left, and on the right a
 * time label, an arrow glyph and a tappable action label, placed right to left in that order.
 * initViews creates and positions all four children once, at construction. setData then fills them
 * from an Item: it sizes the icon against the screen width, shows the time only for a positive
 * numeric timestamp, and connects the caller's click listener to the action label.
 */
package com.tencent.reading.cards.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 主题楼层头部视图
 */
public class TopicHeadView extends RelativeLayout {

    /**
     * 主题图标
     */
    private ImageLoaderView iconImageView;

    /**
     * 时间
     */
    private TextView timeView;

    /**
     * 跳转按钮
     */
    private TextView actionView;

    public TopicHeadView(Context ctx) {
        this(ctx, null);
    }

    public TopicHeadView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the children are built exactly once however the
     * view is created.
     */
    public TopicHeadView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initViews(ctx);
    }

    private void initViews(Context ctx) {
        Resources res = getResources();
        // The icon has no position rules, so RelativeLayout puts it at the top-left; setData sets
        // its size later.
        iconImageView = new ImageLoaderView(ctx);
        iconImageView.scaleType(ScaleType.FIT_START);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(iconImageView, iconParams);

        float textSize = res.getDimension(2131166051);

        actionView = CardUtils.createTextView(ctx, 2131756189, Color.WHITE, textSize);
        // The LEFT_OF rules below refer to this id and to the arrow's id, placing the arrow left
        // of the action and the time left of the arrow; changing an id means changing the rule
        // that uses it.
        actionView.setId(R.id.root_view);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        addView(actionView, params);

        //图标
        IconFont rightArrowView = new IconFont(ctx);
        rightArrowView.setId(R.id.root_detail_container);
        String strArrowRight = res.getString(2131755659);
        rightArrowView.setIconCode(strArrowRight, strArrowRight);
        rightArrowView.setIconColor(Color.WHITE);
        int iconSize = Math.round(textSize);
        rightArrowView.setIconSize(iconSize);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(LEFT_OF, R.id.root_view);
        int iconMargin = res.getDimensionPixelSize(2131165711);
        params.rightMargin = iconMargin;
        params.addRule(CENTER_VERTICAL);
        addView(rightArrowView, params);

        //time
        timeView = CardUtils.createTextView(ctx, "", Color.WHITE, textSize);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(LEFT_OF, R.id.root_detail_container);
        int timeMargin = res.getDimensionPixelSize(2131165940);
        params.rightMargin = timeMargin;
        addView(timeView, params);
    }

    public void setData(Item item, OnClickListener listener, int index) {
        String imageUrl = item.zhuantiBarIcon;
        int imageWidth = item.zhuantiBarIconWidth;
        int imageHeight = item.zhuantiBarIconHeight;

        // Despite its name, padding holds the screen width, and the icon may take at most half of
        // it.
        float padding = DeviceUtils2.getScreenWidth();

        int maxWidth = Math.round(padding / 2);
        // The icon is shown only with a URL and both dimensions positive; otherwise GONE removes
        // it from the layout.
        if (!TextUtils.isEmpty(imageUrl) && imageWidth > 0 && imageHeight > 0) {
            // The icon size is treated as given for a 1080-wide screen and scaled to the real
            // width. For example, on a 720 screen a 300x60 icon becomes 200x40 and stays under the
            // 360 cap; on a 1080 screen a 600x120 icon exceeds 540, so a ratio of 0.9 gives
            // 540x108.
            float scale = padding / 1080f;
            int realW = Math.round(imageWidth * scale);
            int realH = Math.round(imageHeight * scale);
            float ratio = 1;
            if (realW > maxWidth) {
                ratio = maxWidth * 1.0f / realW;
            }
            // The ratio can only shrink the icon, never enlarge it.
            ratio = Math.min(ratio, 1);
            realW = Math.round(realW * ratio);
            realH = Math.round(realH * ratio);
            LayoutParams iconParams = (LayoutParams) iconImageView.getLayoutParams();
            iconParams.width = realW;
            iconParams.height = realH;
            iconImageView.setAspectRatio(realW * 1.0f / realH);
            iconImageView.url(imageUrl).recycle();
            iconImageView.setVisibility(VISIBLE);
        } else {
            iconImageView.setVisibility(GONE);
        }
        // The timestamp is a string of seconds, which is multiplied by 1000 for the millisecond
        // formatter; an empty, non-numeric, zero or negative value hides the label.
        String timeStamp = item.timestamp;
        if (!TextUtils.isEmpty(timeStamp)) {
            try {
                long time = Long.parseLong(timeStamp);
                if (time > 0) {
                    String dateStr = StringUtils2.formatDayRelative(time * 1000);
                    timeView.setText(dateStr);
                    timeView.setVisibility(VISIBLE);
                } else {
                    timeView.setVisibility(GONE);
                }
            } catch (NumberFormatException e) {
                timeView.setVisibility(GONE);
            }
        } else {
            timeView.setVisibility(GONE);
        }


        actionView.setOnClickListener(listener);
        // The index is stored as a tag so that a listener shared by several headers can tell which
        // item's action was tapped.
        actionView.setTag(R.id.topic_item_jump, index);

        DeviceUtils2.expandTouchAreas(50, actionView);
    }

}
