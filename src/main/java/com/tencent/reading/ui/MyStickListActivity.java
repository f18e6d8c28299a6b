/*
 * Shows the stick entries for one channel, or for all channels when no channel id is given, and
 * keeps their live status current. onCreate builds the views, then a background task reads the
 * entries from ChannelDataManager into items and itemMap and tells StickHandler to fill the list
 * or show the empty layout. After that, and on each pull-to-refresh, the live ids go to the
 * rose-status API. The response updates each entry's status and drops any entry finished more than
 * MAX_TIMEOUT seconds ago from storage, the list and the map, broadcasting each drop. The clear
 * button asks for confirmation, removes every entry, broadcasts and reports the change, then
 * closes the screen.
 */
package com.tencent.reading.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.ApiFactory;
import com.tencent.reading.cache.StickEntry;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseStatusResult;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.util.ChannelDataManager;
import com.tencent.reading.rss.event.RefreshEvent;
import com.tencent.reading.scheduler.TaskScheduler;
import com.tencent.reading.shareprefrence.RoseStatusPrefs;
import com.tencent.reading.system.LiveStatusReceiver;
import com.tencent.reading.system.ReceiverUtils;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.RequestSender;
import com.tencent.reading.ui.adapter.ListAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpTask;
import com.tencent.thinker.bizservice.router.SchemeRouter;
import com.tencent.thinker.framework.base.event.EventDispatcher;
import com.tencent.thinker.framework.base.model.ItemConverter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyStickListActivity extends BaseActivity {

  // Seconds after a live has ended before its stick entry is dropped.
  public static final long MAX_TIMEOUT = 10800;

  private PullRefreshListView listView;
  private ListAdapter adapter;
  private LiveStatusReceiver statusReceiver;
  /**
   * Shared by the background load, the status request and the HTTP callback; it is the list given
   * to the adapter and used for broadcasts.
   */
  private ArrayList<Item> items;
  /**
   * Keyed by rose live id so each status result can be matched to the entry it belongs to.
   */
  private Map<String, Item> itemMap;
  private TitleBar titleBar;
  private RelativeLayout emptyLayout;
  /**
   * When StringUtils2.isEmpty reports this empty, the all-channels paths are used for loading,
   * clearing and deleting.
   */
  private String channelId = "";
  private View footerView;
  /**
   * Carries the outcome of the background load onto the thread that owns the views.
   */
  private StickHandler handler;
  /**
   * Set in requestRoseStatus and cleared in both HTTP callbacks; while true, further status
   * requests are ignored.
   */
  private boolean requesting;

  /**
   * Holds the activity weakly, so queued messages do not keep it reachable; a message that arrives
   * after it is gone does nothing.
   */
  private static class StickHandler extends Handler {

    private WeakReference<MyStickListActivity> activityRef;

    StickHandler(MyStickListActivity activity) {
      activityRef = new WeakReference<MyStickListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      MyStickListActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // 100 means nothing was loaded and the empty layout replaces the list; 200 means items were
      // loaded and the clear button is shown.
      switch (msg.what) {
        case 100:
          activity.clearAdapter();
          activity.showEmptyTips();
          break;
        case 200:
          activity.refreshAdapter();
          activity.titleBar.showSecondRightBtn();
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stick_list);
    readIntent(getIntent());
    initViews();
    initListeners();
    initAdapter();
    // The handler must exist before loadStickedFromDb, because the background task posts to it.
    handler = new StickHandler(this);
    loadStickedFromDb();
    registerReciver();
  }

  public void registerReciver() {
    // The receiver is given the adapter, so registration has to follow initAdapter; it is released
    // and unregistered in onDestroy.
    statusReceiver = new LiveStatusReceiver(adapter);
    IntentFilter filter = new IntentFilter("refresh_rose_flag");
    ReceiverUtils.registerReceiver(MyStickListActivity.this, statusReceiver, filter);
  }

  public void unRegisterReciver() {
    if (statusReceiver != null) {
      statusReceiver.release();
      ReceiverUtils.unregisterReceiver(MyStickListActivity.this, statusReceiver);
    }
  }

  private void readIntent(Intent intent) {
    if (intent != null) {
      // getStringExtra returns null when the extra is absent, which replaces the empty default.
      channelId = intent.getStringExtra("chlid");
    }
  }

  private void initViews() {
    listView = (PullRefreshListView) findViewById(R.id.stick_list_content);
    listView.setHasHeader(true);
    listView.initHeader();
    emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitleText("我的置顶");
    titleBar.setRightBtnText("清空");
    footerView = getLayoutInflater().inflate(R.layout.stick_list_footer, null);
    footerView.setClickable(false);
    // Passing false makes the footer unselectable, and it stays outside the adapter's positions.
    listView.addFooterView(footerView, null, false);
    listView.setDividerHeight(0);

    ImmersiveHelper.apply(titleBar, this, 0);
  }

  private void initListeners() {
    listView.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {
      @Override
      public void onRefresh(boolean bySelf, String time, boolean direction) {
        // Uses the current items; nothing is sent if the list is empty or a request is already in
        // flight.
        requestRoseStatus(items);
      }

    });
    titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        quitActivity();
        EventCollector.getInstance().onViewClicked(v);
      }
    });
    titleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyStickListActivity.this,
            R.style.Common_Dialog);
        builder.setMessage("全部取消置顶？");

        DialogInterface.OnClickListener doNothing = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        };

        DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Removes only this channel's entries when a channel id is known, otherwise every
            // entry.
            if (!StringUtils2.isEmpty(channelId)) {
              ChannelDataManager.getInstance().removeStickByChannel(channelId);
            } else {
              ChannelDataManager.getInstance().removeAllStick();
            }
            clearAdapter();
            showEmptyTips();
            // clearAdapter empties only the adapter, so items still holds every removed entry for
            // this broadcast and the report.
            broadcastStickChange(3, items);
            reportBossUntop(items);
            // The screen closes 100 ms after the clear, on the scheduler.
            TaskScheduler.getInstance().postDelayed(new Runnable() {
              @Override
              public void run() {
                quitActivity();
              }
            }, 100);
          }
        };
        builder.setPositiveButton("确认", clearListener).setNegativeButton("取消", doNothing).create().show();
        EventCollector.getInstance().onViewClicked(arg0);
      }
    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list has a header, so the raw index is shifted. For example, with one header, a tap
        // at index 1 is adapter position 0. The bounds check skips the header and the footer.
        final int position = i - listView.getHeaderViewsCount();
        if (position >= 0 && position < adapter.getCount()) {
          Item item = (Item) adapter.getItem(position);
          openDetail(item);
        }
        EventCollector.getInstance().onItemClick(adapterView, view, i, l);
      }
    });
  }

  private void initAdapter() {
    adapter = new ListAdapter(this, listView, channelId);
    listView.setAdapter(adapter);
  }

  private void loadStickedFromDb() {
    // Runs off the main thread; view changes go back through the handler messages.
    RequestSender.post(new NamedRunnable("MyStickListActivity_getDataFromDB") {
      @Override
      public void run() {
        // On the channel path the map is built here; on the all-channels path buildItems fills
        // both fields.
        if (!StringUtils2.isEmpty(channelId)) {
          items = (ArrayList<Item>) ChannelDataManager.getInstance()
              .getStickItems(channelId);
          if (items != null) {
            itemMap = new HashMap<>();
            for (Item it : items) {
              itemMap.put(it.getRoseLiveID(), it);
            }
          }
        } else {
          List<StickEntry> entries = ChannelDataManager.getInstance().getAllStickItems();
          items = buildItems(entries);
        }
        // Null or empty results leave the list empty and send message 100; no status request is
        // made.
        if (items == null || items.size() == 0) {
          handler.sendEmptyMessage(100);
          return;
        }

        handler.sendEmptyMessage(200);

        // Called from the background thread after message 200 is queued, so status results may
        // arrive after the list is filled.
        requestRoseStatus(items);
      }
    }, 1);
  }

  private void refreshAdapter() {
    adapter.addDataList(items);
    adapter.notifyDataSetChanged();
  }

  private void clearAdapter() {
    if (adapter != null) {
      adapter.clear();
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Hides the clear button and swaps the list for the empty layout.
   */
  public void showEmptyTips() {
    titleBar.hideSecondRightBtn();
    emptyLayout.setVisibility(View.VISIBLE);
    listView.setVisibility(View.GONE);
  }

  /**
   * Rebuilds the items and itemMap fields in place for the all-channels case. Null entries return
   * null and leave both fields as they were.
   */
  private ArrayList<Item> buildItems(List<StickEntry> entries) {
    if (entries == null) {
      return null;
    }
    if (items == null) {
      items = new ArrayList<>();
    } else {
      items.clear();
    }

    if (itemMap == null) {
      itemMap = new HashMap<>();
    } else {
      itemMap.clear();
    }

    // Keeps the last entry for each key and drops earlier duplicates from entries.
    Set<Object> set = new HashSet<>();
    // Walking backwards means the first time a key is seen is its last occurrence, and removing
    // index i leaves the lower indices valid. For example, keys A,B,A keep index 2 (A) and index 1
    // (B), and index 0 is removed from entries. The reverse below turns [A,B] into [B,A],
    // restoring the original order of the kept entries.
    for (int i = entries.size() - 1; i >= 0; i--) {
      StickEntry en = entries.get(i);
      if (set.contains(en.key)) {
        // This also shrinks the caller's entries list.
        entries.remove(i);
      } else {
        set.add(en.key);
        items.add(en.item);
        itemMap.put(en.item.getRoseLiveID(), en.item);
      }
    }
    Collections.reverse(items);
    return items;
  }

  /**
   * The item and channel id travel in the bundle, and SchemeRouter picks the target from the
   * converted item.
   */
  private void openDetail(Item item) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.tencent.reading.detail", item);
    bundle.putString("com.tencent_news_detail_chlid", channelId);
    bundle.putString("activity_open_from", "stick_list");
    SchemeRouter.open(this, ItemConverter.fromOldItem(item))
        .with(bundle)
        .start();
  }

  private void requestRoseStatus(List<Item> items) {
    // Makes the check and the set of requesting one step, since both the background load and
    // pull-to-refresh call this method.
    synchronized (this) {
      if (items == null || items.size() == 0 || requesting) {
        return;
      } else {
        requesting = true;
      }
    }

    // Builds two comma-separated lists in the same order. For example, ids a,b with live ids x,y
    // give "a,b" and "x,y", with no trailing comma.
    StringBuilder id = new StringBuilder();
    StringBuilder liveId = new StringBuilder();
    for (int i = 0; i < items.size(); i++) {
      Item item = items.get(i);
      id.append(item.id);
      liveId.append(item.roseLiveID);
      if (i < items.size() - 1) {
        id.append(",");
        liveId.append(",");
      }
    }

    HttpTask httpTask = ApiFactory.getInstance()
        .getRoseStatus(liveId.toString(), id.toString());
    RequestSender.send(httpTask, this);
  }

  @Override
  public void onHttpRecvOK(HttpTask httpTask, Object obj) {
    // Only status responses are handled; requesting is cleared before the result is checked.
    if (HttpTag.GET_ROSE_STATUS.equals(httpTask.getTag())) {
      requesting = false;
      RoseStatusResult results = (RoseStatusResult) obj;
      // Only a ret of "0" is applied; any other value just ends the refresh.
      if (results != null && "0".equals(results.getRet())) {
        Item[] newslist = results.getNewslist();
        if (newslist != null && newslist.length > 0) {
          for (Item item : newslist) {
            // Results with no matching entry in itemMap are skipped.
            final Item stick = itemMap != null ? itemMap.get(item.getRoseLiveID()) : null;
            if (stick != null) {
              stick.setRoseLiveStatus(item.getRoseLiveStatus());
              // For status "3", the finish time is saved per entry id, and the age check below
              // decides whether the entry is removed.
              if ("3".equals(item.getRoseLiveStatus())) {
                long finishedAt = item.getFinished_at();
                RoseStatusPrefs.saveFinishedAt(stick.getId(), finishedAt);

                long now = System.currentTimeMillis() / 1000;
                // Both values are compared in seconds. For example, finishedAt 1000 with now 12000
                // gives 11000, which exceeds 10800, so the entry is removed.
                if (now - finishedAt > MAX_TIMEOUT) {
                  RequestSender.post(new NamedRunnable("MyStickListActivity_deleteDB") {
                    @Override
                    public void run() {
                      if (!StringUtils2.isEmpty(channelId)) {
                        ChannelDataManager.getInstance()
                            .removeStick(stick.getId(), channelId);
                      } else {
                        ChannelDataManager.getInstance().removeStick(stick.getId());
                      }
                    }
                  }, 1);
                  // The entry leaves the in-memory list and map at once, while the storage delete
                  // runs in the background.
                  items.remove(stick);
                  itemMap.remove(item.getRoseLiveID());

                  // This local list shadows the field and holds only the removed entry for the
                  // type-2 broadcast.
                  ArrayList<Item> items = new ArrayList<>();
                  items.add(stick);
                  broadcastStickChange(2, items);
                }
              }
            }
          }
          // Runs once, after all results have been applied, with the surviving items.
          adapter.addDataList(items);
          adapter.notifyDataSetChanged();
        }
      }

      // Runs for every status response, including ones whose ret is not "0", so the pull header
      // always closes.
      listView.refreshComplete(true);
    }
  }

  @Override
  public void onHttpRecvError(HttpTask httpTask, HttpCode errMsg, String msg) {
    super.onHttpRecvError(httpTask, errMsg, msg);
    // Clearing the flag lets a later pull retry.
    requesting = false;
    listView.refreshComplete(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending load message, so the views are not touched after destroy.
    handler.removeCallbacksAndMessages(null);
    unRegisterReciver();
  }

  /**
   * Sends the same intent twice: as a broadcast through ReceiverUtils and as a RefreshEvent
   * through EventDispatcher. It carries the event type, the channel id and, when given, the item
   * list.
   */
  private void broadcastStickChange(int eventType, ArrayList<Item> items) {
    Intent intent = new Intent();
    intent.setAction("refresh_stick_item_action");
    intent.putExtra("refresh_stick_type", eventType);
    intent.putExtra("refresh_stick_chlid", channelId);
    if (items != null) {
      intent.putParcelableArrayListExtra("refresh_stick_item", items);
    }
    ReceiverUtils.sendBroadcast(MyStickListActivity.this, intent);
    EventDispatcher.getInstance().post(new RefreshEvent("refresh_stick_item_action", intent));
  }

  private void reportBossUntop(final ArrayList<Item> untopItems) {
    RequestSender.post(new NamedRunnable("MyStickListActivity_bossDeleteStick") {
      @Override
      public void run() {
        PropertiesSafeWrapper p = new PropertiesSafeWrapper();
        StringBuilder settingIds = new StringBuilder();
        // Joins the ids with commas; for example, ids a,b,c give "a,b,c".
        for (int i = 0; i < untopItems.size(); i++) {
          if (i != 0) {
            settingIds.append(",");
          }
          settingIds.append(untopItems.get(i).getId());
        }
        p.put("boss_manual_top_id", settingIds.toString());
        p.put("boss_manual_top_chlid", channelId);
        p.put("boss_top_untop_envirenment", "clear_my_stick_list");

        BossReporter.report(MyStickListActivity.this, "boss_untop", p);
      }
    }, 3);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
  }
}
