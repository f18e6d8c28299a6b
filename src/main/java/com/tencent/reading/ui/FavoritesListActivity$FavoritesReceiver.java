/*
 * Broadcast handler that mirrors a favorite added or removed elsewhere into the activity's
 * cacheEntries, adapter items and page window, without notifying the adapter, so onStart's redraw
 * makes the change visible. Each intent carries an id, an add flag and, for adds, the item.
 */
package com.tencent.reading.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.cache.CacheSyncManager;
import com.tencent.reading.cache.FavorEntry;
import com.tencent.reading.model.pojo.Item;

// Keeps the list in step when a favorite is added or removed elsewhere.
public class FavoritesListActivity$FavoritesReceiver extends BroadcastReceiver {

	final FavoritesListActivity activity;
	private String refreshId;
	private boolean isAdd;
	private Item item;
	private FavorEntry entry;


	public FavoritesListActivity$FavoritesReceiver(FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && "favor_list_refresh_action".equals(intent.getAction())) {
			try {
				this.refreshId = intent.getStringExtra("favor_list_refresh_id");
				this.isAdd = intent.getBooleanExtra("favor_list_op_type", false);
				if(this.refreshId == null || "".equals(this.refreshId)) {
					return;
				}

				// Takes the activity's own monitor, the one its synchronized methods use, so these
				// edits never interleave with theirs.
				Object lock = this.activity;
				synchronized(lock) {
					if(!this.isAdd) {
						boolean found = false;

						int index;
						// Removal relies on cacheEntries and adapter items sharing positions for
						// loaded rows, so one index removes from both and the window shrinks by
						// one.
						for(index = this.activity.adapter.getCount() - 1; index >= 0; --index) {
							if(((Item)this.activity.adapter.getItems().get(index)).getId().equals(this.refreshId)) {
								this.activity.cacheEntries.remove(index);
								this.activity.adapter.getItems().remove(index);
								this.activity.offset -= 1;
								this.activity.pageEnd = this.activity.offset + 20;
								found = true;
								break;
							}
						}

						if(!found) {
							// Not among loaded rows: only the unloaded tail of cacheEntries, from
							// the adapter's count to the end, is searched.
							for(index = this.activity.cacheEntries.size() - 1; index >= this.activity.adapter.getCount(); --index) {
								if(((FavorEntry)this.activity.cacheEntries.get(index)).id.equals(this.refreshId)) {
									this.activity.cacheEntries.remove(index);
									break;
								}
							}
						}

						if(this.activity.adapter.getItems().size() == 0 && this.activity.hasMore) {
							this.activity.refreshEditHeader();
						}
					} else {
						// An add takes effect only if the store already holds the entry under the
						// current account, or the local one for guests.
						this.entry = this.activity.cacheStore.findEntry(this.refreshId, this.activity.userInfo.isAvailable()?this.activity.userInfo.getAccount():CacheSyncManager.getInstance().getLocalAccount());
						if(this.entry != null) {
							this.item = (Item)intent.getParcelableExtra("favor_list_item");
							if(this.item != null) {
								this.item.setId(CacheSyncManager.getInstance().formatId(this.item.getId()));
							}
							this.activity.cacheEntries.add(0, this.entry);
							this.activity.offset += 1;
							this.activity.pageEnd = this.activity.offset + 20;
							if(this.item != null) {
								this.activity.adapter.getItems().add(0, this.item);
							}
						}
					}
				}
			} catch (Exception ignored) {
			}

		}
	}
}
