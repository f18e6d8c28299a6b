/*
 * A feed comment bubble that inflates cy_comment_layout into this RelativeLayout and drives its
 * single TextView. Every constructor chains to the three-argument one, which inflates the layout,
 * so the text view is looked up once at construction. The public methods then read the text, swap
 * the bubble background and set the text colour.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * feed上的评论气泡
 */

public class CYCommentBoxView extends RelativeLayout {

    private TextView commentTextView;

    public CYCommentBoxView(Context context) {
        this(context, null);
    }


    public CYCommentBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CYCommentBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cy_comment_layout, this);
        // This may be null if the layout lacks comment_box_tv; getText and setTextColor check for
        // that.
        commentTextView = (TextView)findViewById(R.id.comment_box_tv);
    }

    /**
     * 获取气泡文字
     *
     * @return 气泡的文字内容
     */
    public String getText() {
        // Returns the empty string, never null, when the text view is missing.
        if (commentTextView != null) {
            return commentTextView.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * 设置气泡背景
     *
     * @param resourceId 气泡背景id
     */
    public void setBgResource(int resourceId) {
        // Padding is read before setBackgroundResource and written back after it, because setting
        // a background can replace the view's padding with the drawable's own padding and shift
        // the text.
        try {
            int paddingBottom = commentTextView.getPaddingBottom();
            int paddingTop = commentTextView.getPaddingTop();
            int paddingRight = commentTextView.getPaddingRight();
            int paddingLeft = commentTextView.getPaddingLeft();
            commentTextView.setBackgroundResource(resourceId);
            commentTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } catch (Exception e) {
            // If applying the requested resource throws, for example for an id with no drawable,
            // the default cy_comment_bg is applied instead and the same padding is kept.
            int paddingBottom = commentTextView.getPaddingBottom();
            int paddingTop = commentTextView.getPaddingTop();
            int paddingRight = commentTextView.getPaddingRight();
            int paddingLeft = commentTextView.getPaddingLeft();
            commentTextView.setBackgroundResource(R.drawable.cy_comment_bg);
            commentTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // Asks for a redraw of the bubble container after the background change.
        invalidate();
    }

    /**
     * 设置气泡文字颜色
     *
     * @param textColor 颜色
     */
    public void setTextColor(int textColor) {
        if (commentTextView != null) {
            commentTextView.setTextColor(textColor);
        }
    }
}
