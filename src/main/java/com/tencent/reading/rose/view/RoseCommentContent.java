/*
 * Displays one comment's precomputed text layout with a button that switches between its short and
 * expanded layouts. setText stores the comment and picks the layout from the comment's spread
 * flag. A click on the button flips that flag on the same Comment object, swaps the layout,
 * relabels the button and tells the listener that positions changed. applyTheme only changes the
 * button background.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.rose.drag.RoseCellActionListener;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class RoseCommentContent extends LinearLayout implements RoseStateManager.RecyclableView {
    private RoseCellActionListener spreadListener;
    private TextView showFullButton;
    private int backgroundResId;
    private CharSequence text;
    private TextLayoutView textLayoutView;
    private Context context;
    private String textColorString = "#4972A9";
    private int textColor;
    /**
     * Single slot holding the comment last passed to setText; it stays null until then, and
     * toggleSpread does nothing to the text while it is empty.
     */
    private Comment[] comments = new Comment[1];

    public RoseCommentContent(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RoseCommentContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RoseCommentContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private int getDisplayedOffset() {
        if (textLayoutView != null) {
            return textLayoutView.getText().length();
        }
        return 0;
    }

    private void init() {
        initViews();
        initListeners();
        // Must run after initViews, because applyStyle dereferences showFullButton, which exists
        // only after inflation.
        applyStyle();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(2131559123, this);
        textLayoutView = findViewById(R.id.content);
        showFullButton = findViewById(R.id.show_full);
    }

    private void initListeners() {
        showFullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpread();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void applyStyle() {
        textColor = Color.parseColor(textColorString);
        backgroundResId = 2131230967;
        showFullButton.setTextColor(textColor);
        showFullButton.setBackgroundResource(backgroundResId);
    }

    /**
     * The label follows the spread flag: spread shows one string, collapsed shows the other; a
     * null comment leaves the current label unchanged.
     */
    protected void setShowFullBtnState(Comment comment) {
        if (comment != null) {
            Resources resources = AppGlobals.getApplication().getResources();
            if (comment.isSpreaded()) {
                showFullButton.setText(resources.getString(2131756204));
            } else {
                showFullButton.setText(resources.getString(2131756200));
            }
        }
    }

    /**
     * The comment must be non-null, since getCommentLayout and the secondary-layout check both
     * dereference it.
     */
    public final void setText(RoseComment comment, RoseCellActionListener listener) {
        spreadListener = listener;
        Layout commentLayout = getCommentLayout(comment);
        if (commentLayout != null) {
            text = commentLayout.getText();
            textLayoutView.setLayout(commentLayout);
            // A layout whose text is empty hides the whole view, the same as a missing layout.
            if (!StringUtils2.isEmpty(text)) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
        // Stored even when the view is hidden, so a later toggleSpread still acts on this comment.
        comments[0] = comment;
        // The button appears only when an expanded layout exists; otherwise there is nothing to
        // switch to.
        if (comment.getCommentSecondaryShowLayout() != null) {
            showFullButton.setVisibility(VISIBLE);
            setShowFullBtnState(comment);
        } else {
            showFullButton.setVisibility(GONE);
        }
    }
    /**
     * 获取需要展示的评论内容
     */
    protected Layout getCommentLayout(Comment comment) {
        // Example: spread flag true returns the secondary layout, false returns the normal one;
        // either may be null.
        Layout commentLayout = comment.getCommentShowLayout();
        if (comment.isSpreaded()) {
            commentLayout = comment.getCommentSecondaryShowLayout();
        }
        return commentLayout;
    }

    public void toggleSpread() {
        if (showFullButton == null || textLayoutView == null) {
            return;
        }
        if (comments.length > 0 && comments[0] != null) {
            Comment comment = comments[0];
            // The flag is kept on the Comment itself, so a later setText with the same comment
            // shows the state the user left.
            comment.setSpreaded(!comment.isSpreaded());
            Layout commentLayout = getCommentLayout(comment);
            textLayoutView.setLayout(commentLayout);
            setShowFullBtnState(comment);
        }
        // Called even when no comment is stored, so the listener can recompute cell positions
        // after the text height changes.
        if (spreadListener != null) {
            spreadListener.onPositionsChanged();
        }
    }

    @Override
    public void applyTheme(int mode) {
        // Only mode 1 swaps the background. Other modes restore the default one.
        if (mode == 1) {
            backgroundResId = 2131231786;
        } else {
            backgroundResId = 2131230967;
        }
        // Reapplied on every call, so switching back from mode 1 restores the style from
        // applyStyle.
        showFullButton.setBackgroundResource(backgroundResId);
    }

}
