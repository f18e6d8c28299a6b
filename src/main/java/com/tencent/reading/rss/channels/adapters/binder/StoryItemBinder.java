/*
 * Binds a story row. After the base news bind it fills a source label, a two- or three-line
 * abstract, an optional image area, a category flag, a comment count label and a dislike button.
 * bindViews finds the info_root container before the base bindViews runs so that getTitleView2 can
 * return it, then looks up the remaining views. The flag reads the source label's text to decide
 * on a separator, so bindTopicText must run before bindFlagText. showExtraInfo, set from outside,
 * decides on each bind whether the image area is shown.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.comment.span.CommentSpanHelper;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 故事列表项的渲染器
 */
public class StoryItemBinder extends BaseNewsItemBinder {

    private TextView abstractText;
    private ViewGroup contentView;
    public TextView flagText;
    public TextView topicText;
    /**
     * Defaults to false, so the image area stays hidden until setShowExtraInfo(true) is called; it
     * is read on every bindItem.
     */
    private boolean showExtraInfo;
    public TextView commentCountText;
    public View dislikeView2;

    public void setShowExtraInfo(boolean showExtraInfo) {
        this.showExtraInfo = showExtraInfo;
    }

    public StoryItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_story;
    }

    @Override
    protected void bindViews() {
        // Looked up before super.bindViews(), so getTitleView2() already returns it if the base
        // class asks during init.
        contentView = (ViewGroup) convertView.findViewById(R.id.info_root);
        super.bindViews();
        abstractText = (TextView) convertView.findViewById(R.id.list_title_abstract);
        flagText = (TextView) convertView.findViewById(R.id.rss_flag_text);
        topicText = (TextView) convertView.findViewById(R.id.rss_topic);
        commentCountText = (TextView) convertView.findViewById(R.id.text_comment_count);
        dislikeView2 = convertView.findViewById(R.id.list_dislike);
    }

    /**
     * Empty: none of the base initViews setup runs for this binder.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected View getTitleView2() {
        // Hands the info_root container to the base class as its second title view.
        return contentView;
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);
        bindTopicText(item);
        // The abstract is only rewritten for items with a non-empty id; otherwise the text from
        // the previous bind stays.
        if (abstractText != null && item != null && item.getId() != null && !item.getId().equals("")) {
            // With mLineCount of 2 or more the abstract is capped at 2 lines, otherwise at 3; e.g.
            // mLineCount 1 gives 3 lines.
            if (item.mLineCount >= 2) {
                abstractText.setMaxLines(2);
            } else {
                abstractText.setMaxLines(3);
            }
            // The full-width space U+3000 becomes an ASCII space first, because String.trim only
            // strips characters up to U+0020 and would keep it.
            abstractText.setText(item.getBstract().replace('　', ' ').trim());
        }
        if (!showExtraInfo) {
            vImageArea.setVisibility(View.GONE);
        } else {
            vImageArea.setVisibility(View.VISIBLE);
        }
        // Must follow bindTopicText, because bindFlagText checks the source label's text to decide
        // on the separator.
        bindFlagText(item);
        setCommentCount(item, commentCountText);
        bindDislikeClick(dislikeView2, item, convertView);
    }

    /**
     * 设置来源
     * @param item
     */
    protected void bindTopicText(Item item) {
        if (topicText == null || item == null) {
            return;
        }
        // 广告
        if (RadUtils.isAdItem(item)) {
            // Ad rows show a source only for text-link ads that have a source name; every other ad
            // hides the label.
            if (RadUtils.isTextLinkAd(item) && !TextUtils.isEmpty(item.getSrcName())) {
                topicText.setText(item.getSrcName());
                topicText.setVisibility(View.VISIBLE);
                topicText.setTextColor(AppGlobals.getApplication().getResources().getColor(
                        R.color.cy_pi_item_text_light_gray));
            } else {
                topicText.setVisibility(View.GONE);
            }
        } else if ("0".equals(item.getRssType()) || "10".equals(item.getRssType())
                || StringFormatUtils.isEmpty(item.getChlname())) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) topicText.getLayoutParams();
            layoutParam.rightMargin = 0;
            topicText.setLayoutParams(layoutParam);
            topicText.setText("");
        } else {
            // Removes any width cap so the full channel name can show.
            topicText.setMaxWidth(Integer.MAX_VALUE);
            topicText.setText(item.getChlname());
            topicText.setVisibility(View.VISIBLE);
            topicText.setTextColor(AppGlobals.getApplication().getResources().getColor(
                    R.color.cy_pi_item_text_light_gray));
        }
    }

    /**
     * 标签
     * @param item
     * @return
     */
    public boolean bindFlagText(Item item) {
        if (flagText == null || item == null) {
            return false;
        }

        if (!StringFormatUtils.isEmpty(item.cat_desc)) {
            // Default flag color, kept when cat_color is empty or cannot be parsed.
            int colorInt = Color.parseColor("#5994e3");
            if (!StringFormatUtils.isEmpty(item.cat_color)) {
                try {
                    // cat_color is expected as hex without '#', e.g. "ff6600" becomes "#ff6600";
                    // Color.parseColor throws on bad input, which is caught so the default stays.
                    colorInt = Color.parseColor("#" + item.cat_color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Size, typeface, padding, compound drawables and background are all reset here, so
            // the flag looks the same whatever state the TextView had before.
            flagText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.channel_list_item_small_textSize));
            flagText.setTypeface(Typeface.DEFAULT);
            flagText.setPadding(0, 0, 0, 0);
            flagText.setCompoundDrawables(null, null, null, null);
            flagText.setCompoundDrawablePadding(0);
            flagText.setTextColor(colorInt);

            String flagTextStr = item.cat_desc;
            // Appends a separator only when the source label has text; e.g. cat_desc "Hot" becomes
            // "Hot  |  ".
            if (topicText != null && !StringFormatUtils.isEmpty(topicText.getText())) {
                flagTextStr += "  |  ";
            }
            flagText.setText(flagTextStr);
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (SdkVersion.isAtLeastJellyBean()) {
                flagText.setBackground(null);
            } else {
                flagText.setBackgroundDrawable(null);
            }
            // flagContent is cleared in both branches, so this row never keeps a flag string from
            // the base class.
            flagContent = "";
            flagText.setVisibility(View.VISIBLE);
            // Returns true only when a flag is shown.
            return true;
        } else {
            flagContent = "";
            flagText.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    protected int getImageWidth() {
        // Width equals height, so the thumbnail is square.
        return getImageHeight();
    }

    @Override
    protected int getPaddingMode() {
        return 1;
    }

    protected void setCommentCount(Item item, TextView textCommentCount) {
        // The label defaults to "评"; article type "88" uses "回答" instead.
        String tempCount = "评";
        if (textCommentCount == null || item == null)
            return;
        if ("88".equals(item.getArticletype())) {
            tempCount = "回答";
        }
        textCommentCount.setSingleLine(true);
        // The count and label are combined by CommentSpanHelper on a single line.
        CommentSpanHelper.setCountWithLabel(textCommentCount, item.getNotecount(), tempCount);
    }

    @Override
    protected void bindDislikeClick(View anchor, final Item item, final View itemView) {
        if (anchor == null) {
            return;
        }
        // Enlarges the tap area of the small dislike anchor by TOUCH_EXPAND_SIZE.
        MobileUtil.expandTouchArea(anchor, TOUCH_EXPAND_SIZE);
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item and itemView are captured at bind time, but position and the adapter's
                // server id are read when the click happens.
                ChannelListItemHelper.showDislikeDialog(context, view, itemView, item, position, getAdapter().getServerId2());
            }
        });
    }
}
