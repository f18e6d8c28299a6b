/*
 * Lists related Items below a detail page by delegating each row to a ChannelItemBinder. The
 * binder comes from a BinderProvider, ChannelBinderProvider unless a subclass overrides
 * initBinder. onCreateContentViewHolder creates and prepares the binder for the view type, then
 * wraps it in a BinderViewHolder. onBindContentViewHolder fills the row, sends an exposure report
 * and installs a click handler. Row clicks and both actionStartNextActivity callbacks end in
 * openRelateItem, which marks the item with the "relate" area and picks the video or article
 * detail screen.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.BinderProvider;
import com.tencent.reading.rss.channels.adapters.binder.provider.ChannelBinderProvider;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.List;
import java.util.Map;

public class CascadeContentAdapter extends HeaderFooterAdapter<BinderViewHolder, Item> implements CommonActionListener, Releasable, AdapterCommunicator {

    /**
     * Source of a binder for each view type; set once by initBinder during construction.
     */
    protected BinderProvider binder;

    /**
     * Sent as the "channel" parameter of exposure reports and passed to the video detail opener.
     */
    private String channelId;

    private Context hostContext;

    public ViewHolderPool viewPool;

    /**
     * One shared ChannelListAdapter handed to every binder's bindView as its view state.
     */
    private ChannelListAdapter viewState;

    /**
     * Passed to openDetailActivity when a non-video item is opened.
     */
    private Channel channel;

    public CascadeContentAdapter(Context context, ViewHolderPool viewPool2) {
        this.hostContext = context;
        this.viewPool = viewPool2;
        this.viewState = new ChannelListAdapter();
        // initBinder runs from the constructor, so an override cannot rely on fields the subclass
        // initialises itself.
        initBinder();
    }

    /**
     * Sends an exposure report, not a click report, and runs on every bind, so a row that is bound
     * again reports again.
     */
    private void reportRelateClick(Item item) {
        ElementExposureReporter.create().setArea("relate").setElementInfo(ElementInfoFactory.itemElementInfo(item)).addParams(item.boss_extra_info).addParam("channel", this.channelId).send();
    }

    private void openRelateItem(Item item, int index) {
        if (item != null) {
            // Set before opening so the opened page sees the item as coming from the "relate"
            // area.
            item.boss_ref_area = "relate";
            RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // Video items open in the immersive list when the remote config enables it
            if (!VideoItemUtils.hasVid(item) || remoteConfigV2 == null || remoteConfigV2.getVideoClickImmerse().content != 1) {
                // Reached for items without a vid, when no remote config is loaded, or when
                // VideoClickImmerse content is anything but 1 (for example 0).
                ChannelItemUtils.openDetailActivity(this.hostContext, item, index, -1, this.channel, "", "", false, false);
            } else {
                WeiboListHelper.openVideoDetail(this.hostContext, index, item, this.channelId, "relate_news");
            }
        }
    }

    protected void initBinder() {
        this.binder = new ChannelBinderProvider();
    }

    @Override
    public String actionGetChannelName() {
        return null;
    }

    @Override
    public void actionShare(Item item, String[] str, View v, int pos, int areaType) {
    }

    @Override
    public void actionStartNextActivity(Item item, int pos, int areaType) {
        openRelateItem(item, pos);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself through getItemType, which subclasses may override;
        // the position only selects the item.
        return getItemType(this.items.get(position));
    }

    @Override
    public void release() {
        clearData();
    }

    public int itemViewTypeOf(int position) {
        return getItemViewType(position);
    }

    protected int getItemType(Item item) {
        return ChannelItemTypes.getItemType(1, item);
    }

    public ChannelItemBinder createBinder(int itemType, Context context) {
        return this.binder.createBinder(itemType, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        ChannelItemBinder binder2 = createBinder(viewType, this.hostContext);
        // bindBinder skips a null binder itself, so it can run before the null check below.
        bindBinder(binder2, parent, null);
        // With no binder, debug builds fail fast; other builds get an empty View with a null
        // binder, which onBindContentViewHolder then skips.
        if (binder2 == null) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("HotNewsAdapter binder should not be null itemType = " + viewType);
            }
            return new BinderViewHolder(new View(this.hostContext), null);
        }
        View view = binder2.getView();
        if (view != null) {
            // Tagging the view with its binder lets code that only has the view find the binder
            // again.
            view.setTag(binder2);
        }
        BinderViewHolder view2 = new BinderViewHolder(view, binder2);
        // The holder keeps the view type in endPosition.
        view2.endPosition = viewType;
        return view2;
    }

    @Override
    public Object getItem(AdapterCommunicator.ItemPosition itemPos) {
        // itemPos is ignored: this returns the first item, or null when the list is null or empty.
        if (this.items == null || this.items.size() <= 0) {
            return null;
        }
        return this.items.get(0);
    }

    public void onRangeChanged(int start, int count) {
    }

    /**
     * A null view or an empty description is skipped, so a recycled view keeps whatever
     * description it had before.
     */
    protected void setContentDescriptionSafe(View view, String desc) {
        if (view != null && !StringUtils2.isEmpty(desc)) {
            view.setContentDescription(desc);
        }
    }

    protected void bindContentDescription(View view, Item item) {
        setContentDescriptionSafe(view, item.getContentDescription());
    }

    public void onRelateItemClick(Item item, View view, int position) {
        UserActionReporter.create().setArea("relate").setRef(ParamsFactory.createParams100202()).setElementInfo(ElementInfoFactory.itemElementInfo(item)).send();
        openRelateItem(item, position);
    }

    @Override
    public void onBindContentViewHolder(final BinderViewHolder holder, final int position) {
        final Item item = getItemAt(position);
        // Skips positions without an item and the placeholder holders built with a null binder.
        if (item == null || holder.binder == null) {
            return;
        }
        holder.binder.bindItem(item, position);
        bindContentDescription(holder.binder.getView(), item);
        reportRelateClick(item);
        // A new listener replaces the old one on each bind, capturing this bind's item and
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRelateItemClick(item, holder.binder.getView(), position);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public void actionStartNextActivity(Item item, int pos, Map<String, String> extraInfo) {
        openRelateItem(item, pos);
    }

    protected void bindBinder(ChannelItemBinder binder2, ViewGroup parent, View convertView) {
        if (binder2 != null) {
            // A null convertView comes from onCreateContentViewHolder, where each binder builds
            // its view fresh.
            binder2.bindView(convertView, this.viewState, parent);
        }
    }

    @Override
    public void setDataList(List lst) {
        super.setDataList(lst);
    }
}
