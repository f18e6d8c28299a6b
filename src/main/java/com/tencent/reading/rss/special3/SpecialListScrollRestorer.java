/*
 * Moves a special-report tree list to a starting item once, after the first non-empty page loads.
 * The start id comes from the Bundle. If it is absent, the start is the item after the previously
 * clicked one in the report's news list. scrollToItem then finds the group and child index that
 * hold that id, turns them into a flat list position, and selects it below the header padding plus
 * the status bar height. Afterwards it notifies the ScrollEndListener.
 */
package com.tencent.reading.rss.special3;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

/**
 * 恢复专题列表滚动位置
 */
public class SpecialListScrollRestorer {
    private PullRefreshIphoneTreeView listView;
    private ScrollEndListener scrollListener;

    /**
     * Set by the first qualifying page, so later loads, including page 0 refreshes, never move the
     * list again.
     */
    private boolean hasRestored;
    private String startItemId = "";
    private String previousClickItemId = "";

    public SpecialListScrollRestorer(PullRefreshIphoneTreeView listView,
                                     Bundle bundle, ScrollEndListener listener) {
        this.listView = listView;
        this.scrollListener = listener;

        if (bundle != null) {
            startItemId = bundle.getString("start_item_id");
            previousClickItemId = bundle.getString("previous_click_item_id");
        }
    }

    /**
     * Returns early while remote config disables the feature; hasRestored stays false then, so a
     * later call can still restore.
     */
    public void onDataLoaded(SpecialListResult result) {
        if (!DetailRemoteConfig2Holder.load(NewsRemoteConfigHelper.getInstance()
                .getRemoteConfig()).isSpecialListLocationEnable()) {
            return;
        }

        if (hasRestored) {
            return;
        }

        if (result.page == 0 && !result.isEmpty() && !hasRestored) {
            hasRestored = true;

            if (TextUtils.isEmpty(startItemId)) {
                if (!TextUtils.isEmpty(previousClickItemId)) {
                    List<Item> items = result.specialReport.getNewslist();
                    if (ListUtils.isEmpty(items)) {
                        return;
                    }

                    for (int i = 0; i < items.size(); i++) {
                        Item item = items.get(i);
                        if (TextUtils.equals(item.getId(), previousClickItemId)) {
                            // Picks the next item so the clicked one sits above the start; if the
                            // clicked item is last, it picks that item itself. With ids [a,b,c],
                            // previous b gives c and previous c gives c.
                            startItemId = (i + 1) < items.size() ? items.get(i + 1).getId() : item.getId();
                            break;
                        }
                    }
                }
            }

            scrollToItem(startItemId, result.specialReport);
        }
    }

    private void scrollToItem(String startId, SpecialReport specialReport) {
        if (TextUtils.isEmpty(startId)) {
            return;
        }

        if (listView == null || specialReport == null
                || specialReport.getIdlist().length <= 0) {
            return;
        }

        int groupCount = ArrayUtils.lengthOf(specialReport.getIdlist());

        if (listView == null) {
            return;
        }

        // If the id is the first item of the first group, the list is already there, so there is
        // no scroll and no callback.
        if (specialReport.getIdlist()[0].indexOfItem(startId) == 0) {
            return;
        }

        // groupIndex advances only when the following group has items; otherwise the search stops
        // at the current group.
        int groupIndex = 0;
        int tagIndex = 0;
        for (IdsAndItems group : specialReport.getIdlist()) {
            if (ArrayUtils.isArrayEmpty(group.newslist)) {
                continue;
            }

            tagIndex = group.indexOfItem(startId);
            if (tagIndex != -1) {
                break;
            }

            // only move on while the next group still has items
            if (groupCount > groupIndex + 1
                    && !ArrayUtils.isArrayEmpty(specialReport.getIdlist()[groupIndex + 1].newslist)) {
                groupIndex++;
            } else {
                break;
            }
        }

        // item not found: position at the group itself
        if (tagIndex == -1) {
            tagIndex = 0;
        }

        int position = 0;
        int top = 0;
        // Group 0, child 0 is the top of the list, so nothing is selected and no callback fires.
        if ((groupIndex != 0) || (tagIndex != 0)) {
            try {
                // Child index 0 is treated as the group row, not its first child. For example,
                // group 2, child 3 packs a child position, and getFlatListPosition turns that into
                // a flat row.
                long groupPos = (tagIndex == 0)
                        ? ExpandableListView.getPackedPositionForGroup(groupIndex)
                        : ExpandableListView.getPackedPositionForChild(groupIndex, tagIndex);

                int flatPosition = listView.getFlatListPosition(groupPos);
                int padding = listView.getResources().getDimensionPixelSize(R.dimen.zhuanti_header_padding);
                top = padding + DeviceUtils2.getStatusBarHeight(listView.getContext());
                position = flatPosition;
            } catch (Exception e) {
                e.printStackTrace();
            }

            listView.setSelectionFromTop(position, top);

            if (scrollListener != null) {
                scrollListener.onScrollEnd(true);
            }
        }
    }

    public interface ScrollEndListener {
        void onScrollEnd(boolean success);
    }
}
