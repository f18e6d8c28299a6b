/*
 * Turns the channel's item list into a date-grouped timeline and supplies the sticky date header
 * bitmap drawn over it. Each notifyDataSetChanged or notifyDataSetInvalidated runs rebuildItems,
 * which rewrites dataList. It drops existing header and tag items and grouped child items, then
 * inserts a separator tag and a date header at each local-day boundary, filling itemDateIndexes
 * and dateInfos in step with the new list. getItemViewType maps the inserted items to two extra
 * view types that getOtherView builds. getStickyHeaderBitmap reads the same two structures to
 * render, and cache, the header for the group at the top of the list.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ReadingStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * 时间轴的列表 adapter
 */
public class TimelineChannelListAdapter extends ChannelListBaseAdapter {

    /**
     * 日期 header 的 timelineItemType
     */
    private static final byte TIMELINE_ITEM_DATE_HEADER = 3;

    /**
     * 分隔标签的 timelineItemType
     */
    private static final byte TIMELINE_ITEM_TAG_PLACE_HOLDER = 4;

    /**
     * 日期 header viewType
     */
    private static final int VIEW_TYPE_DATE_HEADER = Integer.MIN_VALUE;

    /**
     * 标签 viewHolder 的 viewType
     */
    private static final int VIEW_TYPE_TAG_PLACE_HOLDER = Integer.MIN_VALUE + 1;

    /**
     * 日期
     */
    enum DateType {
        /**
         * Chosen in buildDateInfo from the gap between today's local midnight and the group's day
         * start.
         */
        TODAY, YESTERDAY, BEFORE
    }

    private final LayoutInflater inflater;

    /**
     * 一天的毫秒数
     */
    private final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 周几的集合
     */
    private final String[] weekdayNames;

    /**
     * Fills the sticky bitmap before the text and divider are drawn on it.
     */
    private final int bgColor;

    /**
     * 单个标签的高度
     */
    private final int tagHeight;

    /**
     * 每组新闻头部的高度
     */
    private final int itemHeight;

    /**
     * 悬浮 view 的坐落
     */
    private final Rect stickyRect;

    /**
     * 悬浮 view 上文字左侧的偏移量
     */
    private final int iconPaddingLeft;

    /**
     * 上一次的 bitmap 在集合中的索引
     */
    private int lastBitmapIndex = -1;

    /**
     * 悬浮的 bitmap
     */
    private Bitmap stickyBitmap = null;

    private final Paint textPaint;

    private final Paint dividerPaint;

    /**
     * Y coordinate of the sticky text, computed once in the constructor so the sampled glyph
     * height is vertically centred in the sticky area.
     */
    private final int textBaseline;

    /**
     * Article types that suppress the separator tag when the item just before a day boundary has
     * one of them.
     */
    private final int specialTypeA;

    private final int specialTypeB;

    /**
     * 每个 item 的日期对应的头部索引
     */
    private final List<Integer> itemDateIndexes = new ArrayList<>();

    /**
     * 每组头部索引对应的日期封装信息
     */
    private final SparseArray<DateInfo> dateInfos = new SparseArray<>();

