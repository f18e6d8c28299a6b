/*
 * Binds a zhuanti list row whose look depends on the item's article type. Types "200" and "100"
 * show a description bar, a plain title and an icon, while "201" shows a bold highlighted title
 * with its keywords coloured. setHighlightedTitle cuts the title to the row width with ellipsize
 * and spans each keyword. applyStyle switches the bar, title style and icon between the two looks.
 * A calendar view is shown for items whose zhuantiType is "1".
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.SpecialCalendarView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TypefaceCache;

public class ZhuantiItemBinder extends BaseChannelListItemBinder {
    protected TextView barView;

    protected ImageView icon;
    protected TextView titleView8;

    private SpecialCalendarView calendarView;

    /**
     * 截断标题
     */
    private String ellipsize(String title) {
        // Width is measured with a fresh Paint at the title text size, against the fixed width
        // item_layout_view_width_for_8.
        int titleTextsize = context.getResources().getDimensionPixelSize(R.dimen.title_2_zhuanti_size);
        int titleWidth = context.getResources().getDimensionPixelSize(R.dimen.item_layout_view_width_for_8);
        Paint titlePaint = new Paint();
        titlePaint.setTextSize(titleTextsize);
        float dotWidth = titlePaint.measureText("...");
        if (null == title) {
            return "";
        }

        char[] titleChars = title.toCharArray();
        float textWidth = 0;
        for (int i = 0; i < titleChars.length; i++) {
            float charWidth = titlePaint.measureText(titleChars, i, 1);
            // Stops before the first character that no longer fits beside "...". With width 300,
            // dots 30 and 260 already used, a 20px character fails because 300 - 260 - 30 = 10 <
            // 20, so the first i characters plus "..." are returned. The dots' width is reserved
            // even for the last character, so a title that would fit only without dots is still
            // cut.
            if ((titleWidth - textWidth - dotWidth) < charWidth) {
                return (String) title.subSequence(0, i) + "...";
            }
            textWidth += charWidth;
        }
        // A title that fits is returned without dots.
        return title;
    }


    private void setHighlightedTitle(Item item, TextView titleView8) {
        if (null == titleView8 || null == item) {
            return;
        }
        String title = item.getZhuantiTitle();
        if (title == null) {
            titleView8.setText("");
        } else {
            // Titles of four characters or fewer, and titles without keywords, are shown
            // unchanged.
            if (title.length() <= 4) {
                titleView8.setText(title);
            } else {
                String tag = item.getKeyword();
                if (tag == null) {
                    titleView8.setText(title);
                } else {
                    // Keywords are separated by "|". split drops trailing empty strings, so only
                    // an all-separator keyword such as "||" yields no tags; empty entries are
                    // skipped below.
                    String[] tags = tag.split("\\|");
                    if (tags.length == 0) {
                        titleView8.setText(title);
                    } else {
                        // The last two characters are held back from ellipsizing and appended
                        // after the result. "ABCDEFG" is cut as "ABCDE" and later gets "FG" added,
                        // even after "...".
                        String titleEnd = title.substring(title.length() - 2, title.length());
                        title = title.substring(0, title.length() - 2);
                        String ellipRealText = ellipsize(title);
                        SpannableStringBuilder builder = new SpannableStringBuilder(ellipRealText);
                        int lastEndPos = -1;
                        for (int j = 0; j < tags.length; j++) {
                            String tagText = tags[j];
                            if (!StringUtils2.isEmpty(tagText)) {
                                // indexOf finds only the first occurrence of each keyword, and it
                                // searches the possibly shortened text.
                                int curPos = ellipRealText.indexOf(tagText);
                                // colour the single character between two adjacent tags
                                if (lastEndPos >= 0 && curPos == lastEndPos + 1) {
                                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(item.getTagsColor())), lastEndPos, lastEndPos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                                int curStartPos = ellipRealText.indexOf(tagText);
                                int curEndPos = curStartPos + tagText.length();//对于curEndPos - curStartPos才是真正tag的长度。
                                // If a keyword is not found in the shortened text, the plain
                                // shortened text is shown, without spans and without the held-back
                                // ending.
                                if (curStartPos < 0 || curEndPos > ellipRealText.length() || curStartPos >= curEndPos || curStartPos > ellipRealText.length() || curEndPos < 0) {
                                    titleView8.setText(ellipRealText);
                                    return;
                                }

                                lastEndPos = curEndPos;
                                // getTagsColor must return a colour string that Color.parseColor
                                // accepts, or IllegalArgumentException is thrown.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor(item.getTagsColor())), curStartPos, curEndPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                        builder.append(titleEnd);
                        titleView8.setText(builder);
                    }
                }
            }
        }
    }

    /**
     * Highlighted style hides the bar and icon, fakes bold and widens the title to 30 ems. Plain
     * style restores the bar, icon and normal weight, with 15 ems. barView is used without a null
     * check, so bindViews must have found it.
     */
    private void applyStyle(boolean isHighlighted) {
        if (isHighlighted) {
            barView.setVisibility(View.GONE);
            if (titleView8 != null) {
                titleView8.getPaint().setFakeBoldText(true);
                titleView8.setTextColor(context.getResources().getColor(R.color.channel_title_hl_color));
                titleView8.setEms(30);
            }
            if (null != icon) {
                icon.setVisibility(View.GONE);
            }
        } else {
            barView.setVisibility(View.VISIBLE);
            if (titleView8 != null) {
                titleView8.getPaint().setFakeBoldText(false);
                titleView8.setTextColor(context.getResources().getColor(R.color.text_title_color));
                titleView8.setEms(15);
            }
            if (null != icon) {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    public ZhuantiItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_zhuanti_list_item;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);

        ChannelSpecialListBinder.applyStyle(item);
        // Only article types "200", "201" and "100" change the bar, title and icon; other types
        // only reach the calendar step.
        if ("200".equals(item.getArticletype())) {
            //显示描述
            if (!StringUtils2.isEmpty(item.getZhuantiBar())) {
                // The bar text is the show_zhuanti_bar format filled with getZhuantiBar, or a
                // fixed default string when that is empty.
                barView.setText(
                        context.getResources().getString(R.string.show_zhuanti_bar, item.getZhuantiBar())
                );
            } else {
                barView.setText(context.getResources().getString(R.string.show_zhuanti_bar_default));
            }
            //显示icon的策略是，有文字显示icon、无文字不显示
            if (null != icon) {
                if (TextUtils.isEmpty(item.getZhuantiTitle())) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                }
            }
            //显示文字
            if (titleView8 != null) {
                titleView8.setText(item.getZhuantiTitle());
            }
            // 关闭高亮
            applyStyle(false);
        } else if ("201".equals(item.getArticletype())) {
            //显示键入专题
            if (!StringUtils2.isEmpty(item.getZhuantiTitle())) {
                // Type "201" is restyled only when a title exists.
                applyStyle(true);
                setHighlightedTitle( item, titleView8);
            }
        } else if ("100".equals(item.getArticletype())) {
            //显示专题
            if (titleView8 != null) {
                if (!StringUtils2.isEmpty(item.getZhuantiTitle())) {
                    titleView8.setText(item.getZhuantiTitle());
                }
            }
            if (!StringUtils2.isEmpty(item.getZhuantiBar())) {
                barView.setText(
                        context.getResources().getString(R.string.show_zhuanti_bar, item.getZhuantiBar())
                );
            } else {
                // Type "100" uses a different default bar text, show_zhuanti_bar_default_1.
                barView.setText(context.getResources().getString(R.string.show_zhuanti_bar_default_1));
                if (null != icon) {
                    icon.setVisibility(View.VISIBLE);
                }
            }

            //显示icon的策略是，有文字显示icon、无文字不显示
            if (null != icon) {
                if (TextUtils.isEmpty(item.getZhuantiTitle())) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                }
            }
            // 关闭高亮
            applyStyle(false);
        }
        //set calendar
        if (null != calendarView) {
            // zhuantiShowDate holds a display format and an id format separated by ';'. The first
            // two pieces go to the calendar, so "a;b" passes "a" and "b".
            if ("1".equals(item.zhuantiType)) {
                String zhuantiShowDate = item.zhuantiShowDate;
                if (!TextUtils.isEmpty(zhuantiShowDate)) {
                    String[] showPieces = zhuantiShowDate.split(";");
                    if (null != showPieces && showPieces.length >= 2) {
                        String zhuantiDateShowFormat = showPieces[0];
                        String zhuantiDateIdFormat = showPieces[1];
                        calendarView.setDate(zhuantiDateShowFormat, zhuantiDateIdFormat);
                        calendarView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                calendarView.setVisibility(View.GONE);
            }
        }

    }

    protected void setSelectedState(boolean isSelected, boolean isAnim) {
    }

    @Override
    protected void bindViews() {

        barView = (TextView) convertView.findViewById(R.id.bar);
        // The bar uses the shared light typeface from TypefaceCache, set once when the views are
        // bound.
        barView.setTypeface(TypefaceCache.getInstance().getLightTypeface());
        titleView8 = (TextView) convertView.findViewById(R.id.title_8);
        icon = (ImageView) convertView.findViewById(R.id.icon);
        calendarView = (SpecialCalendarView) convertView.findViewById(R.id.calendar_view);
    }

}
