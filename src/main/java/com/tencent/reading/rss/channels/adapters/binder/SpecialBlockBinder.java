/*
 * Binds a special-topic list block: a header line, a detail title, a dot image and a small
 * calendar view. bindViews looks up these views once, and bindItem then fills them from the Item
 * according to its article type. Types "200" and "100" fill the header and plain detail text, and
 * "201" shows the detail alone with keyword colors. The keyword colors come from
 * applyTitleHighlight, which first shortens the title with ellipsizeTitle. setSpecialStyle
 * switches the shared views between these looks, and the calendar is handled last for every type.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.SpecialCalendarView;
import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.TypefaceManager;

/**
 * The view fields are filled by bindViews and read by bindItem and setSpecialStyle, so bindViews
 * must run first.
 */
public class SpecialBlockBinder extends BaseChannelListItemBinder {
    protected TextView detailView;
    protected ImageView dotImage;
    private SpecialCalendarView mCalendarView;
    protected TextView titleView6;

    public SpecialBlockBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_rss_special_block_title;
    }

    /**
     * Left empty; every view lookup happens in bindViews.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void bindViews() {
        // titleView6 is dereferenced without null checks in bindItem and setSpecialStyle, so the
        // layout must contain view_title; the other three views are optional.
        this.titleView6 = (TextView) this.convertView.findViewById(R.id.view_title);
        this.titleView6.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
        this.detailView = (TextView) this.convertView.findViewById(R.id.view_detail_title);
        this.dotImage = (ImageView) this.convertView.findViewById(R.id.dot);
        this.mCalendarView = (SpecialCalendarView) this.convertView.findViewById(R.id.little_calendar);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        ChannelSpecialListBinder.applyStyle(item);
        // Types other than "200", "100" and "201", and "201" with an empty title, skip the header
        // and detail handling and reach only the calendar step.
        if ("200".equals(item.getArticletype())) {
            // With no bar text the plain header string is used; otherwise the bar text is
            // formatted into the dotted header string.
            if (StringUtil.isEmpty(item.getZhuantiBar())) {
                this.titleView6.setText(this.context.getResources().getString(R.string.article_block_header_text));
            } else {
                this.titleView6.setText(this.context.getResources().getString(R.string.article_block_header_text_dot, item.getZhuantiBar()));
            }
            if (this.dotImage != null) {
                if (TextUtils.isEmpty(item.getZhuantiTitle())) {
                    this.dotImage.setVisibility(View.GONE);
                } else {
                    this.dotImage.setVisibility(View.VISIBLE);
                }
            }
            TextView textView = this.detailView;
            if (textView != null) {
                textView.setText(item.getZhuantiTitle());
            }
            setSpecialStyle(false);
        } else if ("100".equals(item.getArticletype())) {
            // An empty title leaves whatever text detailView already holds.
            if (this.detailView != null && !StringUtil.isEmpty(item.getZhuantiTitle())) {
                this.detailView.setText(item.getZhuantiTitle());
            }
            if (StringUtil.isEmpty(item.getZhuantiBar())) {
                this.titleView6.setText(this.context.getResources().getString(R.string.channel_special_primary_title));
                ImageView imageView = this.dotImage;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                this.titleView6.setText(this.context.getResources().getString(R.string.article_block_header_text_dot, item.getZhuantiBar()));
            }
            if (this.dotImage != null) {
                if (TextUtils.isEmpty(item.getZhuantiTitle())) {
                    this.dotImage.setVisibility(View.GONE);
                } else {
                    this.dotImage.setVisibility(View.VISIBLE);
                }
            }
            setSpecialStyle(false);
        } else if ("201".equals(item.getArticletype()) && !StringUtil.isEmpty(item.getZhuantiTitle())) {
            setSpecialStyle(true);
            applyTitleHighlight(item, this.detailView);
        }
        // Only zhuantiType "1" shows the calendar, and zhuantiShowDate must look like "date;msg".
        // For example, "a;b" calls setDate("a", "b") and shows the view. An empty value, or one
        // with fewer than two parts, returns and leaves the calendar's visibility unchanged.
        SpecialCalendarView specialCalendarView = this.mCalendarView;
        if (specialCalendarView != null) {
            if ("1".equals(item.zhuantiType)) {
                String showDate = item.zhuantiShowDate;
                if (!TextUtils.isEmpty(showDate)) {
                    // String.split drops trailing empty strings, so "x;" yields one part and takes
                    // the early return.
                    String[] parts = showDate.split(";");
                    if (parts == null || parts.length < 2) {
                        return;
                    }
                    String date = parts[0];
                    String msg = parts[1];
                    this.mCalendarView.setDate(date, msg);
                    this.mCalendarView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            // Any other zhuantiType hides the calendar.
            specialCalendarView.setVisibility(View.GONE);
        }
    }

    // Colors the keywords inside the (ellipsized) title; the last two characters are kept unchanged.
    private void applyTitleHighlight(Item item, TextView label) {
        // Nothing is set when the label or item is null.
        if (label == null || item == null) {
            return;
        }
        String originalTitle = item.getZhuantiTitle();
        if (originalTitle == null) {
            label.setText("");
            return;
        }
        // Titles of four characters or fewer are shown uncolored and are not shortened.
        if (originalTitle.length() <= 4) {
            label.setText(originalTitle);
            return;
        }
        String keyword = item.getKeyword();
        if (keyword == null) {
            label.setText(originalTitle);
            return;
        }
        // Keywords are separated by '|', which is escaped because split takes a regex. A keyword
        // string of separators only, such as "||", yields no elements.
        String[] keys = keyword.split("\\|");
        int tagsSize = keys.length;
        if (tagsSize == 0) {
            label.setText(originalTitle);
            return;
        }
        // The last two characters are split off and re-added after coloring. For "ABCDEFG",
        // bottomstr is "FG" and topStr is "ABCDE".
        String bottomstr = originalTitle.substring(originalTitle.length() - 2, originalTitle.length());
        String topStr = originalTitle.substring(0, originalTitle.length() - 2);
        // Keywords are searched in the possibly shortened text, so a keyword cut off by "..."
        // counts as not found.
        topStr = ellipsizeTitle(topStr);
        SpannableStringBuilder mSpannerString = new SpannableStringBuilder(topStr);
        int start = -1;
        for (int i = 0; i < keys.length; i++) {
            String keyName = keys[i];
            if (!StringUtil.isEmpty((CharSequence) keyName)) {
                // If a keyword begins one character after the previous keyword's start, the single
                // character at that earlier start gets one more color span.
                if (start >= 0 && topStr.indexOf(keyName) == start + 1) {
                    mSpannerString.setSpan(new ForegroundColorSpan(Color.parseColor(item.getTagsColor())), start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                start = topStr.indexOf(keyName);
                int end = start + keyName.length();
                // A missing keyword stops the loop and shows topStr with no colors and without the
                // two-character tail. For example, topStr "ABCDE" with keyword "XY" gives indexOf
                // -1, so the label reads "ABCDE".
                if (start < 0 || end > topStr.length() || start >= end || start > topStr.length() || end < 0) {
                    label.setText(topStr);
                    return;
                }
                // Only the first occurrence of each keyword is colored. tagsColor must be accepted
                // by Color.parseColor, which throws otherwise. The span is inclusive-exclusive, so
                // text appended after the span, like the tail, stays uncolored.
                mSpannerString.setSpan(new ForegroundColorSpan(Color.parseColor(item.getTagsColor())), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The tail is appended after all spans are set and is never colored.
        mSpannerString.append(bottomstr);
        label.setText(mSpannerString);
    }

    /**
     * Adds characters one at a time until the next one would not fit beside "..." within the max
     * width. For example, with a max of 100, "..." at 12 and characters 20 wide, four characters
     * fill 80. The fifth check is 100 - 80 - 12 = 8 < 20, giving the first four characters plus
     * "...". A null title gives "", and a title that fits is returned as is.
     */
    private String ellipsizeTitle(String originalTitle) {
        int titleSize = this.context.getResources().getDimensionPixelSize(R.dimen.view_rss_special_block_title_view_title_textSize);
        int maxWidth = this.context.getResources().getDimensionPixelSize(R.dimen.view_rss_special_block_title_view_title_content_max_width);
        float width = 0.0f;
        Paint paint = new Paint();
        paint.setTextSize(titleSize);
        float ellipsizeWidth = paint.measureText("...");
        if (originalTitle == null) {
            return "";
        }
        char[] chars = originalTitle.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Widths are measured per UTF-16 char, so each half of a surrogate pair is measured on
            // its own.
            float charWidth = paint.measureText(chars, i, 1);
            if ((maxWidth - width) - ellipsizeWidth < charWidth) {
                return originalTitle.subSequence(0, i) + "...";
            }
            width += charWidth;
        }
        return originalTitle;
    }

    /**
     * Both branches set bold, color, ems and visibility, so each bind fully resets the look a view
     * may keep from an earlier item.
     */
    private void setSpecialStyle(boolean isSpecial) {
        if (isSpecial) {
            this.titleView6.setVisibility(View.GONE);
            TextView textView = this.detailView;
            if (textView != null) {
                textView.getPaint().setFakeBoldText(true);
                this.detailView.setTextColor(this.context.getResources().getColor(R.color.channel_special_tag_text_color));
                this.detailView.setEms(30);
            }
            ImageView imageView = this.dotImage;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.titleView6.setVisibility(View.VISIBLE);
        TextView textView2 = this.detailView;
        if (textView2 != null) {
            textView2.getPaint().setFakeBoldText(false);
            this.detailView.setTextColor(this.context.getResources().getColor(R.color.c2));
            this.detailView.setEms(15);
        }
        ImageView imageView2 = this.dotImage;
        if (imageView2 != null) {
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so calls from the base class never change this block's margins.
     */
    @Override
    protected void updateMarginVisibility(boolean above, boolean blow) {
    }
}
