/*
 * Scrolls a special-report tree list once, after the first successful data load, to a starting
 * item. The target id comes from the launch Bundle. It is start_item_id when that is present;
 * otherwise it is the item that follows previous_click_item_id in the report's news list.
 * onDataLoaded is gated by a remote config flag and by the located flag. scrollToItem then finds
 * the group and child index in the report's id groups, turns them into a flat list position and
 * selects that row. It also notifies the ScrollEndListener.
 */
package com.tencent.reading.rss.special3;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.util.ListUtils;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special2.SpecialListResult;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;

import java.util.Collection;
import java.util.List;

public class SpecialListScrollHelper {

    /**
     * Bundle.getString can replace these defaults with null; every later check uses
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String startItemId = "";

    private String previousClickItemId = "";

    /**
     * Once this is set, later calls to onDataLoaded never scroll again, even if the first attempt
     * found no matching item.
     */
    private boolean located = false;

    private ScrollEndListener scrollEndListener;

    private PullRefreshIphoneTreeView listView;

    public interface ScrollEndListener {
        void onScrollEnd(boolean z);
    }

    public SpecialListScrollHelper(PullRefreshIphoneTreeView pullRefreshIphoneTreeView, Bundle bundle, ScrollEndListener listener) {
        this.listView = pullRefreshIphoneTreeView;
        this.scrollEndListener = listener;
        if (bundle != null) {
            this.startItemId = bundle.getString("start_item_id");
            this.previousClickItemId = bundle.getString("previous_click_item_id");
        }
    }

    public void onDataLoaded(SpecialListResult result) {
        // When the config flag is off, located stays false, so each later load checks the flag
        // again.
        if (!DetailRemoteConfig2Holder.load(AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class).getConfig()).isSpecialListLocationEnable()) {
            return;
        }
        if (!this.located && 0 == result.errorCode && !result.isEmpty() && !this.located) {
            // located is set before the lookup, so a result with no error, whose ids do not match,
            // still uses up the single attempt.
            this.located = true;
            if (!TextUtils.isEmpty(this.startItemId)) {
                scrollToItem(this.startItemId, result.specialReport);
            } else if (!TextUtils.isEmpty(this.previousClickItemId)) {
                List<Item> list = result.specialReport.getNewslist();
                if (CollectionUtils.isEmpty((Collection) list)) {
                    return;
                }
                // Locate the item that follows the previously clicked one
                for (int i = 0; i < list.size(); i++) {
                    Item item = list.get(i);
                    if (TextUtils.equals(item.getId(), this.previousClickItemId)) {
                        // Example: if the clicked item is at index 2 of 5, the target is index 3.
                        // If the clicked item is last (index 4), the target is that same item. If
                        // the clicked id is missing from the list, nothing scrolls.
                        int next = i + 1;
                        if (next < list.size()) {
                            this.startItemId = list.get(next).getId();
                        } else {
                            this.startItemId = item.getId();
                        }
                        scrollToItem(this.startItemId, result.specialReport);
                        return;
                    }
                }
            }
        }
    }

    private void scrollToItem(String str, SpecialReport specialReport) {
        if (!TextUtils.isEmpty(str)) {
            if (this.listView == null || specialReport == null || specialReport.getIdlist().length <= 0) {
                return;
            }
            if (this.listView != null) {
                int length = ArrayUtils.safeLength(specialReport.getIdlist());
                // An item already at index 0 of the first group is on the top row, so there is
                // nothing to do. An item missing from the first group gives -1 and goes on to the
                // search.
                if (specialReport.getIdlist()[0].indexOfItem(str) != 0) {
                    int groupPosition = 0;
                    int childPosition = 0;
                    int flatPosition;
                    // Walks the non-empty groups until the item is found or the next group is missing or empty
                    for (IdsAndItems group : specialReport.getIdlist()) {
                        if (!ListUtils.isEmpty(group.newslist)) {
                            int indexOfItem = group.indexOfItem(str);
                            if (indexOfItem != -1) {
                                childPosition = indexOfItem;
                                break;
                            } else if (length <= groupPosition + 1 || ArrayUtils.isEmpty(specialReport.getIdlist()[groupPosition + 1].newslist)) {
                                break;
                            } else {
                                groupPosition++;
                            }
                        }
                    }
                    // A result of (0,0) means the first row, so there is no scroll and no listener
                    // call.
                    if (groupPosition != 0 || childPosition != 0) {
                        int offsetTop = 0;
                        try {
                            // A target at child index 0 selects its group header instead of the
                            // first child row. For example, (1,0) scrolls to group 1's header.
                            long packedPosition = childPosition == 0 ? ExpandableListView.getPackedPositionForGroup(groupPosition) : ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
                            flatPosition = this.listView.getFlatListPosition(packedPosition);
                            // The row is placed below the top by the title bar height plus the
                            // status bar height.
                            offsetTop = this.listView.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.titlebar_layout_height) + MobileUtil.getStatusBarHeight(this.listView.getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If anything in the try block throws, offsetTop is still 0 at that
                            // point, so the list goes to the very top.
                            flatPosition = 0;
                        }
                        this.listView.setSelectionFromTop(flatPosition, offsetTop);
                        if (this.scrollEndListener != null) {
                            // The listener is called only after a scroll was actually requested,
                            // and it always receives true.
                            this.scrollEndListener.onScrollEnd(true);
                        }
                    }
                }
            }
        }
    }
}
