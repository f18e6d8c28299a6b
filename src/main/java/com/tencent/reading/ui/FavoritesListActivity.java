/*
 * Activity that lists the user's favorites from a local cache index and fills gaps from the
 * network. onCreate wires views, listeners and a broadcast receiver, then loadLocalCache shows the
 * first cached page from a background thread. requestFirstPage and loadFromLastEntry send list
 * requests, while requestLoadMore reads the next cache page and fetches only missing items.
 * onHttpRecvOK picks a handler by tag and by the fromLastEntry and isLoadMore flags, and merging
 * runs in background runnables that post handler messages. offset and pageEnd form a 20-wide
 * window over the cache, the loading flag blocks overlapping requests, and an edit mode lets the
 * user delete checked rows.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheSyncManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.managers.LoadingManager;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.FavorItemsByLoadMore;
import com.tencent.reading.model.pojo.user.FavorItemsByRefresh;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.system.observer.AutoLoadCallback;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.FavoritesPullRefreshListView;
import com.tencent.reading.ui.view.FavoritesPullRefreshView;
import com.tencent.reading.ui.view.FavoritesPullToRefreshFrameLayout;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.NewsDetailUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class FavoritesListActivity extends BaseActivity implements AutoLoadCallback, RequestCallback {
   FavoritesPullRefreshListView listView;
   private FavoritesPullToRefreshFrameLayout pullFrame;
   private FavoritesPullRefreshView emptyView;
   com.tencent.reading.ui.view.TitleBar titleBar;
   private android.widget.Button delIconButton;
   private android.widget.Button delCountButton;
   private PopupWindow popupWindow;
   private android.widget.RelativeLayout rootLayout;
   private View maskView;
   private android.widget.LinearLayout popBar;

   /**
    * Shared cache singleton; it must be set before loadLocalCache, whose runnable reads it.
    */
   com.tencent.reading.cache.FavorCacheManager cacheManager;
   boolean editMode = false;
   com.tencent.reading.ui.adapter.FavoritesListAdapter adapter;
   private List<Boolean> checkedStates;
   private static final String TAG = FavoritesListActivity.class.getSimpleName();
   private float touchDownX;
   private float touchDownY;
   private String channelId = "favorites";
   /**
    * True while a list or item request is pending; requestFirstPage and requestLoadMore then post
    * message 8 or 16 instead of requesting again.
    */
   boolean loading = false;
   /**
    * Set only by the cache-load task before fetching the first page's missing items; it sends the
    * item response to handleLoadMoreItems instead of handleLoadMoreResult.
    */
   boolean isLoadMore = false;
   /**
    * Set by loadFromLastEntry so the next list response goes to handleRefreshMoreResult; every
    * response, error or cancel clears it along with isLoadMore.
    */
   private boolean fromLastEntry = false;
   /**
    * Cleared when a refresh brings an index; deleting every loaded row switches to the empty
    * header only while it is true.
    */
   boolean hasMore = false;
   boolean emptyShown = false;
   FavoritesHandler handler;
   private FavoritesListActivity$FavoritesReceiver favorReceiver;
   private boolean swipeBackEnabled = true;
   /**
    * Last index entry; its id, timestamp and id type anchor loadFromLastEntry.
    */
   com.tencent.reading.cache.FavorEntry lastEntry;
   List<Item> items;
   private List<Item> moreItems;
   /**
    * Index entries of all favorites; positions below the adapter's count line up with adapter
    * rows, which the deletion code relies on.
    */
   List<com.tencent.reading.cache.FavorEntry> cacheEntries;
   com.tencent.reading.model.pojo.PageResult<Item> pageResult;
   public com.tencent.reading.cache.FavorStore cacheStore;
   private FavorItemsByLoadMore loadMoreResult;
   FavorItemsByRefresh refreshResult;
   /**
    * How many entries of checkedStates are true, kept in step by toggleItemChecked and reset on
    * entering edit mode.
    */
   private int checkedCount = 0;
   /**
    * Count of rows shown and start of the next cache page; pageEnd is always set to offset + 20,
    * so 35 shown rows give the window 35..55.
    */
   int offset = 0;
   int pageEnd = 0;
   UserInfo userInfo;
   private boolean nightMode;
   private Properties reportProps = null;

   // Accessors used by the runnables and listeners declared in their own files.
   static void access$10700(FavoritesListActivity activity, int position) {
      activity.openItemAt(position);
   }

   static void access$10900(FavoritesListActivity activity, FavorItemsByRefresh refresh) {
      // Invoked by the $16 and $17 background tasks, so the merge runs off the main thread.
      activity.applyRefreshResult(refresh);
   }

   static void access$11000(FavoritesListActivity activity, boolean success) {
      activity.setEmptyLoading(success);
   }

   static void access$11100(FavoritesListActivity activity, Item[] items) {
      // Invoked by the $19 task with items fetched for missing cache ids.
      activity.appendItems(items);
   }

   static void access$11900(FavoritesListActivity activity, FavorItemsByRefresh refresh) {
      // Invoked by the $18 task; the refresh-shaped response is applied as an appended page.
      activity.applyLoadMoreResult(refresh);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initNightMode(this.getIntent());
      this.initViews(savedInstanceState);
      this.initAdapter();
      this.bindListeners();
      this.initPullTimeTags();
      this.initTitleAndLogin();
      this.registerFavorReceiver();
      // The handler exists before loadLocalCache, whose background task posts to it;
      // initTitleAndLogin has already set userInfo, which that task also reads.
      this.handler = new FavoritesHandler(this);
      com.tencent.reading.system.observable.AppObservable.getInstance().register(this);
      this.cacheManager = com.tencent.reading.cache.FavorCacheManager.getInstance();
      this.cacheStore = this.cacheManager.getStore();
      com.tencent.reading.job.image.ImageLoader.getInstance().setPriority((String)null, JobPriority.DEFAULT);
      this.loadLocalCache();
      this.reportProps = new PropertiesSafeWrapper();
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Redraws rows on each start so changes the receiver made to adapter items, which it makes
      // without notifying, become visible.
      if(this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if(this.adapter != null) {
         this.adapter.release();
      }

      if(this.favorReceiver != null) {
         // unregisterReceiver throws IllegalArgumentException for a receiver that is not
         // registered, so any failure here is ignored.
         try {
            this.unregisterReceiver(this.favorReceiver);
         } catch (Exception ignored) {
         }
      }

      com.tencent.reading.system.observable.AppObservable.getInstance().unregister(this);
      com.tencent.reading.job.image.ImageLoader.getInstance().cancel("tag_favor_list");
   }

   private void bindListeners() {
      // Each listener holds this activity; list, footer and empty-view refreshes reach
      // requestFirstPage or requestLoadMore through the $1$1, $2$1 and $4$1 runnables.
      this.listView.setOnRefreshListener(new FavoritesRefreshListener(this));
      this.listView.setOnClickFootViewListener(new FavoritesFootViewClickListener(this));
      this.listView.setOnItemClickListener(new FavoritesItemClickListener(this));
      this.emptyView.setOnRefreshListener(new FavoritesEmptyRefreshListener(this));
      this.pullFrame.setRetryButtonClickedListener(new FavoritesRetryClickListener(this));
      this.emptyView.setLoginButtonClickedListener(new FavoritesEmptyLoginClickListener(this));
      this.listView.setLoginButtonClickedListener(new FavoritesListLoginClickListener(this));
      this.titleBar.setTopClickListener(new FavoritesTopClickListener(this));
      this.titleBar.setBackClickListener(new FavoritesBackClickListener(this));
      this.titleBar.setLeftBtnClickListener(new FavoritesLeftBtnClickListener(this));
      this.titleBar.setEditClickListener(new FavoritesEditClickListener(this));
      this.popBar.setOnClickListener(new FavoritesPopBarClickListener(this));
   }

   final void showFirstPage() {
      // Replaces the adapter's rows with items and moves the window past them: 20 items give
      // offset 20 and pageEnd 40.
      this.offset = this.items.size();
      this.pageEnd = this.offset + 20;
      this.adapter.setItems(this.items);
      this.adapter.notifyDataSetChanged();
      this.pullFrame.setListStatus(0);
      this.listView.setFootViewAddMore(true, true, false);
   }

   final void showNextPage() {
      // Appends moreItems and advances the window by their count: offset 20 plus 15 new rows gives
      // offset 35 and pageEnd 55.
      this.offset += this.moreItems.size();
      this.pageEnd = this.offset + 20;
      this.adapter.appendItems(this.moreItems);
      this.adapter.notifyDataSetChanged();
      this.pullFrame.setListStatus(0);
      this.listView.setFootViewAddMore(true, true, false);
   }

   final void gotoLogin() {
      // Request code 101 is what onActivityResult checks to reload after a successful login.
      LoginActivity.prepareLogin(this);
      Intent loginIntent = new Intent(this, LoginActivity.class);
      this.startActivityForResult(loginIntent, 101);
   }

   final void toggleItemChecked(View view, int position) {
      // The row's tag must be its view holder, and checkedStates must come from enterEditMode,
      // with one flag per row.
      com.tencent.reading.ui.adapter.FavoritesViewHolder holder = (com.tencent.reading.ui.adapter.FavoritesViewHolder)view.getTag();
      if(this.checkedStates.get(position).booleanValue()) {
         --this.checkedCount;
         this.checkedStates.set(position, false);
      } else {
         ++this.checkedCount;
         this.checkedStates.set(position, true);
      }

      this.adapter.updateCheckState(view, holder.checkView, position);
      // The bottom bar is enabled and labelled "(n)" only while at least one row is checked.
      if(this.checkedCount > 0) {
         this.popBar.setEnabled(true);
         this.delCountButton.setText("(" + this.checkedCount + ")");
      } else {
         this.popBar.setEnabled(false);
         this.delCountButton.setText("");
      }

   }

   private void exitEditMode() {
      this.editMode = false;
      this.listView.setLoginBtnEnable(true);
      this.listView.setHasHeader(true);
      this.delCountButton.setEnabled(true);
      this.titleBar.setIfHideBackBtn(false);
      this.titleBar.setEditText(R.string.string_edit_favorites__text);
      this.titleBar.setTitleText(this.getResources().getString(R.string.my_favorites_login));
      this.themeSettingsHelper.setBackgroundColor(this, this.listView, R.color.timeline_home_bg_color);
      this.themeSettingsHelper.setListSelector(this, this.listView, R.drawable.list_selector);
      this.adapter.setEditMode(this.editMode);
      this.adapter.notifyDataSetChanged();
   }

   private void enterEditMode() {
      this.editMode = true;
      this.checkedCount = 0;
      this.listView.setHasHeader(false);
      this.listView.setLoginBtnEnable(false);
      this.titleBar.setIfHideBackBtn(true);
      this.titleBar.setEditText(R.string.string_cancel_favorites__text);
      this.popBar.setEnabled(false);
      this.delCountButton.setText("");
      // Check flags are reset here, so deleteChecked calls this method after removals to realign
      // flags with the shifted positions.
      this.adapter.resetCheckStates();
      this.checkedStates = this.adapter.getCheckStates();
      this.adapter.setEditMode(this.editMode);
      this.adapter.notifyDataSetChanged();
   }

   final void toggleEditMode() {
      if(this.editMode) {
         // toggleBottomBar only flips the popup, so it is called exactly once per switch to keep
         // the bar shown just during edit mode.
         this.toggleBottomBar();
         this.exitEditMode();
      } else {
         this.enterEditMode();
         this.toggleBottomBar();
      }

   }

   final synchronized void deleteChecked() {
      if(this.checkedCount > 0) {
         Properties properties = new PropertiesSafeWrapper();
         properties.put("checked_count", this.checkedCount);
         ReportManager.report(this, "boss_favorites_list_click_del_btn", properties);
         if(this.checkedStates.size() > 0) {
            ArrayList ids = new ArrayList();

            // Walks from the end so removing a row never shifts positions still to be visited:
            // checked rows 1 and 3 are removed as 3, then 1.
            for(int index = this.checkedStates.size() - 1; index >= 0; --index) {
               if(this.checkedStates.get(index).booleanValue()) {
                  ids.add(((Item)this.adapter.getItems().get(index)).getId());
                  this.cacheManager.removeItem(((Item)this.adapter.getItems().get(index)).getId());
                  this.adapter.getItems().remove(index);
                  // The same index is removed from cacheEntries, relying on its positions matching
                  // the adapter's.
                  this.cacheEntries.remove(index);
               }
            }

            // The ids are recorded with type 2 under the current account; only a logged-in account
            // is synced right away.
            if(this.userInfo.isAvailable()) {
               this.cacheStore.updateFavorites(ids, 2, this.userInfo.getAccount());
               CacheSyncManager.getInstance().sync();
            } else {
               this.cacheStore.updateFavorites(ids, 2, CacheSyncManager.getInstance().getLocalAccount());
            }

            // The window shrinks by the number removed: offset 20 with 3 deleted becomes 17,
            // pageEnd 37.
            this.offset -= this.checkedCount;
            this.pageEnd = this.offset + 20;
         }

         // When every loaded row was deleted and hasMore is true, edit mode ends and the empty
         // header shows; otherwise edit mode restarts with fresh flags.
         if(this.checkedCount == this.checkedStates.size() && this.hasMore) {
            this.toggleBottomBar();
            this.exitEditMode();
            this.refreshEditHeader();
         } else {
            this.enterEditMode();
         }
      }

   }

   final void refreshEditHeader() {
      // Hides the edit button and sets list status 1; the empty view shows its header only for a
      // logged-in user.
      this.titleBar.setIfHideEditBtn(true);
      if(!this.userInfo.isAvailable()) {
         this.emptyView.setHasHeader(false);
      } else {
         this.emptyView.setHasHeader(true);
      }

      this.pullFrame.setListStatus(1);
   }

   private void setEmptyLoading(boolean success) {
      // Ends the pull-to-refresh on whichever view emptyShown selects, passing whether the load
      // succeeded.
      if(this.emptyShown) {
         this.emptyView.onRefreshComplete(success);
      } else {
         this.listView.onRefreshComplete(success);
      }

   }

   private void setLoginState(boolean notLoggedIn) {
      this.pullFrame.setLogin(!notLoggedIn);
   }

   private void initPullTimeTags() {
      this.listView.setPullTimeTag(this.getChannelId());
      // The empty view's tag is the channel id plus "EMPTY", keeping it apart from the list's tag.
      this.emptyView.setPullTimeTag(this.getChannelId() + "EMPTY");
      this.pullFrame.setListStatus(3);
   }

   private void openItemAt(int position) {
      Intent intent = new Intent();
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if the target activity already runs in the
      // task, the activities above it are closed.
      intent.addFlags(67108864);
      if(this.adapter != null && position >= 0) {
         Item item = (Item)this.adapter.getItemAt(position);
         if(item != null) {
            Class<?> detailClass = NewsDetailUtils.getDetailActivityClass(item);
            // Items with no detail activity class are ignored; others report the read and open
            // with the item, channel, source label and a 1-based position, so row 0 is sent as
            // "1".
            if(detailClass != null) {
               this.reportProps.setProperty("key_favourite_news_id", item.getId());
               ReportManager.report(this, "boss_favorites_read_news", this.reportProps);
               Bundle bundle = new Bundle();
               bundle.putParcelable("com.tencent.reading.detail", item);
               bundle.putString("com.tencent_news_detail_chlid", this.channelId);
               bundle.putString("com.tencent.reading.newsdetail", this.getDetailSource());
               bundle.putString("com.tencent_news_list_item", "" + (position + 1));
               intent.putExtras(bundle);
               intent.setClass(this, NewsDetailUtils.getDetailActivityClass(item));
               this.startActivity(intent);
            }
         }
      }

   }

   private void registerFavorReceiver() {
      // Listens only for the favor-list refresh action; onDestroy unregisters it.
      this.favorReceiver = new FavoritesListActivity$FavoritesReceiver(this);
      IntentFilter filter = new IntentFilter("favor_list_refresh_action");
      this.registerReceiver(this.favorReceiver, filter);
   }

   final void reloadFromServer() {
      // Sets list status 3, then asks for the first page on a background thread, where
      // requestFirstPage declines if a request is pending.
      this.pullFrame.setListStatus(3);
      TaskManager.runInBackground(new FavoritesListActivity$13(this));
   }

   private void loadLocalCache() {
      // Also rerun from onActivityResult after login, reloading the cache for the new account.
      TaskManager.runInBackground(new FavoritesListActivity$14(this));
   }

   private void requestPage(int num, String id, long timestamp, int idType) {
      // Marks loading before dispatch so the next synchronized caller sees it at once; the
      // response or error path clears it.
      this.loading = true;
      TaskManager.runInBackground(new FavoritesListActivity$15(this, num, id, timestamp, idType));
   }

   final synchronized void loadFromLastEntry() {
      // Pages on from the last known entry, 200 items at a time; it does nothing without an anchor
      // and, unlike requestFirstPage, does not check the loading flag.
      if(this.lastEntry != null) {
         this.fromLastEntry = true;
         this.requestPage(200, this.lastEntry.id, this.lastEntry.timestamp, this.lastEntry.idType);
      }

   }

   final synchronized void requestFirstPage() {
      if(this.loading) {
         this.handler.sendEmptyMessage(8);
      } else {
         // An empty id with timestamp 0 and id type 0 asks for the list from its start, 200 items.
         this.requestPage(200, "", 0L, 0);
      }

   }

   final synchronized void requestLoadMore() {
      if(this.loading) {
         this.handler.sendEmptyMessage(16);
      } else {
         this.loading = true;
         // Reads the next 20-wide cache window: missing ids are fetched and loading stays set
         // until the response, cached rows post message 128 at once, and an empty page posts 64
         // for a logged-in user or 32 for a guest.
         this.pageResult = this.cacheManager.getPage(this.offset, this.pageEnd);
         this.moreItems = this.pageResult.getItems();
         if(this.pageResult.getMissingIds() != null && this.pageResult.getMissingIds().length() > 0) {
            HttpCommand command = ApiRequestFactory.getInstance().getFavorListItems(this.pageResult.getMissingIds());
            TaskManager.sendRequest(command, this);
         } else if(this.moreItems.size() > 0) {
            this.loading = false;
            this.handler.sendEmptyMessage(128);
         } else if(this.userInfo.isAvailable()) {
            this.handler.sendEmptyMessage(64);
         } else {
            this.handler.sendEmptyMessage(32);
            this.loading = false;
         }
      }

   }

   public void scrollToTop() {
      if(this.listView != null) {
         this.listView.setSelection(0);
      }

   }

   private synchronized void appendItems(Item[] newItems) {
      // Merges the fetched items into the window offset..pageEnd with flag true and posts message
      // 128 for the new rows.
      this.moreItems = this.cacheManager.mergeItems(this.offset, this.pageEnd, newItems, true);
      this.loading = false;
      this.handler.sendEmptyMessage(128);
   }

   private synchronized void applyRefreshResult(FavorItemsByRefresh refresh) {
      // Rebuilds the index with flag false (the append path passes true), drops ids the server
      // reports lost, then resets the window to 0..20 and merges the first page; message 512
      // follows when rows exist, else message 4, and loading is cleared on every path.
      this.cacheEntries = this.cacheManager.updateIndex(refresh.getIndex(), false);
      this.removeLostIds(refresh.getListitems_lost());
      if(refresh.getListitems_lost() != null && refresh.getListitems_lost().length > 0) {
         this.removeLostIds(refresh.getListitems_lost());
      }

      if(this.cacheEntries != null && this.cacheEntries.size() > 0) {
         this.lastEntry = this.cacheEntries.get(this.cacheEntries.size() - 1);
         Item[] listitems = refresh.getListitems();
         this.offset = 0;
         this.pageEnd = this.offset + 20;
         this.items = this.cacheManager.mergeItems(this.offset, this.pageEnd, listitems, false);
         if(this.items != null && this.items.size() > 0) {
            this.handler.sendEmptyMessage(512);
         } else {
            this.handler.sendEmptyMessage(4);
         }
      } else {
         this.handler.sendEmptyMessage(4);
      }

      this.loading = false;
   }

   private synchronized void applyLoadMoreResult(FavorItemsByRefresh refresh) {
      // Like applyRefreshResult but merges into the current window as moreItems, posting message
      // 128, or message 32 when nothing merged or the index is empty.
      this.cacheEntries = this.cacheManager.updateIndex(refresh.getIndex(), true);
      if(refresh.getListitems_lost() != null && refresh.getListitems_lost().length > 0) {
         this.removeLostIds(refresh.getListitems_lost());
      }

      if(this.cacheEntries != null && this.cacheEntries.size() > 0) {
         this.lastEntry = this.cacheEntries.get(this.cacheEntries.size() - 1);
         Item[] listitems = refresh.getListitems();
         this.moreItems = this.cacheManager.mergeItems(this.offset, this.pageEnd, listitems, false);
         if(this.moreItems != null && this.moreItems.size() > 0) {
            this.handler.sendEmptyMessage(128);
         } else {
            this.handler.sendEmptyMessage(32);
         }
      } else {
         this.handler.sendEmptyMessage(32);
      }

      this.loading = false;
   }

   private synchronized void setLoading(boolean loading) {
      this.loading = loading;
   }

   private synchronized void removeLostIds(String[] lostIds) {
      try {
         // Indexes entries by id so each lost id costs one map lookup; null entries or ids are
         // skipped. Removed ids are marked with type 2 in the store and synced when logged in. Any
         // exception is swallowed, leaving whatever was already removed.
         if(lostIds != null && this.cacheEntries != null && this.cacheEntries.size() > 0) {
            ArrayList removedIds = new ArrayList();
            ArrayList removedEntries = new ArrayList();
            HashMap entriesById = new HashMap();
            Iterator iterator = this.cacheEntries.iterator();

            while(iterator.hasNext()) {
               com.tencent.reading.cache.FavorEntry entry = (com.tencent.reading.cache.FavorEntry)iterator.next();
               if(entry != null && entry.id != null) {
                  entriesById.put(entry.id, entry);
               }
            }

            String[] idArray = lostIds;
            int count = lostIds.length;

            for(int index = 0; index < count; ++index) {
               String id = idArray[index];
               if(id != null && entriesById.containsKey(id)) {
                  removedIds.add(id);
                  removedEntries.add(entriesById.get(id));
               }
            }

            if(removedIds.size() > 0) {
               this.cacheEntries.removeAll(removedEntries);
            }

            if(this.userInfo.isAvailable()) {
               this.cacheStore.updateFavorites(removedIds, 2, this.userInfo.getAccount());
               CacheSyncManager.getInstance().sync();
            } else {
               this.cacheStore.updateFavorites(removedIds, 2, CacheSyncManager.getInstance().getLocalAccount());
            }
         }
      } catch (Exception ignored) {
      }

   }

   private void handleRefreshResult() {
      // In edit mode the response is dropped apart from clearing loading, so the rows and their
      // check flags stay as they are.
      if(this.editMode) {
         this.setLoading(false);
      } else {
         this.setEmptyLoading(true);
         if(this.refreshResult != null) {
            // Codes "0" and "-2" with a non-empty index apply on a background task; "1" applies
            // too, with the index unchecked; "-1" resets LoadingManager and opens login; other
            // codes only clear loading. An empty index posts message 4.
            if(!this.refreshResult.getRet().equals("0") && !this.refreshResult.getRet().equals("-2")) {
               if(this.refreshResult.getRet().equals("1")) {
                  TaskManager.runInBackground(new FavoritesListActivity$17(this));
               } else {
                  if(this.refreshResult.getRet().equals("-1")) {
                     LoadingManager.reset();
                     this.gotoLogin();
                  }

                  this.setLoading(false);
               }
            } else if(this.refreshResult.getIndex() != null && this.refreshResult.getIndex().length > 0) {
               this.hasMore = false;
               TaskManager.runInBackground(new FavoritesListActivity$16(this));
            } else {
               this.handler.sendEmptyMessage(4);
               this.setLoading(false);
            }
         } else {
            // A null result sets list status 2 and clears loading without touching rows.
            this.pullFrame.setListStatus(2);
            this.setLoading(false);
         }
      }

   }

   private void handleRefreshMoreResult() {
      // Handles responses to loadFromLastEntry: "0" or "-2" with an index append via the $18 task,
      // "-1" opens login, and every other case posts message 32 and clears loading; a null result
      // just restores the footer.
      if(this.refreshResult != null) {
         if(!this.refreshResult.getRet().equals("0") && !this.refreshResult.getRet().equals("-2")) {
            if(this.refreshResult.getRet().equals("1")) {
               this.handler.sendEmptyMessage(32);
               this.setLoading(false);
            } else if(this.refreshResult.getRet().equals("-1")) {
               LoadingManager.reset();
               this.gotoLogin();
               this.setLoading(false);
            } else {
               this.handler.sendEmptyMessage(32);
               this.setLoading(false);
            }
         } else if(this.refreshResult.getIndex() != null && this.refreshResult.getIndex().length > 0) {
            TaskManager.runInBackground(new FavoritesListActivity$18(this));
         } else {
            this.handler.sendEmptyMessage(32);
            this.setLoading(false);
         }
      } else {
         this.listView.setFootViewAddMore(true, true, false);
         this.setLoading(false);
      }

   }

   private void handleLoadMoreResult() {
      // Handles item fetches from requestLoadMore: "0" and "1" count as success; lost ids are
      // dropped first, items append via the $19 task, and an empty list restores the footer.
      // Failure sets the footer to (false, true, true), as the error callback does.
      if(this.loadMoreResult != null && (this.loadMoreResult.getRet().equals("0") || this.loadMoreResult.getRet().equals("1"))) {
         if(this.loadMoreResult.getListitems_lost() != null && this.loadMoreResult.getListitems_lost().length > 0) {
            this.removeLostIds(this.loadMoreResult.getListitems_lost());
         }

         if(this.loadMoreResult.getListitems() != null && this.loadMoreResult.getListitems().length > 0) {
            Item[] listitems = this.loadMoreResult.getListitems();
            TaskManager.runInBackground(new FavoritesListActivity$19(this, listitems));
         } else {
            this.listView.setFootViewAddMore(true, true, false);
            this.setLoading(false);
         }
      } else {
         this.listView.setFootViewAddMore(false, true, true);
         this.setLoading(false);
      }

   }

   private void handleLoadMoreItems() {
      // Handles item fetches for the cached first page: only "0" is accepted, and the items
      // replace the first page via the $20 task.
      if(this.loadMoreResult != null && "0".equals(this.loadMoreResult.getRet())) {
         if(this.loadMoreResult.getListitems_lost() != null && this.loadMoreResult.getListitems_lost().length > 0) {
            this.removeLostIds(this.loadMoreResult.getListitems_lost());
         }

         if(this.loadMoreResult.getListitems() != null && this.loadMoreResult.getListitems().length > 0) {
            Item[] listitems = this.loadMoreResult.getListitems();
            TaskManager.runInBackground(new FavoritesListActivity$20(this, listitems));
         }
      }

   }

   @Override
   public void onHttpRecvOK(HttpCommand command, Object result) {
      // The flags chosen at request time select the handler; both are cleared after every
      // response, so each applies to a single request.
      if(command.getHttpTag().equals(HttpTag.GET_FAVOR_LIST)) {
         this.refreshResult = null;
         this.refreshResult = (FavorItemsByRefresh)result;
         if(this.fromLastEntry) {
            this.handleRefreshMoreResult();
         } else {
            this.handleRefreshResult();
         }
      } else if(command.getHttpTag().equals(HttpTag.GET_FAVOR_LIST_ITEMS)) {
         this.loadMoreResult = (FavorItemsByLoadMore)result;
         if(this.isLoadMore) {
            this.handleLoadMoreItems();
         } else {
            this.handleLoadMoreResult();
         }
      }

      this.isLoadMore = false;
      this.fromLastEntry = false;
   }

   @Override
   public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode code, String message) {
      this.setLoading(false);
      // A first-page list failure keeps existing rows with the footer set to (false, true, true),
      // or sets list status 2 when there are none; item fetches and last-entry pages only change
      // the footer.
      if(command.getHttpTag().equals(HttpTag.GET_FAVOR_LIST) && !this.fromLastEntry) {
         this.setEmptyLoading(false);
         if(this.adapter.getCount() > 0) {
            this.pullFrame.setListStatus(0);
            this.listView.setFootViewAddMore(false, true, true);
         } else {
            this.pullFrame.setListStatus(2);
         }
      } else if(command.getHttpTag().equals(HttpTag.GET_FAVOR_LIST_ITEMS) || this.fromLastEntry) {
         this.listView.setFootViewAddMore(false, true, true);
      }

      this.isLoadMore = false;
      this.fromLastEntry = false;
   }

   @Override
   public void onHttpRecvCancelled(HttpCommand command) {
      this.setLoading(false);
      // Like the error path, except an empty list keeps its status and a cancelled item fetch sets
      // the footer to (true, true, true).
      if(command.getHttpTag().equals(HttpTag.GET_FAVOR_LIST) && !this.fromLastEntry) {
         this.setEmptyLoading(false);
         if(this.adapter.getCount() > 0) {
            this.pullFrame.setListStatus(0);
         }
      } else if(command.getHttpTag().equals(HttpTag.GET_FAVOR_LIST_ITEMS)) {
         if(this.listView != null) {
            this.listView.setFootViewAddMore(true, true, true);
         }
      }

      this.isLoadMore = false;
      this.fromLastEntry = false;
   }

   @Override
   public void onStateChanged(LoadEvent event) {
      if(this.listView != null) {
         this.listView.setAutoLoading(true);
      }

      // Switches display only on an actual change from the mode read in initNightMode: 0 for
      // night, 1 for day.
      if(this.adapter != null && this.listView != null && this.nightMode != event.isNightMode()) {
         this.nightMode = event.isNightMode();
         if(event.isNightMode()) {
            this.adapter.setDisplayMode(0);
         } else {
            this.adapter.setDisplayMode(1);
         }
      }

   }

   private void initNightMode(Intent intent) {
      com.tencent.reading.system.observable.AppObservable observable = com.tencent.reading.system.observable.AppObservable.getInstance();
      // Seeds nightMode from the current app state so onStateChanged reacts only to later changes.
      LoadEvent event = observable.getCurrentEvent();
      this.nightMode = event.isNightMode();
   }

   @Override
   public void applyTheme() {
      if(this.titleBar != null) {
         this.titleBar.applyTheme(this);
      }

      if(this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

      if(this.rootLayout != null) {
         this.themeSettingsHelper.setBackgroundColor(this, this.rootLayout, R.color.timeline_home_bg_color);
      }

      if(this.pullFrame != null) {
         this.pullFrame.applyTheme();
      }

      this.themeSettingsHelper.setBackgroundDrawable((Context)this, (View)this.delIconButton, R.drawable.favor_del_icon);
      this.themeSettingsHelper.setBackgroundColor(this, this.maskView, R.color.mask_page_color);
      this.themeSettingsHelper.setBackgroundColor(this, this.listView, R.color.timeline_home_bg_color);
   }

   private void initAdapter() {
      this.adapter = new com.tencent.reading.ui.adapter.FavoritesListAdapter(this, this.listView);
      this.listView.setAdapter(this.adapter);
   }

   private void initViews(Bundle savedInstanceState) {
      this.setContentView(R.layout.favorites_layout);
      this.rootLayout = (android.widget.RelativeLayout)this.findViewById(R.id.favorites_layout);
      this.maskView = this.findViewById(R.id.mask_view);
      // The list and empty views are children of the pull frame, fetched from it rather than by
      // id.
      this.pullFrame = (FavoritesPullToRefreshFrameLayout)this.findViewById(R.id.favorites_list_content);
      this.listView = this.pullFrame.getPullToRefreshListView();
      this.emptyView = this.pullFrame.getmEmptyPullRefreshView();
      this.titleBar = (com.tencent.reading.ui.view.TitleBar)this.findViewById(R.id.title_bar);
      // The popup bar is built here because bindListeners, which runs later, attaches a click
      // listener to it.
      this.initPopupBar();
      this.listView.setAutoLoading(true);
   }

   private void initPopupBar() {
      this.popBar = (android.widget.LinearLayout)View.inflate(this, R.layout.favorites_pop_bar, null);
      this.delIconButton = (android.widget.Button)this.popBar.findViewById(R.id.del_icon);
      this.delCountButton = (android.widget.Button)this.popBar.findViewById(R.id.del_count_text);
      this.popBar.setEnabled(false);
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; being unfocusable leaves key
      // events with the activity, so the back key still reaches onKeyUp.
      this.popupWindow = new PopupWindow(this.popBar, -1, -2);
      this.popupWindow.setTouchable(true);
      this.popupWindow.setFocusable(false);
      this.popupWindow.setAnimationStyle(R.style.menushow);
      this.popupWindow.update();
   }

   public void toggleBottomBar() {
      if(this.popupWindow != null) {
         if(this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
         } else {
            // Gravity 80 is BOTTOM, so the bar sits at the bottom of the root layout.
            this.popupWindow.showAtLocation(this.findViewById(R.id.favorites_layout), 80, 0, 0);
         }
      }

   }

   private String getChannelId() {
      return this.channelId;
   }

   private String getDetailSource() {
      return "天天快报";
   }

   private void initTitleAndLogin() {
      boolean notLoggedIn = false;
      this.titleBar.setTitleVisibility(0);
      this.userInfo = AccountManager.getInstance().getUserInfo();
      // When logged in, a sync starts and availability is checked again, updating the login state
      // if the account is no longer available.
      this.setLoginState(!this.userInfo.isAvailable());
      if(this.userInfo.isAvailable()) {
         CacheSyncManager.getInstance().sync();
         if(!this.userInfo.isAvailable()) {
            notLoggedIn = true;
         }

         this.setLoginState(notLoggedIn);
         this.titleBar.setTitleText(this.getResources().getString(R.string.my_favorites_login));
      } else {
         this.titleBar.setTitleText(this.getResources().getString(R.string.my_favorites_not_login));
      }

      this.titleBar.setEditText(R.string.string_edit_favorites__text);
      this.titleBar.setIfHideEditBtn(true);
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      boolean handled = true;
      // Key code 4 is BACK: it leaves edit mode first and quits otherwise; 82 (MENU) is consumed;
      // other keys go to the superclass.
      if(event.getKeyCode() == 4) {
         if(this.editMode) {
            this.toggleEditMode();
         } else {
            this.quitActivity();
         }
      } else if(keyCode != 82) {
         handled = super.onKeyUp(keyCode, event);
      }

      return handled;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      if(this.swipeBackEnabled) {
         float x = event.getX();
         float y = event.getY();
         // Actions 0 and 1 are DOWN and UP. A rightward release more than 100 dp from the press
         // with a vertical-to-horizontal ratio under 0.4 quits: dx 300 px with dy 90 px gives 0.3
         // and quits, dy 150 px gives 0.5 and does not, provided 300 px exceeds 100 dp.
         if(event.getAction() == 0) {
            this.touchDownX = x;
            this.touchDownY = y;
         } else if(event.getAction() == 1 && x > this.touchDownX && Math.abs(x - this.touchDownX) > DisplayUtils.dp2px(100) && Math.abs(y - this.touchDownY) / Math.abs(x - this.touchDownX) < 0.4) {
            this.quitActivity();
         }
      }

      return super.dispatchTouchEvent(event);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is RESULT_OK; after login from gotoLogin the account is reread and the cache reloaded
      // for it.
      if(resultCode == -1 && requestCode == 101) {
         this.userInfo = AccountManager.getInstance().getUserInfo();
         ReportManager.reportEvent(this, "boss_setting_loginfrom_favorites");
         this.setLoginState(false);
         this.pullFrame.setListStatus(3);
         this.titleBar.setTitleText(this.getResources().getString(R.string.my_favorites_login));
         this.loadLocalCache();
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onSuccess(String message) {
      // Only a success rereads the account; failure and cancel do nothing.
      this.userInfo = AccountManager.getInstance().getUserInfo();
   }

   @Override
   public void onFailure(String message) {
   }

   @Override
   public void onCancel() {
   }

}
