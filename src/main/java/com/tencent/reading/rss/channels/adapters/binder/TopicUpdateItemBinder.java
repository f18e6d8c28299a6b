/*
 * Binds a topic-update card that shows the latest update number and a horizontal list of the
 * topic's special items, held in a reused KdColumnCardAdapter. bindViews looks up the views,
 * applies the channel gutter as margins and then sets up the recycler view. bindItem sets the
 * update-number text and swaps the list data only when the item changes, restoring the scroll
 * position afterwards. onBindExtra stores the applied gutter in currentMargin, so later calls skip
 * the layout writes until ChannelDimens.gutterOffset changes.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;

import com.tencent.reading.R;
import com.tencent.reading.kdcolumn.channel.adapter.KdColumnCardAdapter;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.Arrays;

public class TopicUpdateItemBinder extends ChannelKdColumnBinder {

    /** 每一期文章列表 */
    private KdColumnCardAdapter specialAdapter;

    /** 更新期数 */
    private TextView updateNumText;

    private View        marginView;
    /**
     * Starts at 0, so a gutterOffset of 0 counts as already applied and the margins from the
     * layout file are left as they are.
     */
    private int         currentMargin;

    public TopicUpdateItemBinder(Context context) {
        super(context);
        this.screenOrientation = 1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_type_topic_update;
    }

    @Override
    protected void initViews() {
        viewType = 148;
    }

    @Override
    public void bindItem(Item item, int pos) {
        super.bindItem(item, pos);

        // A null update_num shows as empty text instead of being passed on as null.
        updateNumText.setText(StringUtils2.nullToEmpty(item.topic_info.update_num));

        bindFooter(item);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        updateNumText = (TextView) convertView.findViewById(R.id.kd_column_recommend_update_num);
        recyclerView = (RecyclerViewInListView) convertView.findViewById(R.id.kd_column_recommend_list);
        marginView = convertView.findViewById(R.id.bg_wrapper);

        // recyclerView and marginView must be looked up before onBindExtra, which reads their
        // layout params.
        onBindExtra();
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mediaView = new DividerItemDecoration2(context, 0, DeviceUtils2.dipToPx(7), 0, 0, 0);
        recyclerView.addItemDecoration(mediaView);

        addScrollListener();

        if (specialAdapter == null) {
            specialAdapter = new KdColumnCardAdapter();
        }
        specialAdapter.listener = this;
        recyclerView.setAdapter(specialAdapter);

    }

    private void bindFooter(Item item) {
        // Rebinding an unchanged item returns here, so the list data and scroll position stay as
        // they are.
        if (ObjectsCompat.equals(item, specialAdapter.lastItem)) {
            return;
        }
        Pair<Integer, Integer> savedPosition = getScrollPosition();
        specialAdapter.lastItem = item;
        specialAdapter.setDataList(Arrays.asList(item.getSpecialListItems()));
        restoreScrollPosition(savedPosition);
    }

    @Override
    String getTopicId() {
        return "102";
    }

    @Override
    void onBindExtra() {
        // 边距未变化时不重复设置
        if (ChannelDimens.gutterOffset == currentMargin) {
            return;
        }
        currentMargin = ChannelDimens.gutterOffset;
        // The casts require each of these views to sit inside a ConstraintLayout. For a
        // gutterOffset of 16 px the background gets 16 px on both sides, the recycler view only on
        // its left, and the footer on both sides.
        ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) marginView.getLayoutParams();
        marginLayoutParams.leftMargin = currentMargin;
        marginLayoutParams.rightMargin = currentMargin;
        marginView.setLayoutParams(marginLayoutParams);

        ConstraintLayout.LayoutParams rvLayoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        rvLayoutParams.leftMargin = currentMargin;
        recyclerView.setLayoutParams(rvLayoutParams);

        ConstraintLayout.LayoutParams footerLayoutParams = (ConstraintLayout.LayoutParams) footerView.getLayoutParams();
        footerLayoutParams.leftMargin = currentMargin;
        footerLayoutParams.rightMargin = currentMargin;
        footerView.setLayoutParams(footerLayoutParams);
    }
}
