/*
 * Backs the push-history list with a PushHistoryCache. updateCache copies a cache in and hands its
 * items to the base date adapter's data list. The date-grouping hooks (per-day count, item time,
 * header id) are answered from that cache. The constructor attaches the adapter to the ListView
 * under a "push_history" channel and registers itself as the common action listener. Row share
 * taps therefore reach actionShare, which drives a ShareController, and open taps are forwarded to
 * the PushHistoryContract.Listener. Until updateCache runs, the cache is empty, so counts and
 * times fall back to 0.
 */
package com.tencent.reading.articlehistory.pushhistory.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.tencent.reading.articlehistory.base.HistoryDateAdapter;
import com.tencent.reading.articlehistory.pushhistory.PushHistoryContract;
import com.tencent.reading.articlehistory.pushhistory.model.PushHistoryCache;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.BaseContextImpl;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Map;

public class PushHistoryAdapter extends HistoryDateAdapter implements CommonActionListener {

    public PushHistoryCache historyCache;
    private PushHistoryContract.Listener pushView;
    /**
     * This field initializer runs after super(context) returns but before the constructor body
     * assigns this.context, so it sees whatever context the base constructor left in the field.
     */
    private ShareController shareController = ShareMode.createShareManager(context);

    public PushHistoryAdapter(Context context, ListView listView, PushHistoryContract.Listener view) {
        super(context);

        Channel ch = new Channel();
        ch.setServerId("push_history");
        BaseContextImpl dataContext = new BaseContextImpl(context, "push_history", "");
        // The local channel is passed straight in; the channel field is only assigned after this
        // call.
        attachListView(listView, null, new Handler(), ch, "", dataContext);
        this.channel = ch;
        this.context = context;
        this.listView = listView;
        this.dataList = new ArrayList<>();
        this.historyCache = new PushHistoryCache();
        setHideFirstDivider(true);
        this.pushView = view;
        // Registering itself routes share and open-item callbacks from rows to the action methods
        // below.
        setRssCommonActionListener(this);
    }

    @Override
    public String actionGetChannelName() {
        return "";
    }

    @Override
    public void actionShare(Item item, String[] strings, View view, int i, int i1) {
        // Stays empty unless the item has a whole video_channel, video and vid chain.
        String vid = "";
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            vid = item.getVideo_channel().getVideo().getVid();
        }
        shareController.setParams(vid, null, item, "PushHistoryListAdapter");
        shareController.setImageWeiBoQZoneUrls(strings);
        shareController.setImageWeiXinQQUrls(strings);
        // Only the first share image URL is preloaded, and only when at least one URL is given.
        if (strings != null && strings.length > 0) {
            ThreadPoolManager.getInstance().createImageLoader(context)
                    .load(strings[0]).preload();
        }
        shareController.showShareList(context, 119);
        PropertiesSafeWrapper data = new PropertiesSafeWrapper();
        if (item != null) {
            data.put("chlid", item.getChlid());
            data.put("id", item.getId());
            data.put("articleType", item.getArticletype());
        }
        BossReporter.trackEventWithProperties(context, "boss_channel_list_function_bar_share_item", data);
    }

    @Override
    public void actionStartNextActivity(Item item, int i, int i1) {
        // Repeated taps within the rapid-click window are dropped, so only one screen is opened.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        if (pushView != null) {
            pushView.startNextActivity(i, item, null);
        }
    }

    @Override
    public void actionStartNextActivity(Item item, int i, Map<String, String> map) {
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        if (pushView != null) {
            pushView.startNextActivity(i, item, map);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected int getDayCount(String s) {
        // Returns 0 while the cache or its group is missing, which gives that day no rows.
        if (historyCache != null && historyCache.group != null) {
            return historyCache.group.getSize(s);
        }
        return 0;
    }

    @Override
    protected long getItemTime(int i) {
        if (historyCache != null) {
            return historyCache.getTimestamp(i);
        }
        return 0;
    }

    @Override
    protected String getActionText() {
        return "推送";
    }

    public void updateCache(PushHistoryCache other) {
        // The passed cache is copied into this adapter's own cache, and the copy's items are then
        // appended to the list data.
        this.historyCache.copyFrom(other);
        addDataList(this.historyCache.items);
    }
    @Override
    public long getHeaderId(int position) {
        // Rows whose formatted day strings are equal share one sticky header; a day string that is
        // not a number logs the exception and puts the row under header 0.
        try {
            return Long.parseLong(formatDay(getItemTime(position)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }


}
