/*
 * Drives the favorites list: it sets up a favorites channel, swaps in a selectable inner adapter
 * and a wrapping binder factory, and keeps a list of per-row selection flags that runs alongside
 * the data list. The inner adapter gets that same flag list, so any change to an entry shows up in
 * both adapters. Opening an item goes through the item's scheme route when it has one; otherwise,
 * or when the route fails, the hosting FavoritesListActivity opens it. Sharing fills in the
 * ShareController and reports an event, and release() unregisters that controller. Call
 * setLayoutConfig before setupScrollListener, which lays out the titles with it.
 */
package com.tencent.reading.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.favorites.FavoritesListActivity;
import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.adapters.binder.providers.ContentWrapDecorator;
import com.tencent.reading.rss.channels.adapters.binder.factory.ItemBinderFactory;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.SelectableChannelAdapter;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.source.ChannelInfoHolder;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.imagelib.ImageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritesListAdapter extends com.tencent.reading.rss.channels.adapters.ChannelListAdapter implements CommonActionListener, ItemScorer {

    private static String sourceTag = "Favorites";

    private boolean editMode = false;

    private List<Boolean> selectedFlags;

    /**
     * Field initializers run after the super constructor returns, so this reads whatever context
     * the superclass set, before the constructor body assigns this.context.
     */
    ShareController shareHelper = ShareMode.createShareManager2(context);

    private ItemMeasurer layoutConfig;

    private int imageWidth = 0;

    private int imageHeight = 0;

    /**
     * Set to 1 unless the settings turn on text mode, in which case it is 0.
     */
    protected int imageMode;
    private int screenWidth, halfScreenWidth;

    public FavoritesListAdapter(Context context, ListView listView, String serviceId) {
        super(context);
        Channel c = new Channel();

        // An empty or null serviceId falls back to the fixed favorites server id. Note that the
        // ChannelInfoHolder below still receives the raw serviceId.
        if (!StringFormatUtils.isEmpty(serviceId)) {
            c.setServerId(serviceId);
        } else {
            c.setServerId("channel_favor");
        }
        this.channel = c;

        selectedFlags = new ArrayList<>();

        ChannelInfoHolder channelInfoHolder = new ChannelInfoHolder(context, serviceId, "");
        // Runs before context, listView and dataList are assigned below, so the base setup works
        // without the fields this constructor fills in later.
        setupChannelList(listView, null, new Handler(), c, "", channelInfoHolder);

        this.context = context;
        this.listView = listView;
        // Starts empty, so selectedFlags (also empty) stays the same length until data arrives
        // through addDataList or addMoreDataList.
        dataList = new ArrayList<Item>();

        screenWidth = MobileUtil.getScreenWidth();
        // The cast on the next line needs the list view to be a PullRefreshListView. Any other
        // ListView throws ClassCastException here.
        halfScreenWidth = screenWidth / 2;
        ((PullRefreshListView) this.listView).setStateListener(this);
        SettingInfo setting = SettingsManager.getInstance().getSettingInfo();
        // A missing SettingInfo counts as image mode.
        if (setting == null || !setting.isIfTextMode()) {
            imageMode = 1;
        } else {
            imageMode = 0;
        }

        initFlagPadding();
        setShowDislike(false);
        setHideFirstDivider(true);
        // Routes clicks, shares and channel queries from the rows back to this adapter's
        // overrides.
        setRssCommonActionListener(this);
    }

    /**
     * Gives the inner adapter the same flag list object rather than a copy, so later clears and
     * appends here are visible to it too.
     */
    @Override
    protected void bindInnerAdapter() {
        super.bindInnerAdapter();
        ((SelectableChannelAdapter) communicator).setSelectionStates(selectedFlags);
    }

    @Override
    protected ChannelListAdapter createInnerAdapter() {
        return new SelectableChannelAdapter();
    }

    /**
     * Works out the thumbnail size from the screen width. For example, a 388dp-wide screen gives
     * (388 − 28) / 3 = 120dp wide and 120 × 0.615 = 73.8dp high, each converted back to px. A
     * result of 0 px falls back to the fixed dimension resources.
     */
    private void initFlagPadding() {
        // A third of the screen width in dp, less 28dp of margins and gaps
        float dpWidth = (MobileUtil.px2dp(MobileUtil.getScreenWidth()) - 28) / 3;
        imageWidth = MobileUtil.dp2px(dpWidth);
        imageHeight = MobileUtil.dp2px(dpWidth * 0.615f);
        if (imageWidth == 0) {
            imageWidth = (int) context.getResources().getDimension(MainBaseResources.DimenIds.favourite_list_item_image_width);
        }
        if (imageHeight == 0) {
            imageHeight = (int) context.getResources().getDimension(MainBaseResources.DimenIds.favourite_list_item_image_height);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    protected void initBinderFactory() {
        super.initBinderFactory();
        // Wraps the factory that the superclass just built, so this must run after
        // super.initBinderFactory().
        binderFactory = new ContentWrapDecorator((ItemBinderFactory) binderFactory);
    }

    public void setItemClickListener(SelectableChannelAdapter.OnItemClickListener itemClickListener) {
        // Does nothing if the list adapter isn't the selectable kind.
        if (listAdapter instanceof SelectableChannelAdapter) {
            ((SelectableChannelAdapter) listAdapter).setItemClickListener(itemClickListener);
        }
    }

    /**
     * Paints a row from its flag. Selected rows get the solid highlight colour; the others get the
     * normal selector background. position must be below selectedFlags.size(), or get() throws. A
     * null flag view skips the whole update, including the background.
     */
    public void updateItemSelection(View parentview, ImageView flag, int position) {
        if (flag == null) {
            return;
        }
        boolean state = selectedFlags.get(position);
        if (state) {
            flag.setSelected(true);
            parentview.setBackgroundColor(ContextCompat.getColor(context, MainBaseResources.ColorResources.cy_pi_item_bg_selected));
        } else {
            flag.setSelected(false);
            parentview.setBackgroundResource(MainBaseResources.DrawableRes.cy_yue_item_bg_selector);
        }
    }

    /**
     * Unlike setItemClickListener, this casts without checking, so it throws if the list adapter
     * isn't a SelectableChannelAdapter.
     */
    public void setEditMode(boolean areEditMode) {
        editMode = areEditMode;
        ((SelectableChannelAdapter) listAdapter).setSelectable(areEditMode);
    }

    /**
     * Rebuilds the flags as one false per current data item, which clears every selection and
     * brings the two lists back in step.
     */
    public void initStaticValues() {
        selectedFlags.clear();
        for (int i = 0; i < dataList.size(); i++) {
            selectedFlags.add(false);
        }
    }

    /**
     * Returns the live list, not a copy, so callers that change it also change what
     * updateItemSelection reads.
     */
    public List<Boolean> getSelectedFlags() {
        return selectedFlags;
    }

    @Override
    public void addDataList(List newsList) {
        super.addDataList(newsList);
        // A full data load clears every selection.
        initStaticValues();
    }

    @Override
    public void addMoreDataList(List newsList) {
        super.addMoreDataList(newsList);
        // Appends one false per new item and keeps the existing selections. This relies on the
        // superclass adding all of newsList to the end of dataList.
        for (int i = 0; i < newsList.size(); i++) {
            selectedFlags.add(false);
        }
    }

    /**
     * Ignores taps that MobileUtil treats as rapid repeats, and does nothing unless the context is
     * a FavoritesListActivity. Passes null extra parameters to the activity.
     */
    @Override
    public void actionStartNextActivity(Item d, int pos, int newsType) {
        if (MobileUtil.isRapidRepeat()) return;
        if (context instanceof FavoritesListActivity) {
            FavoritesListActivity activity = (FavoritesListActivity) context;
            if (activity instanceof FavoritesListActivity) {
                if (d != null && !TextUtils.isEmpty(d.scheme)) {
                    // setFinish(true) is passed to the router. If routing fails, onError falls
                    // back to the activity's own navigation with the same position and item.
                    Router.routeWithCallback(context, Uri.parse(d.scheme), new RouteCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ((FavoritesListActivity) context).startNextActivity(pos, d, null);
                        }

                        @Override
                        public void onSuccess() {

                        }
                    }).setFinish(true).go();
                    // Runs straight after go() and before any callback, so the item is added to
                    // read history whatever the route's outcome.
                    AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(d);
                } else {
                    ((FavoritesListActivity) context).startNextActivity(pos, d, null);
                }
            }

        }

    }

    /**
     * Same flow as the overload above, but extraParam is passed on to the activity when it opens
     * the item directly or after a failed route.
     */
    @Override
    public void actionStartNextActivity(final Item d, final int pos, final Map<String, String> extraParam) {
        if (MobileUtil.isRapidRepeat()) return;
        if (context instanceof FavoritesListActivity) {
            if (d != null && !TextUtils.isEmpty(d.scheme)) {
                Router.routeWithCallback(context, Uri.parse(d.scheme), new RouteCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ((FavoritesListActivity) context).startNextActivity(pos, d, extraParam);
                    }

                    @Override
                    public void onSuccess() {

                    }
                }).setFinish(true).go();
                AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(d);
            } else {
                ((FavoritesListActivity) context).startNextActivity(pos, d, extraParam);
            }
        }
    }


    @Override
    public void actionShare(Item item, String[] imgUrl, View v, int pos, int dataType) {
        // Uses the video id only when the item has a video channel with a video; otherwise it
        // passes an empty id.
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            shareHelper.setParams(item.getVideo_channel().getVideo().getVid(), null, item, sourceTag);
        } else {
            shareHelper.setParams("", null, item, sourceTag);
        }
        // The same URL array serves both share target groups.
        shareHelper.setImageWeiBoQZoneUrls(imgUrl);
        shareHelper.setImageWeiXinQQUrls(imgUrl);
        if (imgUrl != null && imgUrl.length > 0) {
            // Requests only the first image URL, and only when the array is non-empty.
            ImageManager.getInstance().createRequest(context)
                    .setUrl2(imgUrl[0]).start();
        }
        shareHelper.showShareList(context, 119);

        // The properties stay empty for a null item, but the event is still reported.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        if (item != null) {
            properties.put("chlid", item.getChlid());
            properties.put("id", item.getId());
            properties.put("articleType", item.getArticletype());
        }
        BossReporter.trackCustomEventWithProps(context, "boss_channel_list_function_bar_share_item", properties);
    }

    @Override
    public void release() {
        super.release();
        // Unregisters the share controller that was created with this adapter, after the
        // superclass releases its own state.
        shareHelper.unRegister();
    }

    /**
     * Refreshes the title text size, lays out every item's title again with the layoutConfig from
     * setLayoutConfig, then redraws the list.
     */
    public void setupScrollListener() {
        ListDimens.updateTitleTextSize();
        TitleLayoutHelper.getInstance().layoutItems(getDataList(), layoutConfig, this, new ListTitleTextLayoutParam());
        notifyDataSetChanged();
    }

    public void setLayoutConfig(ItemMeasurer config) {
        this.layoutConfig = config;
    }

    /**
     * Works out the item's view type from the inherited itemType, for callers that use this
     * adapter as an ItemScorer.
     */
    @Override
    public int get(Item item) {
        return getItemType(itemType, item);
    }

    @Override
    public String actionGetChannelName() {
        // The favorites list reports no channel name.
        return "";
    }

    @Override
    public void actionScreenWidChanged() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }
}
