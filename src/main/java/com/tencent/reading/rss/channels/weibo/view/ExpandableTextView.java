package com.tencent.reading.rss.channels.weibo.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A feed item's summary: it shows its first lines and, when the whole text needs more, a tap
 * shows all of it and a second tap folds it again. State 1 is expanded and 0 collapsed, as the
 * feed binders keep it per item and hand it back on every bind.
 */
public class ExpandableTextView extends TextView {

    /**
     * Lines shown while collapsed (our choice; the story summaries of the feed show 2 or 3).
     */
    private static final int COLLAPSED_LINES = 3;

    private ExpandListener expandListener;
    private int state;
    private boolean expandable = true;

    public interface ExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    /**
     * What a horizontal list inside a feed row is told when it is detached for a moment (while its
     * row is laid out again) and attached back.
     */
    public interface TemporaryDetachListener {
        void onTemporaryDetachStart();

        void onTemporaryDetachFinish();
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        applyState();
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Shows the text in the given state. With a known width (above 0) a text that fits in the
     * collapsed lines is shown whole and taps leave it alone; before the view is measured every
     * text can be toggled.
     */
    public void setText(CharSequence text, int width, int state) {
        this.state = state == 1 ? 1 : 0;
        this.expandable = width <= 0 || TextUtils.isEmpty(text) || lineCount(text, width) > COLLAPSED_LINES;
        setText(text);
        applyState();
    }

    public boolean isExpanded() {
        return state == 1;
    }

    private int lineCount(CharSequence text, int width) {
        int textWidth = Math.max(1, width - getPaddingLeft() - getPaddingRight());
        return new StaticLayout(text, getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }

    private void toggle() {
        if (!expandable) {
            return;
        }
        state = state == 1 ? 0 : 1;
        applyState();
        if (expandListener != null) {
            if (state == 1) {
                expandListener.onExpand(this);
            } else {
                expandListener.onCollapse(this);
            }
        }
    }

    private void applyState() {
        if (state == 1 || !expandable) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
