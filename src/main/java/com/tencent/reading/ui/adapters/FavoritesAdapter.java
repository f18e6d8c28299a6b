/*
 * Adapts the channel list machinery to a favorites list. The adapter builds a channel whose server
 * id falls back to "channel_favor", attaches itself to a pull-refresh list, and acts as its own
 * listener for share and open-item actions. selectedStates holds one Boolean per data row. It is
 * reset to all false when the data is replaced, extended when a page is appended, and handed by
 * reference to the inner SelectableChannelAdapter, so both read the same list. Edit mode switches
 * selection on in that inner adapter. Opening an item routes its scheme when it has one and
 * otherwise hands the item to the hosting FavoritesListActivity.
 */
package com.tencent.reading.ui.adapters;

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
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.base.SelectableChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelActionWrapperProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.BaseContextImpl;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritesAdapter extends ChannelListAdapter implements CommonActionListener, ChannelListener {
    /**
     * Passed as the source argument of every share this adapter starts.
     */
    private static String shareSource = "Favorites";
    public ItemScoreProvider rssContext;
    private boolean editMode;
    private int imageHeight;
    private int imageWidth;
    protected int displayMode;
    private int halfScreenWidth;
    /**
     * Short side of the screen, so the value does not change with rotation; halfScreenWidth is
     * half of it, rounded down.
     */
    private int screenWidth;
    /**
     * Its registration is released in onDestroy.
     */
    com.tencent.reading.share.ShareController shareHelper = ShareMode.createShareManager(context);
    /**
     * Index i is the selection state of dataList row i; the inner adapter holds the same list
     * object.
     */
    public List<Boolean> selectedStates;

    public void onPositionChanged(int i, int i2) {
    }

    /**
     * listView must be a PullRefreshListView, since it is cast to one to register this adapter as
     * its state listener.
     */
    public FavoritesAdapter(Context context, ListView listView, String channelId) {
        super(context);
        Channel channel = new Channel();
        // A null or empty id falls back to "channel_favor" for the channel. BaseContextImpl below
        // still receives the raw channelId.
        if (!StringUtils2.isEmpty(channelId)) {
            channel.setServerId(channelId);
        } else {
            channel.setServerId("channel_favor");
        }
        this.channel = channel;
        this.selectedStates = new ArrayList();
        BaseContextImpl baseContextImpl = new BaseContextImpl(context, channelId, "");
        attachListView(listView, null, new Handler(), channel, "", baseContextImpl);
        this.context = context;
        this.listView = listView;
        this.dataList = new ArrayList();
        this.screenWidth = DeviceUtils2.getScreenShortSide();
        this.halfScreenWidth = this.screenWidth / 2;
        ((PullRefreshListView) listView).setStateListener(this);
        // With no setting info, picture mode (1) is used.
        SettingInfo settingInfo = FontSizeSetting.getInstance().getSettingInfo();
        if (settingInfo != null && settingInfo.isIfTextMode()) {
            this.displayMode = 0;
        } else {
            this.displayMode = 1;
        }
        initDividerHeight();
        setShowDislike(false);
        setHideFirstDivider(true);
        setRssCommonActionListener(this);
    }

    // One third of the screen width minus margins; the height keeps a 0.615 ratio.
    private void initDividerHeight() {
        // For example, a 360 dp short side leaves 332 dp after the two 14 dp margins, so the image
        // is about 110 dp wide and about 68 dp high.
        float pxToDp = ((DeviceUtils2.pxToDp(DeviceUtils2.getScreenShortSide()) - 14) - 14) / 3;
        this.imageWidth = DeviceUtils2.dipToPx(pxToDp);
        this.imageHeight = DeviceUtils2.dipToPx(0.615f * pxToDp);
        // A zero result, for example when screen metrics are not yet known, falls back to fixed
        // dimension resources.
        if (this.imageWidth == 0) {
            this.imageWidth = (int) this.context.getResources().getDimension(2131166038);
        }
        if (this.imageHeight == 0) {
            this.imageHeight = (int) this.context.getResources().getDimension(2131166037);
        }
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.CommonActionListener
    public String actionGetChannelName() {
        return "";
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.CommonActionListener
    public void actionShare(Item item, String[] imageUrls, View view, int i, int i2) {
        // Only items with a video pass its vid; every other item, including a null one, passes an
        // empty id.
        if (item != null && item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
            this.shareHelper.setParams(item.getVideo_channel().getVideo().getVid(), null, item, shareSource);
        } else {
            this.shareHelper.setParams("", null, item, shareSource);
        }
        this.shareHelper.setImageWeiBoQZoneUrls(imageUrls);
        this.shareHelper.setImageWeiXinQQUrls(imageUrls);
        // The first image URL starts prefetching before the share list opens; null or empty arrays
        // skip this.
        if (imageUrls != null && imageUrls.length > 0) {
            ThreadPoolManager.getInstance().createImageLoader(this.context).url(imageUrls[0]).prefetch();
        }
        this.shareHelper.showShareList(this.context, 119);
        // The share event is reported even for a null item, just without chlid, id or articleType.
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (item != null) {
            propertiesSafeWrapper.put("chlid", item.getChlid());
            propertiesSafeWrapper.put("id", item.getId());
            propertiesSafeWrapper.put("articleType", item.getArticletype());
        }
        BossReporter.trackEventWithProperties(this.context, "boss_channel_list_function_bar_share_item", propertiesSafeWrapper);
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.CommonActionListener
    public void actionStartNextActivity(Item item, final int position, int i2) {
        // Repeated taps in quick succession are dropped.
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        // Only a FavoritesListActivity host can open items; in any other context the tap does
        // nothing.
        if (this.context instanceof FavoritesListActivity) {
            if (!(this.context instanceof FavoritesListActivity)) {
                return;
            }
            // Items with a scheme are routed silently; if routing fails, the activity opens the
            // item instead. The item is added to read history right after navigate(), whatever the
            // routing result; items without a scheme are not added here.
            if (item != null && !TextUtils.isEmpty(item.scheme)) {
                final Item item2 = item;
                Router.route(this.context, Uri.parse(item.scheme), new ICallback() {
                    @Override // com.tencent.thinker.bizservice.router.base.ICallback
                    public void onError(int errorCode, String message) {
                        ((FavoritesListActivity) FavoritesAdapter.this.context).startNextActivity(position, item2, null);
                    }

                    @Override // com.tencent.thinker.bizservice.router.base.ICallback
                    public void onSuccess() {
                    }
                }).setSilent(true).navigate();
                AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
                return;
            }
            ((FavoritesListActivity) this.context).startNextActivity(position, item, null);
        }
    }

    @Override // com.tencent.reading.kbcontext.feeds.facade.CommonActionListener
    public void actionStartNextActivity(Item item, final int position, final Map<String, String> map) {
        if (DeviceUtils2.isRapidClick()) {
            return;
        }
        if (!(this.context instanceof FavoritesListActivity)) {
            return;
        }
        if (item != null && !TextUtils.isEmpty(item.scheme)) {
            final Item item2 = item;
            Router.route(this.context, Uri.parse(item.scheme), new ICallback() {
                @Override // com.tencent.thinker.bizservice.router.base.ICallback
                public void onError(int errorCode, String message) {
                    ((FavoritesListActivity) FavoritesAdapter.this.context).startNextActivity(position, item2, map);
                }

                @Override // com.tencent.thinker.bizservice.router.base.ICallback
                public void onSuccess() {
                }
            }).setSilent(true).navigate();
            AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
            return;
        }
        ((FavoritesListActivity) this.context).startNextActivity(position, item, map);
    }

    @Override
    public void addDataList(List list) {
        // The selection states are rebuilt after super has replaced the data, so their size
        // matches the new dataList.
        super.addDataList(list);
        initStaticValues();
    }

    @Override
    public void addMoreDataList(List list) {
        super.addMoreDataList(list);
        // One false entry per appended item keeps selectedStates the same length as the grown
        // data; list must not be null.
        for (int i = 0; i < list.size(); i++) {
            this.selectedStates.add(false);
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

    @Override // com.tencent.reading.rss.channels.ChannelListener
    public int get(Item item) {
        return resolveItemType(this.itemViewType, item);
    }

    @Override // com.tencent.reading.rss.channels.adapters.ChannelListAdapter
    protected com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter createInnerAdapter() {
        return new SelectableChannelAdapter();
    }

    @Override // com.tencent.reading.rss.channels.adapters.ChannelListAdapter
    protected void initBinderFactory() {
        super.initBinderFactory();
        // Wraps whatever provider super created; that provider must be a ChannelBinderProvider or
        // the cast fails.
        this.binderFactory = new ChannelActionWrapperProvider((ChannelBinderProvider) this.binderFactory);
    }

    @Override // com.tencent.reading.rss.channels.adapters.ChannelListAdapter
    protected void bindInnerAdapter() {
        super.bindInnerAdapter();
        ((SelectableChannelAdapter) this.communicator).selectedFlags = this.selectedStates;
    }

    /**
     * i must be a valid index into selectedStates; a selected row gets a colour background, and an
     * unselected one a drawable resource.
     */
    public void setItemSelected(View view, ImageView imageView, int i) {
        if (imageView == null) {
            return;
        }
        if (this.selectedStates.get(i).booleanValue()) {
            imageView.setSelected(true);
            view.setBackgroundColor(ContextCompat.getColor(this.context, 2131099843));
            return;
        }
        imageView.setSelected(false);
        view.setBackgroundResource(2131231020);
    }

    public void setItemClickListener(SelectableChannelAdapter.OnItemViewClickListener onItemViewClickListener) {
        com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter channelListAdapter = this.communicator;
        // The listener is set only when the inner adapter is the selectable kind; otherwise the
        // call does nothing.
        if (channelListAdapter instanceof SelectableChannelAdapter) {
            ((SelectableChannelAdapter) channelListAdapter).listener = onItemViewClickListener;
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        ((SelectableChannelAdapter) this.communicator).selectable = editMode;
    }

    /**
     * 0 is text mode, 1 shows pictures; the rows are drawn again in the new mode.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        notifyDataSetChanged();
    }

    /**
     * The read receiver has already stored the id as read; the rows read that state when they are
     * bound, so they are drawn again.
     */
    public void markItemRead(String id) {
        notifyDataSetChanged();
    }

    public void initStaticValues() {
        // The existing list is cleared in place rather than replaced, which keeps the reference
        // held by the inner adapter valid.
        this.selectedStates.clear();
        for (int i = 0; i < this.dataList.size(); i++) {
            this.selectedStates.add(false);
        }
    }

    public void setupScrollListener() {
        // Dimensions are refreshed first, so the title layouts for every loaded item use current
        // values before the rows are redrawn.
        ChannelDimens.refreshDimens();
        TitleLayoutHelper.getInstance().generateItemListLayouts(getDataList(), this.rssContext, this, new ListTitleTextLayoutParam());
        notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share controller created with this adapter.
        this.shareHelper.unRegister();
    }
}
