/*
 * Keeps the focus list current when a "focus_list_refresh_action" broadcast arrives, working on
 * the owning activity's adapter and the cache. A removal drops the matching followed tag. If none
 * remain, the activity switches to its list or empty state depending on cached history. An
 * addition looks the tag up in the cache and puts it at the top. Both paths then rebuild the
 * history rows and redraw.
 */
package com.tencent.reading.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.cache.FocusTag;
import com.tencent.reading.model.pojo.SyncFocusItem;

public class FoucusListActivity$FocusReceiver extends BroadcastReceiver {
    /**
     * Owning activity; its adapter, account id and state methods are used directly.
     */
    final FoucusListActivity activity;
    /**
     * This field and the two below hold values from the latest broadcast only; each onReceive
     * overwrites them before use.
     */
    private FocusTag focusTag;
    private boolean opIsAdd;
    private String refreshId;

    public FoucusListActivity$FocusReceiver(FoucusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SyncFocusItem syncFocusItem;
        if (intent != null) {
            boolean isFocusListActionId = "focus_list_refresh_action".equals(intent.getAction());
            try {
                if (isFocusListActionId) {
                    this.refreshId = intent.getStringExtra("focus_list_refresh_id");
                    this.opIsAdd = intent.getBooleanExtra("focus_list_op_type", false);
                    // A missing or empty id makes the broadcast a no-op, skipping even the history
                    // reload and redraw.
                    if (this.refreshId != null && !"".equals(this.refreshId)) {
                        int i;
                        if (!this.opIsAdd) {
                            // Scans from the end and stops at the first id match, so with
                            // duplicate ids only the last one is removed.
                            for (i = this.activity.adapter.getListAdapter().getCount() - 1; i >= 0; i--) {
                                syncFocusItem = (SyncFocusItem) this.activity.adapter.getListAdapter().getItem(i);
                                if (syncFocusItem != null && syncFocusItem.getTagid().equals(this.refreshId)) {
                                    this.activity.adapter.getListAdapter().getItemList().remove(i);
                                    break;
                                }
                            }
                            // Once the last followed tag is gone, the page shows the list only if
                            // cached history still has entries, otherwise the empty view.
                            if (this.activity.adapter.getListAdapter().getItemList().size() == 0) {
                                if (CacheManager.getInstance().getFocusHistory(this.activity.getAccountId()).size() > 0) {
                                    this.activity.hideEditAndShowList();
                                } else {
                                    this.activity.showEmptyView();
                                }
                            }
                        } else {
                            // The id is trimmed before lookup; if the cache has no such tag
                            // nothing is inserted, yet the edit button is still made visible.
                            this.focusTag = CacheManager.getInstance().findFocusTag(this.activity.getAccountId(), this.refreshId.trim());
                            if (!(this.focusTag == null || this.activity.adapter.getListAdapter() == null)) {
                                syncFocusItem = new SyncFocusItem(String.valueOf(this.focusTag.getTagId()), this.focusTag.getTagName());
                                // Relies on SyncFocusItem equality to avoid listing a tag twice; a
                                // new tag goes to index 0, ahead of the others.
                                if (!this.activity.adapter.getListAdapter().getItemList().contains(syncFocusItem)) {
                                    this.activity.adapter.getListAdapter().getItemList().add(0, syncFocusItem);
                                }
                            }
                            this.activity.setEditButtonVisible(true);
                        }
                        // Runs for both add and remove so the rows after the first three entries
                        // match the cached history.
                        this.activity.reloadHistory();
                        this.activity.adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
