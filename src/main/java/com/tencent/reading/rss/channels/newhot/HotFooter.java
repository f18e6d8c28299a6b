/*
 * Builds the bottom row of a hot-news card: a dislike icon and a source label, inflated once in
 * init and then refilled by bindData for each Item. When the icon is shown, its click handler
 * calls ChannelItemHelper.onDislikeClick and then reports exposure through ExposureReporter.
 * setFooterTextColor tints both children with one color. The child fields are only set in init, so
 * every other method depends on a constructor having run first.
 */
package com.tencent.reading.rss.channels.newhot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemHelper;
import com.tencent.reading.utils.ViewUtils;

/**
 * 热点 card 的底部 footer
 */

public class HotFooter extends LinearLayout {

    private IconFont dislikeIcon;
    private TextView sourceText;

    /**
     * Saved so the dislike click listener can pass it to ChannelItemHelper.onDislikeClick.
     */
    private Context context;

    public HotFooter(Context context) {
        this(context, null);
    }

    public HotFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the three-argument constructor, which the other two constructors delegate to, so
     * each instance gets it exactly once.
     */
    protected void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing true for attachToRoot adds the layout's views straight into this LinearLayout,
        // so the horizontal orientation and vertical centering set above apply to them.
        LayoutInflater.from(context).inflate(R.layout.hot_list_footer, this, true);
        dislikeIcon = (IconFont) findViewById(R.id.list_dislike);
        sourceText = (TextView) findViewById(R.id.source_text);
    }

    public void removeFromParent() {
        SpotNewsItemHelper.removeFromParent(this);
    }

    public void setFooterTextColor(int color) {
        sourceText.setTextColor(color);
        dislikeIcon.setIconColor(color);
    }

    /**
     * item is read without a null check, so it must be non-null; dislikeAnchor is only handed on
     * to the dislike handler.
     */
    public void bindData(View dislikeAnchor, Item item, int position, Channel channel, boolean showDislike, String exposureSource) {
        if (!showDislike) {
            dislikeIcon.setVisibility(GONE);
        } else {
            dislikeIcon.setVisibility(VISIBLE);
            dislikeIcon.setContentDescription("不感兴趣");
            ViewUtils.setIconSize(dislikeIcon, ViewUtils.dp2px(15));
            // The listener is set again on every bind so that it captures this bind's item,
            // position and channel rather than those of an earlier item shown in the same footer.
            bindDislikeClick(dislikeIcon, dislikeAnchor, item, position, channel, exposureSource);
        }
        if (!TextUtils.isEmpty(item.zhuantiSource)) {
            sourceText.setText(item.zhuantiSource);
            sourceText.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the label's space in the row, unlike GONE, so the row keeps the same
            // layout whether or not an item has a source.
            sourceText.setVisibility(INVISIBLE);
        }
    }

    protected void bindDislikeClick(final View target, final View dislikeAnchor, final Item item, final int position, final Channel channel, final String exposureSource) {
        if (target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null channel sends an empty server id instead of failing.
                    ChannelItemHelper.onDislikeClick(context, v, dislikeAnchor, item, position, channel == null ? "" : channel.getServerId());
                    ExposureReporter.report(item, exposureSource, ExposureReporter.buildParams(item));
                }
            });
        }
    }
}
