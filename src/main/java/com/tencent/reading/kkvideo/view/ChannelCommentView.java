/*
 * Comment button showing an icon and a comment count for a feed item. The constructor reads the
 * layout, color and count visibility from XML attributes before inflating, because initViews uses
 * them. setCommentNum parses the item's count, renders it through setNum and dims the whole
 * control when the item is not commentable.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.StringUtils2;

public class ChannelCommentView extends RelativeLayout {

    private IconFont iconFont;
    private TextView numberTv;

    /**
     * Set before the constructor body runs, so it is ready as the fallback for the icon color
     * attribute.
     */
    private int defaultColor = AppGlobals.getApplication().getResources().getColor(R.color
            .b7);

    private int layoutRes = R.layout.video_channel_comment_view;
    private int iconColor = defaultColor;
    private boolean showNumber = true; // 是否展示数量
    private String defaultCommentNumText;  // 评论数为0时展示的文案

    public ChannelCommentView(Context context) {
        this(context, null);
    }

    public ChannelCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable
                .ChannelCommentView);
        // Attributes are read by position in the styleable array: 0 is the icon color, 1 the
        // layout and 2 the count flag.
        layoutRes = typedArray.getResourceId(1, R.layout
                .video_channel_comment_view);
        iconColor = typedArray.getColor(0, defaultColor);
        showNumber = typedArray.getBoolean(2, true);
        typedArray.recycle();
        initViews();
    }

    private String getmDefaultCommentHint() {
        return StringUtils2.nullToEmpty(defaultCommentNumText);
    }

    private void initViews() {
        // The inflated layout must contain comment_number and comment_icon, since both are used
        // right away without null checks.
        inflate(getContext(), layoutRes, this);
        numberTv = (TextView) this.findViewById(R.id.comment_number);
        numberTv.setTextColor(iconColor);
        iconFont = (IconFont) findViewById(R.id.comment_icon);
        iconFont.setIconColor(iconColor);
    }

    public IconFont getIconFont() {
        return iconFont;
    }

    public TextView getNumberTv() {
        return numberTv;
    }

    public void setCommentNum(Item item) {
        if (item != null) {
            int commentNum = 0;
            try {
                if (item.getNotecount() != null) { // 评论数应为整数，不是整数时会抛出异常
                    commentNum = Integer.parseInt(item.getNotecount());  // 评论数
                }
            } catch (Exception ignored) {

            }
            // A null or unparsable count such as "12a" stays 0, which setNum shows as the default
            // hint.
            setNum(commentNum);

            // A non-commentable item dims icon and count to 40% opacity and disables them along
            // with this view.
            boolean enabled = ArticleConfigHelper.isCommentable(item);
            if (null != iconFont) {
                iconFont.setAlpha(enabled ? 1f : 0.4f);
                iconFont.setEnabled(enabled);
            }
            if (null != numberTv) {
                numberTv.setEnabled(enabled);
                numberTv.setAlpha(enabled ? 1f : 0.4f);
            }
            setEnabled(enabled);
        }
    }

    public void setDefaultCommentNumText(String defaultCommentNumText) {
        this.defaultCommentNumText = defaultCommentNumText;
    }

    public void setImmersiveViewColor(int textColor, int bgColor) {
        if (null != iconFont) {
            iconFont.setIconColor(textColor);
        }
        if (null != numberTv) {
            numberTv.setTextColor(textColor);
            numberTv.setBackgroundColor(bgColor);
        }
    }

    /**
     * From 10000 up the count is shortened by formatNumber, 1 to 9999 show as plain digits such as
     * "37", and zero or less shows the default hint, which is empty until setDefaultCommentNumText
     * supplies one; the text is set even when showNumber hides the label.
     */
    public void setNum(int commentNum) {
        if (numberTv != null) {
            numberTv.setVisibility(showNumber ? VISIBLE : GONE);
            if (commentNum >= 10000) {
                numberTv.setText(StringUtils2.formatNumber(commentNum));
            } else if (commentNum > 0) {
                numberTv.setText(commentNum + "");
            } else {
                numberTv.setText(this.getmDefaultCommentHint());
            }
        }
    }

}
