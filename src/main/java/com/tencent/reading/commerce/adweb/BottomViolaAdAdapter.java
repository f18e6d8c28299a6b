/*
 * Shows at most one bottom ad in an article detail list, drawn by an AdViolaCommonView inside a
 * BottomViolaAdLayout. The constructor subscribes to ViolaAdActionEvent on the main thread and
 * adds a scroll listener to the list. setItem supplies the item and source, which makes
 * getItemCount return 1. Binding stores the holder as currentHolder and loads the Viola view once.
 * After that, scrolls forward list geometry to the view, and matching ad events resize it. onRetry
 * undoes this state: it drops the item, destroys the Viola instance, removes the listener and
 * disposes the subscription.
 */
package com.tencent.reading.commerce.adweb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.reading.commerce.container.BottomViolaAdLayout;
import com.tencent.reading.debughelper.DebugHelper;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeViewHolder;
import com.tencent.reading.rapidview.exposure.ExposureBinder;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.viola.ad.AdViolaCommonView;
import com.tencent.reading.viola.ad.ViolaAdActionEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  详情页底部经典样式广告
 */
public class BottomViolaAdAdapter extends BaseHeaderFooterAdapter<BottomViolaAdAdapter.BottomViolaHolder, Item>
        implements RetryCallback {
    /**
     * Guards initViola so the Viola view is loaded at most once until onRetry resets it.
     */
    private Boolean adInitialized = false;
    private Context context;
    protected TypedViewPool viewPool;
    protected RecyclerView recyclerView;
    private Item item;
    private String source;
    /**
     * The most recently bound holder. It is read by the scroll listener, the ad event handler and
     * onRetry, so all three act on the same view.
     */
    private BottomViolaHolder currentHolder;
    private CompositeDisposable disposables;
    /**
     * Fires on every list scroll, but only forwards when a holder with a Viola view has been
     * bound.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (currentHolder != null && currentHolder.violaView != null) {
                notifyCellScroll(currentHolder.violaView);
            }
        }
    };

    public BottomViolaAdAdapter(Context context, TypedViewPool viewPool, RecyclerView recyclerView) {
        this.context = context;
        this.viewPool = viewPool;
        this.recyclerView = recyclerView;
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        // Kept in the composite so onRetry can end the event subscription.
        disposables.add(subscribeAdEvents());
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * 把列表的滚动状态告知 ViolaCell
     * @param container 底部经典样式  ViolaCell
     */
    private void notifyCellScroll(AdViolaCommonView container) {
        // A detached view has no parent to measure, so the call is skipped then.
        if (null != recyclerView && container.getParent() instanceof View) {

            int listHeight = recyclerView.getHeight();
            int violaHeight = container.getHeight();
            // The top offset of the enclosing layout within its own parent. It tells the cell how
            // far down the list the ad sits.
            int parentTop = ((View) container.getParent()).getTop();
            container.invokeCellDidScroll(listHeight, violaHeight, parentTop);
        }
    }

    @Override
    public void onBindViewHolder2(BottomViolaHolder holder, int pos) {
        bindHolder(holder);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.view_article_detail_bottom_viola_ad, parent, false);
        BottomViolaHolder holder = new BottomViolaHolder(view);
        holder.setViewType(viewType);
        holder.bindViews();
        view.setTag(holder);
        return holder;
    }

    @Override
    public int getItemViewType(int pos) {
        // Only one view type is used, since the adapter holds a single ad row.
        return 0;
    }

    @Override
    public int getItemViewType2(int pos) {
        return 0;
    }


    /**
     * A null item is ignored, so the previous item and source stay in place.
     */
    public void setItem(Item item, String source) {
        if (item != null) {
            this.item = item;
            this.source = source;
        }
    }

    /**
     * 订阅广告事件，广告图的大小计算完成后在这里动态设置高度
     * @return disposable 广告的事件订阅
     */
    private Disposable subscribeAdEvents() {
        return EventBus.getInstance()
                .toObservable(ViolaAdActionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        handleAdEvent((ViolaAdActionEvent)event);
                    }
                    public void handleAdEvent(ViolaAdActionEvent event) {
                        // Resizes only for event type 1 whose newsId matches the current item's
                        // id, and only when a view is bound. A zero scale would collapse the view,
                        // so it is skipped.
                        if (item != null
                                && event.mEventType == 1
                                && currentHolder != null
                                && currentHolder.violaView != null
                                && (event.newsId).equals(
                                item.getId())
                                && event.scale != 0) {
                            // scale is height over width. For example, scale 0.5 and device width
                            // 1080 give a height of 540.
                            double height = event.scale * (double) DeviceUtils.getWidth();
                            ViewGroup.LayoutParams params = currentHolder.violaView.getLayoutParams();
                            //传过来的是宽高比
                            params.width = -1;
                            params.height = (int) height;
                            currentHolder.violaView.setLayoutParams(params);
                        }
                    }
                });
    }

    /**
     * holder绑定  ViolaCell 底部经典样式
     * @param bottomViolaHolder 底部广告的holder
     */
    public void bindHolder(BottomViolaHolder bottomViolaHolder) {
        // Set before loading so that later scroll and ad events target this holder.
        currentHolder = bottomViolaHolder;
        // onRetry nulls violaView, so a rebound holder looks the view up again here.
        if (bottomViolaHolder.violaView == null) {
            bottomViolaHolder.violaView = (AdViolaCommonView) bottomViolaHolder.layout.findViewById(MainBaseResources.Id2.viola_container);
        }
        initViola(bottomViolaHolder.violaView);
    }

    /**
     * ViolaCell 底部经典样式  组件加载
     * @param violaItem ViolaCell
     */
    private void initViola(AdViolaCommonView violaItem) {
        // The flag is set even when source is empty. An empty source therefore leaves the view
        // unloaded until onRetry clears the flag.
        if (violaItem.getInstance() == null && !adInitialized) {
            adInitialized = true;
            if (!TextUtils.isEmpty(source)) {
                violaItem.setData(source, "");
                violaItem.initViolaView();
                // Report fields are attached only if building them succeeded. If it fails, the
                // view still loads, just without page data.
                JSONObject reportParams = buildReportParams();
                if (null != reportParams) {
                    violaItem.setViolaPageData(reportParams);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is 0 or 1: one row once setItem has given an item.
        if (null == item) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public Item getItem3(int i) {
        return this.item;
    }

    @Override
    public void onRetry() {
        // The Viola instance is destroyed before the holder references are dropped, because
        // afterwards nothing could reach it.
        this.clearItems();
        this.item = null;
        adInitialized = false;
        if (currentHolder != null && currentHolder.violaView != null) {
            if (currentHolder.violaView.getInstance() != null) {
                currentHolder.violaView.getInstance().onActivityDestroy();
            }
            currentHolder.violaView = null;
            currentHolder = null;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }

        // Once this runs, no more resize events reach this adapter, because the subscription is
        // made only in the constructor.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }


    /**
     * 上报字段
     * @return 上报字段的集合
     */
    private JSONObject buildReportParams() {
        if (null == item) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Tags are joined with a trailing comma, for example ["a","b"] becomes "a,b,".
            StringBuffer tagBuffer = new StringBuffer();
            String[] tags = item.getTags();
            for (String tag : tags) {
                tagBuffer.append(tag).append(",");
            }
            jsonObject.put("tag", tagBuffer.toString());
            jsonObject.put("newsid", item.getId());
            jsonObject.put("rowkey", item.getRowkey());
            jsonObject.put("adtype", 1);
            jsonObject.put("mediaid", item.getMediaId());
            jsonObject.put("categoryId1", item.categoryId1);
            jsonObject.put("categoryId2", item.categoryId2);
            jsonObject.put("categoryId3", item.categoryId3);
            // 1 when the debug helper points at the test server, otherwise 0.
            jsonObject.put("network_env", DebugHelper.getInstance().isTestServer() ? 1 : 0);
            item.getChlid();
            return jsonObject;
        } catch (JSONException e) {
            // Returning null makes initViola skip setViolaPageData.
            return null;
        }
    }


    /**
     *  ViolaCell 底部经典样式holder
     */
    public class BottomViolaHolder extends CascadeViewHolder {
        /**
         * Holds the Viola view and its host layout, both filled in by bindViews.
         */
        AdViolaCommonView violaView;
        BottomViolaAdLayout layout;

        public BottomViolaHolder(View itemView) {
            super(itemView);
        }

        /**
         * findviews
         */
        public void bindViews() {
            // Exposure tracking is wired only when the list implements ExposureBinder. Auto-scroll
            // to expose is turned on in either case.
            layout = (BottomViolaAdLayout) itemView;
            violaView = (AdViolaCommonView) layout.findViewById(MainBaseResources.Id2.viola_container);
            if (null != recyclerView && recyclerView instanceof ExposureBinder) {
                layout.init();
                layout.setScrollableHost((ExposureBinder) recyclerView);
            }
            //自动添加滚动,保证曝光
            layout.setNeedAutoScrollToExpose(true);
        }
    }
}
