/*
 * Binds the big-image special-topic card: a header with description text and a start-to-end
 * calendar, a rotating image strip built from the item's thumbnails, and up to two headline rows
 * taken from the item's special list items. bindViews looks up the views once, inflates the two
 * reusable title rows, and applies the image size and side margins. bindItem first runs the shared
 * style helper and the margin visibility, then fills the views from the Item. onLayoutChanged
 * reapplies the size and margins so the card follows changes in ListDimens.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.ImageAlphaSwitchView;
import com.tencent.reading.rss.channels.view.SpecialCalendarView;
import com.tencent.reading.utils.TypefaceManager;

import java.util.ArrayList;

/**
 * 栏目-专题-带图大模块 - 带图大模块列表item
 */
public class SpecialBlockBigImageBinder extends BaseChannelListItemBinder {

    /**
     * Gets listImageEdgeMargin on both sides in applyMargins.
     */
    private RelativeLayout headerLayout; // 头部布局

    private SpecialCalendarView calendarView;   // 日历
    private TextView descriptionView;   // 描述文字
    private ImageAlphaSwitchView imageSwitch;   // 轮播图

    private LinearLayout titleLayout;   // 标题容器
    /**
     * Filled once in bindViews; the same rows are reused on every bind instead of being inflated
     * again.
     */
    private ArrayList<TitleHolder> titleHolders; // 标题对象集合

    public SpecialBlockBigImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_channel_binder_in_special_block_big_image;
    }

    @Override
    protected void bindViews() {
        // ------------ 描述文字
        descriptionView = convertView.findViewById(R.id.description);
        // Set once here, because the same view is reused across binds.
        descriptionView.setTypeface(TypefaceManager.getInstance().getSansSerifLight());
        titleLayout = convertView.findViewById(R.id.title_layout);

        // --------- 轮播图
        imageSwitch = convertView.findViewById(R.id.image_switch);
        applyImageSize();

        // ---------- 日历
        calendarView = convertView.findViewById(R.id.calendar);

        // --------- 专题新闻标题
        titleHolders = new ArrayList<>(3);
        // At most two title rows exist, so special items beyond the second are never shown. Rows
        // are inflated unattached and added in bindItem.
        for (int i = 0; i < 2; i++) {
            LinearLayout titleItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_special_block_big_image_title_item, (ViewGroup) convertView, false);
            TitleHolder titleHolder = new TitleHolder(titleItemView);
            titleHolders.add(titleHolder);
        }

        headerLayout = convertView.findViewById(R.id.header_layout);
        applyMargins();
    }

    @Override
    protected void initViews() {
        viewType = 83;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        // When the item is null or has a null or empty id, the card keeps whatever the previous
        // bind put there.
        if (item == null || item.getId() == null || item.getId().equals("")) {
            return;
        }

        // Runs before any text is set; margin visibility is driven by the item's isRssHead and
        // isRssSecond flags.
        ChannelSpecialListBinder.applyStyle(item);
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());

        descriptionView.setText(item.zhuantiTitle);

        // 设置日历时间，格式为 "开始;结束"
        String showDate = item.zhuantiShowDate;

        if (!TextUtils.isEmpty(showDate)) {

            // For example, "a;b" yields two parts and calendarView.setDate("a", "b"). Parts after
            // the second are ignored, and with fewer than two parts the calendar's visibility is
            // left as it was.
            String[] dates = showDate.split(";");
            if (dates != null && dates.length >= 2) {
                calendarView.setDate(dates[0], dates[1]);
                calendarView.setVisibility(View.VISIBLE);
            }
        }

        // 设置轮播图
        imageSwitch.setUrls(item.getThumbnails_qqnews());
        Item[] specialItems = item.getSpecialListItems();

        // --------- 添加标题
        titleLayout.removeAllViews();
        int size = specialItems.length;
        // Stops at the shorter of the item array and the two holders. A null entry is skipped but
        // still uses up its index, so [null, X] shows one row holding X's title.
        for (int i = 0; i < size && i < titleHolders.size(); i++) {
            Item sItem = specialItems[i];
            if (sItem != null) {
                TitleHolder sHolder = titleHolders.get(i);
                titleLayout.addView(sHolder.itemView);
                sHolder.titleView.setText(sItem.getTitle());
            }
        }

    }

    /**
     * 外部注入图片轮播
     */
    public void startImageSwitch(boolean start) {
        if (start && imageSwitch != null) {
            imageSwitch.stopRotation();
        }
    }

    private void applyImageSize() {
        if (imageSwitch != null) {
            imageSwitch.setImageSize(ListDimens.fullImageWidth, ListDimens.bigSingleImageHeight);
        }
    }

    private void applyMargins() {
        if (headerLayout != null) {
            ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            // Margins change only when the parent supplies margin-capable params; otherwise the
            // layout's own values stay.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.leftMargin = ListDimens.listImageEdgeMargin;
                marginParams.rightMargin = ListDimens.listImageEdgeMargin;
                headerLayout.setLayoutParams(params);
            }
        }

        if (titleLayout != null) {
            ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.leftMargin = ListDimens.listImageEdgeMargin;
                marginParams.rightMargin = ListDimens.listImageEdgeMargin;
                titleLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);

        // Recomputes both from ListDimens, because bindViews applies them only once, when the
        // views are created.
        applyImageSize();
        applyMargins();
    }

    /**
     * Wraps one inflated title row and its title TextView so bindItem can attach the row and set
     * its text.
     */
    class TitleHolder {
        private View itemView;
        private TextView titleView;

        public TitleHolder(View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
