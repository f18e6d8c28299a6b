/*
 * Shows an icon and a message for one of three comment states, in either a horizontal or a
 * vertical layout. Both the layout and the starting state come from styled XML attributes read
 * once by every constructor: a mode of 0 picks the horizontal layout, and any other value picks
 * the vertical one. setStatus swaps the icon and the text afterwards. setPartRatio splits the
 * space between the two part views by layout weight.
 */
package com.tencent.reading.module.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.feeds.R;

public class CustomCommentStateView extends FrameLayout {

    private TextView messageView;

    private ImageView icon;

    private View firstPart;

    private View secondPart;

    private int mode;

    private int status;

    public CustomCommentStateView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CustomCommentStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CustomCommentStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomCommentStateView);
        // Index 1 holds the mode and index 0 the status. Both default to 0, which means the
        // horizontal layout and the default state.
        mode = array.getInt(1, 0);
        status = array.getInt(0, 0);
        array.recycle();

        View root = LayoutInflater.from(context).inflate(mode == 0 ? R.layout.view_custom_comment_state_horizontal : R.layout.view_custom_comment_state_vertical, this, true);
        icon = (ImageView) root.findViewById(R.id.icon);
        messageView = (TextView) root.findViewById(R.id.comment_alert);
        firstPart = root.findViewById(R.id.first_part);
        secondPart = root.findViewById(R.id.second_part);
        // Applies the starting state read from the attributes.
        setStatus(status);
    }

    private void showDefault() {
        icon.setImageResource(R.drawable.icon_news);
        messageView.setText(R.string.not_published_yet);
    }

    private void showError() {
        icon.setImageResource(R.drawable.public_404);
        messageView.setText(R.string.fetch_fail_tip);
    }

    private void showForbidden() {
        icon.setImageResource(R.drawable.forbidden);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getResources().getString(R.string.comment_forbidden_text));
        int color = getResources().getColor(R.color.d7);
        // Only the last two characters take the color, so the resource text needs at least two
        // characters; otherwise the span start is negative.
        ssb.setSpan(new ForegroundColorSpan(color), ssb.length() - 2, ssb.length(), 0);
        messageView.setText(ssb);
    }

    public void setStatus(int status) {
        // Values other than 0, 1 and 2 leave the current icon and text unchanged.
        switch (status) {
            case 0:
                showDefault();
                break;
            case 1:
                showError();
                break;
            case 2:
                showForbidden();
                break;
        }
    }

    public void setPartRatio(float ratio) {
        // The ratio is clamped to between 0 and 1. For example, 1.4 becomes 1, giving weights 1
        // and 0, while 0.3 gives weights 0.3 and 0.7. Both parts must carry LinearLayout
        // parameters for the casts below to work.
        ratio = Math.max(0, Math.min(1, ratio));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstPart.getLayoutParams();
        params.weight = ratio;
        firstPart.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) secondPart.getLayoutParams();
        params.weight = 1 - ratio;
        secondPart.setLayoutParams(params);
    }
}
