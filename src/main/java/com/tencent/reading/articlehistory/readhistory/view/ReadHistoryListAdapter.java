/*
 * Adapts a reader's read history for a pull-refresh list, grouping rows under per-day headers and
 * handling taps and shares on each row. Three lists move together: historyItems holds the records,
 * dataList holds the Item shown for each record at the same index, and readCounts holds per-day
 * read totals used for the header counts. The presenter fills them through setRecords,
 * setSummaries and insertItem, and the base date adapter reads them back through getItemTime,
 * getDayCount and getHeaderId. Row taps route through the item's scheme when it has one and fall
 * back to the activity callback otherwise, while notifyDataSetChanged first turns off the follow
 * button on own-media cards before redrawing.
 */
package com.tencent.reading.articlehistory.readhistory.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.articlehistory.base.HistoryDateAdapter;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryContract;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.articlehistory.readhistory.c.ReadHistoryPresenter;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.context.BaseContextImpl;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.TimeFormatter;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelItemWrapperProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReadHistoryListAdapter extends HistoryDateAdapter implements CommonActionListener, ItemScorer {

    /**
     * Tag passed to the share helper as its source label.
     */
    private static String TAG = "ReadHistoryListAdapter";

    /**
     * 0 when the text-mode setting is on, 1 otherwise, including when no settings are available.
     */
    protected int displayMode;
    private ItemScoreProvider dataHelper;
    /**
     * Row image size in pixels, computed by initFlagPadding; 0 is never kept, because the resource
     * values replace it.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Created from the inherited context while fields are initialized, which is before the
     * constructor body reassigns context; it is released in onDestroy.
     */
    ShareController shareHelper = ShareMode.createShareManager(context);//分享帮助类
    /**
     * Receives row taps that have no scheme or whose routing failed; when it is null, taps do
     * nothing.
     */
    private ReadHistoryContract.ReadHistoryCallback activityStarter;

    /**
     * Kept index-aligned with dataList: the record at position i is the one whose Item is shown at
     * row i.
     */
    public ArrayList<ReadHistoryRecord> historyItems;
    public ArrayList<ReadHistoryDaySum> readCounts;

    /**
     * The list view must be a PullRefreshListView, since it is cast to one below to register this
     * adapter as its state listener.
     */
    public ReadHistoryListAdapter(Context context, ListView listView, String tabId, ReadHistoryContract.ReadHistoryCallback activityStarter) {
        super(context);
        Channel channel = new Channel();
        // An empty tab id falls back to the presenter's default channel id for the channel, while
        // BaseContextImpl still receives the tab id as given.
        if (StringFormatUtils.isEmpty(tabId)) {
            channel.setServerId(ReadHistoryPresenter.channelId2);
        } else {
            channel.setServerId(tabId);
        }
        this.attachListView(listView, null, new Handler(), channel, "", new BaseContextImpl(context, tabId, ""));
        this.channel = channel;
        this.context = context;
        this.listView = listView;
        this.activityStarter = activityStarter;
        dataList = new ArrayList();
        historyItems = new ArrayList();
        readCounts = new ArrayList<>();

        //订制化设置
        ((PullRefreshListView) listView).setStateListener(this);
        SettingInfo settingInfo = SettingsManager.getInstance().getSettingInfo();
        if (settingInfo != null && settingInfo.isIfTextMode()) {
            this.displayMode = 0;
        } else {
            this.displayMode = 1;
        }
        this.initFlagPadding();
        setShowDislike(false);
        setHideFirstDivider(true);

        setRssCommonActionListener(this);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public ReadHistoryListAdapter setOrderProvider(ItemScoreProvider dataHelper) {
        this.dataHelper = dataHelper;
        return this;
    }

    /**
     * 依屏幕宽度比例计算图片宽高，计算结果为0时从资源文件中读取
     */
    private void initFlagPadding() {
        // For a 388dp-wide screen: (388 - 28) / 3 = 120dp wide, and 120 * 0.615 = 73.8dp high,
        // each then converted to pixels.
        float itemW = (MobileUtil.px2dp(MobileUtil.getScreenWidth()) - 28) / 3;
        imageWidth = MobileUtil.dp2px(itemW);
        imageHeight = MobileUtil.dp2px(itemW * 0.615F);
        if (imageWidth == 0) {
            imageWidth = (int) context.getResources()
                    .getDimension(MainBaseResources.DimenIds.favourite_list_item_image_width);
        }
        if (imageHeight == 0) {
            imageHeight = (int) context.getResources()
                    .getDimension(MainBaseResources.DimenIds.favourite_list_item_image_height);

        }
    }

    @Override
    public int getItemViewType(int i) {

        return super.getItemViewType(i);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    protected void initBinderFactory() {
        // The base class must build its factory first, because that factory is then wrapped and
        // has to be a ChannelBinderProvider for the cast to succeed.
        super.initBinderFactory();

        binderFactory = new ChannelItemWrapperProvider((ChannelBinderProvider) binderFactory);
    }

    @Override
    public void addDataList(List list) {
        super.addDataList(list);
    }

    @Override
    public void addMoreDataList(List list) {
        super.addMoreDataList(list);
    }

    @Override
    public List<Item> getDataList() {
        return super.getDataList();
    }

    public Item getDataItem(int position) {
        return (Item) getItemAt(position);
    }

    /**
     * Appends to the existing records rather than replacing them, so a fresh load needs
     * clearRecords or clearItems first.
     */
    public void setRecords(List<ReadHistoryRecord> historyItemList) {
        if (historyItems == null) historyItems = new ArrayList<>();
        if (historyItemList != null) {
            this.historyItems.addAll(historyItemList);
        }
    }

    /**
     * Replaces the whole day-total list, unlike setRecords, which appends.
     */
    public void setSummaries(List<ReadHistoryDaySum> summaries) {
        if (readCounts == null) readCounts = new ArrayList<>();
        if (readCounts.size() > 0) readCounts.clear();
        this.readCounts.addAll(summaries);
    }

    public void onSizeChanged(int newWidth, int newHeight) {

    }

    public void refreshTextSize() {
        notifyDataSetChanged();
    }

    @Override
    public int get(Item item) {
        return resolveItemType(itemViewType, item);
    }

    @Override
    public void actionStartNextActivity(final Item item, final int position, int newsListItemType) {
        // Drops a tap that comes too soon after the previous one, so double taps do not open a
        // page twice.
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        if (activityStarter != null) {
            if (item == null || TextUtils.isEmpty(item.scheme)) {
                activityStarter.startNextActivity(position, item, null);
            } else {
                final String scheme = item.scheme;
                // Routes silently; only on a routing error does it fall back to the activity
                // callback with the same position and item.
                Router.routeWithCallback(context, Uri.parse(scheme), new RouteCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int i, String s) {
                                activityStarter.startNextActivity(position, item, null);
                            }
                        })
                        .setSilent(true)
                        .start();
                // Runs right after the route is started and does not wait for its result, so the
                // read is recorded even if routing then fails; taps without a scheme are not
                // recorded here.
                AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
            }
        }
    }

    @Override
    public void actionStartNextActivity(final Item item, final int position, final Map<String, String> extraParams) {
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        if (activityStarter != null) {
            if (item == null || TextUtils.isEmpty(item.scheme)) {
                activityStarter.startNextActivity(position, item, extraParams);
            } else {
                final String scheme = item.scheme;
                Router.routeWithCallback(context, Uri.parse(scheme), new RouteCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int i, String s) {
                                activityStarter.startNextActivity(position, item, extraParams);
                            }
                        })
                        .setSilent(true)
                        .start();
                AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
            }
        }
    }

    @Override
    public void actionShare(Item item, String[] urlArr, View anchor, int clickPos, int type) {
        // Uses the video id as the share id when the item carries a video, and an empty id
        // otherwise.
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            shareHelper.setParams(item.getVideo_channel().getVideo().getVid(), null, item, TAG);
        } else {
            shareHelper.setParams("", null, item, TAG);
        }
        shareHelper.setImageWeiBoQZoneUrls(urlArr);
        shareHelper.setImageWeiXinQQUrls(urlArr);

        if (urlArr != null && urlArr.length > 0) {
            // Prefetches the first image so it is already loaded when a share target needs it.
            ImageManager.getInstance().createRequest(context).load(urlArr[0]).fetch();
        }

        shareHelper.showShareList(context, 119);

        // The share event is tracked even for a null item, just with no properties.
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        if (item != null) {
            props.put("chlid", item.getChlid());
            props.put("id", item.getId());
            props.put("articleType", item.getArticletype());
        }
        BossReporter.trackCustomEventWithProps(context, "boss_channel_list_function_bar_share_item", props);
    }

    @Override
    protected long getItemTime(int position) {
        if (historyItems == null || position < 0 || position >= historyItems.size()) return 0;
        return historyItems.get(position) == null ? 0 : historyItems.get(position).timeStamp;
    }

    @Override
    protected int getDayCount(String date) {
        if (readCounts == null || TextUtils.isEmpty(date)) return 0;
        for (ReadHistoryDaySum tmp : readCounts) {
            if (tmp.date.equals(date)) {
                return tmp.sum;
            }
        }
        return 0;
    }

    @Override
    public long getHeaderId(int position) {
        ReadHistoryRecord target = historyItems.get(position);
        long itemId = 0;
        if (target != null) {
            try {
                itemId = Long.parseLong(formatDay(target.timeStamp));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return itemId;
    }

    @Override
    protected String getActionText() {
        return "看";
    }

    public void actionScreenWidChanged() {

    }

    @Override
    public String actionGetChannelName() {
        return "";
    }

    /**
     * Clears only the displayed Items; callers must also clear historyItems to keep the two lists
     * aligned, as clearRecords and clearItems do.
     */
    public void clearDisplayItems() {
        if (dataList != null) dataList.clear();
    }

    public void clearItems() {
        clearDisplayItems();
        if (readCounts != null) readCounts.clear();
        if (historyItems != null) historyItems.clear();
    }

    /**
     * Unlike clearItems, this keeps the day totals.
     */
    public void clearRecords() {
        clearDisplayItems();
        if (historyItems != null) historyItems.clear();
    }

    /**
     * 记录一次阅读，并将该条目移到列表顶部
     */
    public void insertItem(ReadHistoryRecord item, int status) {
        // Only status 0 changes data; any other status just refreshes the list.
        if (item == null) return;
        final String itemDate = formatDay(item.timeStamp);
        switch (status) {
            case 0:
                //处理头部读数统计
                boolean isExist = false;
                // Adds one to the matching day's total even when the record is already in the
                // list, so a re-read counts again; a day with no total yet gets a new entry of 1
                // at the front.
                for (ReadHistoryDaySum rc : readCounts) {
                    if (rc.date.equals(itemDate)) {
                        rc.sum++;
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    ReadHistoryDaySum readHistorySummary = new ReadHistoryDaySum(itemDate, 1);
                    readCounts.add(0, readHistorySummary);
                }
                //处理单行数据
                boolean keepLeft = false;
                int index = 0;
                // The loop does not stop at a match, so index ends at the last record with this
                // recordId.
                for (ReadHistoryRecord temp : historyItems) {
                    if (temp.recordId == item.recordId) {
                        index = historyItems.indexOf(temp);
                        keepLeft = true;
                    }
                }
                // The same index is removed from both lists, which relies on dataList matching
                // historyItems position for position; with [A, B, C] and a new read of B, both
                // become [B', A, C].
                if (keepLeft) {
                    historyItems.remove(index);
                    dataList.remove(index);
                    historyItems.add(0, item);
                    dataList.add(0, item.item);
                } else {
                    historyItems.add(0, item);
                    dataList.add(0, item.item);
                }
                break;

            case 1:
                break;
        }
        notifyDataSetChanged();
    }

    private void disableFollowForOwnMedia() {
        // Nothing to change when the list is empty.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (Item item : getDataList()) {
            if (ItemTypeUtils.isOwnMediaCard(item)) {
                item.getCard().disableFollowButton = 1;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs before every redraw so that newly inserted own-media cards also get their follow
        // button turned off.
        disableFollowForOwnMedia();
        super.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the share helper after the base cleanup.
        shareHelper.unRegister();
    }
}