    public TimelineChannelListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        weekdayNames = resources.getStringArray(R.array.week_cn);
        bgColor = resources.getColor(R.color.cy_pi_item_bg);
        tagHeight = resources.getDimensionPixelOffset(R.dimen.headline_list_timeitem_tag_height);
        itemHeight = resources.getDimensionPixelOffset(R.dimen.headline_list_timeitem_height);
        iconPaddingLeft = resources.getDimensionPixelOffset(R.dimen.headline_list_timeitem_icon_padding_left);
        int stickyHeight = resources.getDimensionPixelOffset(R.dimen.headline_list_timeitem_hold_height);
        stickyRect = new Rect();
        // Full screen width by the hold height; every sticky bitmap is created at exactly this
        // size.
        stickyRect.set(0, 0, resources.getDisplayMetrics().widthPixels, stickyHeight);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.headline_list_timeitem_text_size_hold));
        textPaint.setColor(resources.getColor(R.color.headline_list_timeitem_text_color));
        Rect rect = new Rect();
        String sample = resources.getString(R.string.headline_list_timeitem_today);
        // The first two characters of the today label give the glyph height used for centring, so
        // that string must have at least two characters.
        textPaint.getTextBounds(sample, 0, 2, rect); // 抽样
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Half of the font's spare space above the ascent and below the descent is taken off the
        // centred position; e.g. height 40, glyph height 20, top -22, ascent -18, descent 5,
        // bottom 6 gives (4+1)/2=2 and a baseline of (40+20)/2-2=28.
        int ascent = fmi.ascent - fmi.top;
        int twfContent = fmi.bottom - fmi.descent + ascent;
        twfContent /= 2;
        textBaseline = (stickyHeight + rect.height()) / 2 - twfContent;
        dividerPaint = new Paint();
        // A 2 px stroke, matching the line drawn at height-2 in getStickyHeaderBitmap.
        dividerPaint.setStrokeWidth(2f);
        dividerPaint.setColor(resources.getColor(R.color.cy_big_image_divider_color));
        // Converted with the same helper rebuildItems applies to each article type, so the
        // comparisons use matching values.
        specialTypeA = ListUtils.getIntConfig("19");
        specialTypeB = ListUtils.getIntConfig("100");
    }

    @Override
    protected void bindTimeView(Item newsItem, TextView timeView) {
        // The timestamp is in seconds; an empty or non-numeric value shows no time.
        long seconds = ReadingStringUtils.parseTimestamp(newsItem.getTimestamp(), 0L);
        timeView.setText(seconds != 0 ? ReadingStringUtils.formatTimestamp(seconds * 1000L) : "");
        timeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onItemRecycled(int viewType) {}

    @Override
    public boolean isDataPosition(int position) {
        // Positions below the list view's header count belong to list headers, not to dataList.
        return position >= listView.getHeaderViewsCount();
    }

    @Override
    public Rect getStickyRect() {
        return stickyRect;
    }

    @Override
    public Bitmap getStickyHeaderBitmap(int index) {
        // The index counts list headers, and without a list view that offset cannot be removed.
        if (listView == null) {
            return null;
        }

        // 实际的 position
        int pos = index - listView.getHeaderViewsCount();

        // 日期头部的索引
        int headerIndex = itemDateIndexes.get(pos);
        // -1 marks separator tags, which belong to no group, so nothing sticky is drawn for them.
        if (headerIndex < 0) {
            return null;
        }

        /**
         * 检查 header 悬浮是否与第一个 item 重叠，若重叠，则返回 null
         */
        if (pos == headerIndex) {
            // When the top child is the inline date header and still reaches below the sticky
            // area, the inline header stays visible in place of the bitmap.
            View first = listView == null ? null : listView.getChildAt(0);
            if (first != null
                    && first.getId() == R.id.list_item_headline
                    && first.getBottom() > stickyRect.bottom) {
                return null;
            }
        }
        // One bitmap is cached per group; rebuildItems resets lastBitmapIndex to -1, so a rebuilt
        // list never reuses a bitmap from the old one.
        if (lastBitmapIndex == headerIndex) {
            return stickyBitmap;
        }
        // buildDateInfo stores null for a time string without a three-part dash date, so such a
        // group gets no sticky header.
        DateInfo dateInfo = dateInfos.get(headerIndex);
        if (dateInfo == null) {
            return null;
        }
        // Recorded before drawing so the next call for the same group returns the cached bitmap.
        lastBitmapIndex = headerIndex;
        StringBuilder sb = new StringBuilder();
        int res = 0;
        switch (dateInfo.dateType) {
            case TODAY:
                res = R.string.headline_list_timeitem_today;
                break;
            case YESTERDAY:
                res = R.string.headline_list_timeitem_yesterday;
                break;
            case BEFORE:
                res = R.string.headline_list_timeitem_before;
                break;
        }
        // The text is the day label, then year.month.day without zero padding, a space and the
        // weekday name.
        sb.append(context.getString(res));
        sb.append(dateInfo.year).append(".");
        sb.append(dateInfo.month).append(".");
        sb.append(dateInfo.day).append(" ");
        sb.append(dateInfo.weekdayName);
        String content = sb.toString();
        int width = stickyRect.width();
        int height = stickyRect.height();
        // A new ARGB bitmap is created only when the top group changes, and replaces the previous
        // one in stickyBitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        canvas.drawText(content, iconPaddingLeft, textBaseline, textPaint);
        // Drawn at height-2 so the 2 px stroke stays inside the bitmap.
        canvas.drawLine(0, height - 2, width, height - 2, dividerPaint);

        stickyBitmap = bitmap;
        return stickyBitmap;
    }
    
    @Override
    public int getItemViewType(int position) {
        Item item = (Item) getItem(position);
        // Header and tag items inserted by rebuildItems get the two negative view types;
        // everything else, including a null item, keeps the base type.
        if (item == null) {
            return super.getItemViewType(position);
        }
        switch (item.getTimelineItemType()) {
        	case TIMELINE_ITEM_DATE_HEADER:
        		return VIEW_TYPE_DATE_HEADER;
        	case TIMELINE_ITEM_TAG_PLACE_HOLDER:
        		return VIEW_TYPE_TAG_PLACE_HOLDER;
            default:
                break;
        }
        return super.getItemViewType(position);
    }
    
    @Override
    protected View getOtherView(int position, View convertView, ViewGroup parent, int viewType) {
        // Routes the two timeline view types to their builders; any other type goes to the base
        // adapter.
        switch (viewType) {
        	case VIEW_TYPE_DATE_HEADER:
                return bindDateHeaderView(convertView, position);
        	case VIEW_TYPE_TAG_PLACE_HOLDER:
                return createTagView(convertView);
            default:
                break;
        }
        return super.getOtherView(position, convertView, parent, viewType);
    }

    private View bindDateHeaderView(View convertView, int position) {
        DateViewHolder vh;

        if (convertView == null) {
            // Inflated without a parent, so the row height is set explicitly to itemHeight through
            // AbsListView params.
            convertView = inflater.inflate(R.layout.list_item_headline, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            convertView.setLayoutParams(lp);
            vh = new DateViewHolder();
            convertView.setTag(vh);
            vh.dateText = (TextView) convertView.findViewById(R.id.list_item_headline_date);
            Paint.FontMetricsInt fmi = vh.dateText.getPaint().getFontMetricsInt();
            // Measured from the first inflated header and shared by all later ones;
            // Integer.MAX_VALUE means not yet measured.
            if (dateTextAscent == Integer.MAX_VALUE) {
                dateTextAscent = fmi.ascent - fmi.top;
            }
            ViewGroup.MarginLayoutParams lp1 = (LinearLayout.LayoutParams) vh.dateText.getLayoutParams();
            // Applied only when a view is first inflated, so recycled views are not shifted a
            // second time.
            lp1.topMargin -= dateTextAscent; // 初始文字偏上，校正
        } else {
            vh = (DateViewHolder) convertView.getTag();
        }

        // The adapter position is the key rebuildItems used in dateInfos, so a header row finds
        // its own DateInfo; unlike the sticky header, this text leaves out the year and the day
        // label.
        DateInfo dateInfo = dateInfos.get(position);
        vh.dateText.setText(dateInfo == null ? ""
                : dateInfo.month + "." + dateInfo.day + " " + dateInfo.weekdayName);
        return convertView;
    }

    @Override
    protected void configureItemView(ChannelSpecialListItemView itemView) {
        itemView.setIsZhuanti(false);
    }

    private View createTagView(View convertView) {
        if (convertView == null) {
            // Tag views hold no data, so a recycled view is returned unchanged.
            convertView = inflater.inflate(R.layout.list_item_headline_tag, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, tagHeight);
            convertView.setLayoutParams(lp);
        }
        return convertView;
    }

    /**
     * Stays at the MAX_VALUE sentinel until the first date header view is inflated.
     */
    private int dateTextAscent = Integer.MAX_VALUE;

    private static class DateViewHolder {
        TextView dateText;
    }

    /**
     * Filled by buildDateInfo: dateType from the shifted day start, year, month and day as written
     * in the item's time string, with month 1-based.
     */
    private static class DateInfo {
        DateType dateType;
        String weekdayName;
        int year;
        int month;
        int day;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before the base notify so views bound during the refresh see the new list and
        // indexes; on an already rebuilt list, old header and tag items are dropped and created
        // again.
        rebuildItems();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        rebuildItems();
        super.notifyDataSetInvalidated();
    }

    /**
     * 重新构建 items
     */
    private void rebuildItems() {
        // All derived state is cleared first, so an empty dataList leaves no stale headers or
        // cached bitmap.
        lastBitmapIndex = -1;
        dateInfos.clear();
        itemDateIndexes.clear();
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        List<Item> newList = new ArrayList<>();

        // 组内去重集合
        Set<String> groupItemIds = new HashSet<>();
        // Collects every ID listed in any item's group list; items with those IDs are left out of
        // the timeline.
        for (int i = 0, size = dataList.size(); i < size; i++) {
            Item newsItem = dataList.get(i);
            String[] groupItemList = newsItem.getGroup_list();
            if (groupItemList != null && groupItemList.length != 0) {
                for (String id : groupItemList) {
                    groupItemIds.add(id);
                }
            }
        }

        Calendar calendar = Calendar.getInstance();
        // Local midnight of the current day, shifted by the zone offset in the same way as
        // curDayMillis.
        Calendar today = new GregorianCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long todayMillis = today.getTimeInMillis() + today.getTimeZone().getOffset(today.getTimeInMillis());
        // The offset is taken per item, so daylight saving at the item's time is included.
        TimeZone timeZone = calendar.getTimeZone(); // 取时区偏移
        // -1 matches no day start, so the first dated item always opens a group.
        long lastDayMillis = -1;
        int headerIndex = 0;
        for (Item item : dataList) {
            byte timelineItemType = item.getTimelineItemType();
            if (timelineItemType != TIMELINE_ITEM_DATE_HEADER) {
                if (timelineItemType != TIMELINE_ITEM_TAG_PLACE_HOLDER) {
                    if (!groupItemIds.contains(item.getId())) { // 忽略组内子新闻
                        long millis = ReadingStringUtils.parseTimestamp(item.getTimestamp(), 0L) * 1000L;
                        millis = millis + timeZone.getOffset(millis); // 按本地时区计算
                        // Day starts are counted in shifted epoch millis; e.g. with a +8 h offset,
                        // 1,000,000 s becomes 1,028,800,000 ms, and truncating to whole days of
                        // 86,400,000 gives 950,400,000.
                        long curDayMillis = (millis / ONE_DAY_MILLIS) * ONE_DAY_MILLIS;
                        // A missing or unparseable timestamp shifts to a day start of 0, so such
                        // an item joins the current group without opening one.
                        if (lastDayMillis != curDayMillis && curDayMillis != 0) { // 跨天
                            // The header goes at the current end of newList, so headerIndex is
                            // also the header's own position.
                            headerIndex = newList.size();
                            if (headerIndex > 0) {
                                /**
                                 * 上一个 item 为特殊文章类型时，不添加分隔标签
                                 */
                                Item lastItem = newList.get(headerIndex - 1);
                                // When a separator is added, the header moves one slot past it;
                                // e.g. with 5 items already in newList the separator lands at 5
                                // and the header at 6.
                                int compValue = ListUtils.getIntConfig(lastItem.getArticletype());
                                if (!(specialTypeB == compValue || specialTypeA == compValue)) {
                                    newList.add(createSeparatorItem());
                                    itemDateIndexes.add(-1);
                                    headerIndex++;
                                }
                            }
                            newList.add(createHeaderItem());
                            itemDateIndexes.add(headerIndex);
                            // The day label comes from the shifted day start, while the shown date
                            // comes from the item's getTime string.
                            DateInfo dateInfo = buildDateInfo(todayMillis, item.getTime(), curDayMillis);
                            dateInfos.put(headerIndex, dateInfo);
                            lastDayMillis = curDayMillis;
                        }
                        newList.add(item);
                        // Each regular item records its group's header index, keeping
                        // itemDateIndexes one-to-one with newList.
                        itemDateIndexes.add(headerIndex);
                    }
                }
            }
        }

        // Replaces the adapter data with the rebuilt list; dropped items are kept nowhere else.
        dataList = newList;
    }

    private DateInfo buildDateInfo(long todayMillis, String pattern, long millis) {
        DateInfo dateInfo = null;
        // Returns null unless the first space-separated part of the pattern splits into exactly
        // three dash-separated fields.
        if (!TextUtils.isEmpty(pattern)) {
            String[] tmp = pattern.split(" ");
            if (tmp != null && tmp.length >= 1) {
                String datePart = tmp[0]; // 日期部分
                if (!TextUtils.isEmpty(datePart)) {
                    tmp = datePart.split("-");
                    if (tmp != null && tmp.length == 3) {
                        dateInfo = new DateInfo();
                        // todayMillis is on the same shifted scale: delta of 0 or less means
                        // today, up to one day means yesterday, more means before; e.g. delta
                        // exactly 86,400,000 gives YESTERDAY.
                        long delta = todayMillis - millis;
                        dateInfo.dateType = delta > ONE_DAY_MILLIS
                                ? DateType.BEFORE : delta > 0 ? DateType.YESTERDAY : DateType.TODAY;
                        // A non-numeric field makes Integer.parseInt throw NumberFormatException,
                        // which propagates out of rebuildItems.
                        dateInfo.year = Integer.parseInt(tmp[0]);
                        dateInfo.month = Integer.parseInt(tmp[1]);
                        dateInfo.day = Integer.parseInt(tmp[2]);
                        GregorianCalendar calendar = new GregorianCalendar(
                                dateInfo.year, dateInfo.month - 1, dateInfo.day);
                        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes
                        // weekdayNames, which needs seven entries starting with Sunday.
                        dateInfo.weekdayName = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                    }
                }
            }
        }
        return dateInfo;
    }

    /**
     * Empty placeholder flagged as a date header, rendered only through bindDateHeaderView.
     */
    private Item createHeaderItem() {
        Item item = new Item();
        item.setTimelineItemType(TIMELINE_ITEM_DATE_HEADER);
        return item;
    }

    /**
     * Empty placeholder flagged as a tag separator, rendered only through createTagView.
     */
    private Item createSeparatorItem() {
        Item item = new Item();
        item.setTimelineItemType(TIMELINE_ITEM_TAG_PLACE_HOLDER);
        return item;
    }
}
