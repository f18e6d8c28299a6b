/*
 * Shows at most one ad item, rendered by a Viola page, as the content row of a header/footer
 * RecyclerView adapter. setItem stores the item and page URL, and binding a holder runs loadViola,
 * which starts the page once with JSON parameters built from the item. An EventBus subscription
 * made in the constructor resizes the ad view when a matching action event arrives. A scroll
 * listener reports the ad's position to the view on every scroll. release() destroys the Viola
 * instance, drops the holder, removes the listener and disposes the subscription, so the adapter
 * gets no further events after it.
 */
package com.tencent.reading.commerce.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.reading.R;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.commerce.container.BottomViolaAdLayout;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.thinker.bizmodule.viola.ad.AdViolaCommonView;
import com.tencent.thinker.bizmodule.viola.ad.ViolaAdActionEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomViolaAdAdapter extends HeaderFooterAdapter<BottomViolaAdAdapter.AdViewHolder, Item> implements Releasable {
    /**
     * Most recently bound holder; the event handler and scroll listener act on its adView, and
     * release sets it to null.
     */
    public AdViewHolder holder;
    private CompositeDisposable disposables;
    public Item item;
    private Context context;
    /**
     * Set to true on the first load attempt, even when pageUrl is empty, so later binds never
     * reload; only release resets it.
     */
    private Boolean hasBound = false;
    protected RecyclerView recyclerView;
    private String pageUrl;
    public ViewHolderPool viewPool;

    public BottomViolaAdAdapter(Context context, ViewHolderPool viewHolderPool, RecyclerView recyclerView) {
        this.context = context;
        this.viewPool = viewHolderPool;
        this.recyclerView = recyclerView;
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        // The subscription lives until release disposes the composite; a disposed
        // CompositeDisposable also disposes anything added later, so this instance cannot be
        // resubscribed.
        this.disposables.add(subscribeActionEvents());
        // Paired with removeOnScrollListener in release; without that call the RecyclerView keeps
        // a reference to this adapter.
        this.recyclerView.addOnScrollListener(this.scrollListener);
    }

    private Disposable subscribeActionEvents() {
        return EventBus.getInstance().toObservable(ViolaAdActionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ViolaAdActionEvent>() {
            public void onAdActionEvent(ViolaAdActionEvent violaAdActionEvent) {
                // Resizes only for a type 1 event whose actionUrl equals the current item's id and
                // whose value is nonzero, and only while a holder with an ad view is bound.
                if (BottomViolaAdAdapter.this.item != null && violaAdActionEvent.mEventType == 1 && BottomViolaAdAdapter.this.holder != null && BottomViolaAdAdapter.this.holder.adView != null && violaAdActionEvent.actionUrl.equals(BottomViolaAdAdapter.this.item.getId()) && violaAdActionEvent.actionValue.doubleValue() != 0.0d) {
                    // Height is the event's ratio applied to the device width
                    double doubleValue = violaAdActionEvent.actionValue.doubleValue();
                    double width = DeviceUtils.getWidth();
                    // The cast truncates: a ratio of 0.5625 on a 1080 px wide device gives 607.5,
                    // stored as 607.
                    int i = (int) (doubleValue * width);
                    ViewGroup.LayoutParams layoutParams = BottomViolaAdAdapter.this.holder.adView.getLayoutParams();
                    // -1 is MATCH_PARENT, so only the height is driven by the event.
                    layoutParams.width = -1;
                    layoutParams.height = i;
                    BottomViolaAdAdapter.this.holder.adView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void accept(ViolaAdActionEvent violaAdActionEvent) throws Exception {
                // observeOn(mainThread) upstream makes this run on the UI thread, where changing
                // layout params is allowed.
                onAdActionEvent(violaAdActionEvent);
            }
        });
    }

    /**
     * Returns null when there is no item or a put fails; loadViola then skips setViolaPageData.
     */
    private JSONObject buildAdParams() {
        Item item = this.item;
        if (item == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            StringBuffer tags = new StringBuffer();
            // Tags are joined with a trailing comma each: ["a", "b"] becomes "a,b,", and an empty
            // list gives "".
            for (String tag : item.getTags()) {
                tags.append(tag);
                tags.append(",");
            }
            jSONObject.put("tag", tags.toString());
            jSONObject.put("newsid", this.item.getId());
            jSONObject.put("rowkey", this.item.getRowkey());
            jSONObject.put("adtype", 1);
            jSONObject.put("mediaid", this.item.getMediaId());
            jSONObject.put("categoryId1", this.item.categoryId1);
            jSONObject.put("categoryId2", this.item.categoryId2);
            jSONObject.put("categoryId3", this.item.categoryId3);
            // 1 when the debug helper reports the test server, otherwise 0.
            jSONObject.put("network_env", DebugHelper.getInstance().isTestServer() ? 1 : 0);
            jSONObject.put("channelID", ReportState.getCurrentPage());
            this.item.getChlid();
            return jSONObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Loads only when the view has no Viola instance yet and no earlier load was attempted.
     * setData must come before initView, and the page data is passed after both.
     */
    private void loadViola(AdViolaCommonView adViolaCommonView) {
        if (adViolaCommonView.getInstance() == null && !this.hasBound.booleanValue()) {
            this.hasBound = true;
            if (!TextUtils.isEmpty(this.pageUrl)) {
                adViolaCommonView.setData(this.pageUrl, "");
                adViolaCommonView.initView();
                JSONObject buildAdParams = buildAdParams();
                if (buildAdParams != null) {
                    adViolaCommonView.setViolaPageData(buildAdParams);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.bottom_viola_ad, viewGroup, false);
        AdViewHolder adViewHolder = new AdViewHolder(inflate);
        adViewHolder.endPosition = i;
        adViewHolder.bindViews();
        inflate.setTag(adViewHolder);
        return adViewHolder;
    }

    @Override
    public Item getItemAt(int i) {
        return this.item;
    }

    @Override
    public int getItemCount() {
        // One row when an item is set, none otherwise, so nothing is bound before setItem.
        return this.item == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getContentItemViewType(int i) {
        return 0;
    }

    /**
     * Records the holder even when loadViola does nothing, so a rebound holder still receives
     * resize events and scroll reports.
     */
    public void setHolder(AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
        loadViola(adViewHolder.adView);
    }

    @Override
    public void onBindContentViewHolder(AdViewHolder adViewHolder, int i) {
        setHolder(adViewHolder);
    }

    /**
     * A null item is ignored and the previous item and URL stay. Call this before the first bind,
     * because loadViola reads pageUrl only once.
     */
    public void setItem(Item item, String pageUrl) {
        if (item != null) {
            this.item = item;
            this.pageUrl = pageUrl;
        }
    }

    /**
     * Despite the name, this does not resize anything. It passes the RecyclerView height, the ad
     * view height and its parent's top offset to the view. The instanceof check also skips a
     * detached view whose parent is null.
     */
    public void adjustHeight(AdViolaCommonView adViolaCommonView) {
        if (this.recyclerView != null && (adViolaCommonView.getParent() instanceof View)) {
            adViolaCommonView.reportCellScroll(this.recyclerView.getHeight(), adViolaCommonView.getHeight(), ((View) adViolaCommonView.getParent()).getTop());
        }
    }

    @Override
    public void release() {
        clearData();
        this.item = null;
        this.hasBound = false;
        AdViewHolder adViewHolder = this.holder;
        if (!(adViewHolder == null || adViewHolder.adView == null)) {
            if (this.holder.adView.getInstance() != null) {
                this.holder.adView.getInstance().onActivityDestroy();
            }
            // The holder is cleared only when it still had an ad view; a holder with a null adView
            // stays referenced.
            this.holder.adView = null;
            this.holder = null;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            this.disposables.dispose();
        }
    }

    /**
     * Expects the inflated root to be a BottomViolaAdLayout containing the bottom_viola_ad_view
     * child; bindViews casts both.
     */
    public class AdViewHolder extends CascadeViewHolder {
        AdViolaCommonView adView;
        BottomViolaAdLayout layout;

        public AdViewHolder(View view) {
            super(view);
        }

        public void bindViews() {
            this.layout = (BottomViolaAdLayout) this.itemView;
            this.adView = (AdViolaCommonView) this.layout.findViewById(R.id.bottom_viola_ad_view);
            // Scroll-driven visibility is wired only when the RecyclerView also implements
            // VisibilityScheduler. The auto-scroll-to-expose flag below is set either way.
            if (BottomViolaAdAdapter.this.recyclerView != null && (BottomViolaAdAdapter.this.recyclerView instanceof VisibilityScheduler)) {
                this.layout.initView();
                this.layout.setScrollableHost((VisibilityScheduler) BottomViolaAdAdapter.this.recyclerView);
            }
            this.layout.setNeedAutoScrollToExpose(true);
        }
    }

    /**
     * Each scroll step reports the ad's current position while a holder and ad view are bound.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (BottomViolaAdAdapter.this.holder != null && BottomViolaAdAdapter.this.holder.adView != null) {
                BottomViolaAdAdapter.this.adjustHeight(BottomViolaAdAdapter.this.holder.adView);
            }
        }
    };

    @Override
    public int getDataCount() {
        return getItemCount();
    }
}
