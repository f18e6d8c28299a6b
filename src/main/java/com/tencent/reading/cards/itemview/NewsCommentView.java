/*
 * Builds a horizontal row, entirely in code, holding a small square avatar image, a grey one-line
 * name label and a one-line comment text. setCommentInfo fills the row and, when a name is
 * present, keeps the listener and stores the index as the view's tag. onClick later reads that tag
 * back and reports the index to the listener.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.cards.CardResources;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class NewsCommentView extends LinearLayout implements View.OnClickListener {

    private ImageLoaderView avatarView;
    private TextView nameView;
    private TextView contentView;

    private ItemIndexListener clickListener;

    public NewsCommentView(Context context) {
        this(context, null);
    }

    public NewsCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Resources resources = getResources();
        int commentAvatarWidth = resources.getDimensionPixelSize(CardResources.Dimen.dp20);
        // The avatar is square, using the same dp20 size for width and height.
        LayoutParams lp = new LayoutParams(commentAvatarWidth, commentAvatarWidth);
        avatarView = new ImageLoaderView(context);
        addView(avatarView, lp);

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = resources.getDimensionPixelSize(CardResources.Dimen.dp8);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(CardResources.Dimen.font12));
        nameView.setSingleLine(true);
        nameView.setTextColor(resources.getColor(MainBaseResources.ColorResources.icon_font_color_grey));
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView, lp1);

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(CardResources.Dimen.font14));
        contentView.setTextColor(0xFF303030);
        contentView.setIncludeFontPadding(false);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT lets the comment take the width left after the avatar and name, and its
        // text is cut with an ellipsis when it overflows.
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.leftMargin = resources.getDimensionPixelSize(CardResources.Dimen.dp3);
        addView(contentView, lp2);
    }

    public void setCommentInfo(String avatar, String name, String content, int index, ItemIndexListener listener) {
        contentView.setText(content);
        avatarView.setUrl(avatar).release();
        // With a null or empty name the method stops after setting content and avatar, so the
        // listener, tag and name text from any earlier call stay in place.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        clickListener = listener;
        setTag(index);
        setOnClickListener(this);
        // Names over five characters are cut, so "Alexander" becomes "Alexa..." and is shown as
        // "Alexa...:".
        String str = name.length() > 5 ? name.substring(0, 5) + "..." : name;
        nameView.setText(str + ":");
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until setCommentInfo has stored a listener and a tag.
        if (clickListener == null || v.getTag() == null) {
            return;
        }
        // The tag holds the boxed int set in setCommentInfo, so this unboxing cast matches it.
        int index = (int) v.getTag();
        clickListener.onIndexChanged(index);
    }
}
