/*
 * Builds a bottom bar by inflating rss_comment_social_widget into this LinearLayout, then caching
 * its favourite, share, forward, comment-count and divider views and applying the background and
 * text colour. Both constructors run inflate, bind and theme in that order, so setCommentCount and
 * applyTheme can rely on the cached views. setCommentCount picks the count text and one of four
 * comment icons by the size of the count.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;

public class RssBottomTab extends LinearLayout {

    private final Context context;

    private final ActivityStack themeHelper = ActivityStack.getInstance();

    private LinearLayout tabContainer;
    private ImageView favImage;
    private ImageView shareImage;
    private ImageView forwardImage;

    private TextView commentCountText;
    private ImageView commentCountIcon;

    private View dividerView;

    private boolean favState;

    public RssBottomTab(Context context) {
        this(context, null);
    }

    public RssBottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // attachToRoot is true, so the layout's views become children of this bar, which is what
        // lets findViewById in bindViews find them; binding before this call would leave every
        // field null.
        LayoutInflater.from(context).inflate(R.layout.rss_comment_social_widget, this, true);
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);

        favImage = (ImageView) findViewById(R.id.collect_image);
        shareImage = (ImageView) findViewById(R.id.share_image);
        forwardImage = (ImageView) findViewById(R.id.forward_image);

        commentCountText = (TextView) findViewById(R.id.comment_icon_text);
        commentCountIcon = (ImageView) findViewById(R.id.count_num_icon);

        dividerView = findViewById(R.id.tag_divider);
    }

    public boolean getFavState() {
        return favState;
    }

    /**
     * Tiers: 10000 and above uses StringUtils2.formatNumber and icon_coment3; 1000 to 9999 the
     * plain digits and icon_coment2; 1 to 999 the plain digits and icon_coment1; zero or a
     * negative count clears the text and shows icon_coment. For example, 2500 shows "2500" with
     * icon_coment2, and 0 shows no text.
     */
    public void setCommentCount(int count) {
        String text = "";
        int drawableRes = 0;

        if (count >= 10000) {
            text = StringUtils2.formatNumber(count);
            drawableRes = R.drawable.icon_coment3;
        } else if (count >= 1000) {
            text = count + "";
            drawableRes = R.drawable.icon_coment2;
        } else if (count > 0) {
            text = count + "";
            drawableRes = R.drawable.icon_coment1;
        } else {
            drawableRes = R.drawable.icon_coment;
        }

        commentCountText.setText(text);
        if (drawableRes != 0) commentCountIcon.setImageResource(drawableRes);
    }

    /**
     * Public so it can be called again after construction; it only sets the container background
     * and the count text colour.
     */
    public void applyTheme() {
        tabContainer.setBackgroundResource(R.drawable.fragment_bottom_round_bg);
        commentCountText.setTextColor(getResources().getColor(R.color.black2));
    }
}
