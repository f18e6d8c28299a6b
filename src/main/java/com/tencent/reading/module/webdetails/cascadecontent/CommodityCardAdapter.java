/*
 * Adapter that shows at most one promoted product card in the detail list. setPromInfo supplies
 * the product, and getItemCount is 1 while one is held; onRetry clears it, so the card is gone
 * once the list next rebuilds. Binding fills the title, picture and price, and attaches a click
 * that opens the product url through the web browse route and reports the click. It also loads the
 * icon bitmap, puts it in front of the title, and sends a show report each time the card is bound.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.PromInfo;
import com.tencent.reading.module.b.RetryCallback;
import com.tencent.reading.module.comment.viewpool.TypedViewPool;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.ui.recyclerview.BaseHeaderFooterAdapter;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 电商推广卡片Adapter
 */
public class CommodityCardAdapter extends BaseHeaderFooterAdapter<CommodityViewHolder,CommodityInfo> implements RetryCallback {

    private final Context context;
    private final TypedViewPool viewPool;
    private CommodityInfo commodity;
    private PromInfo promInfo;
    private String channelId;
    public CommodityCardAdapter(Context context, TypedViewPool viewPool) {
        this.context = context;
        this.viewPool = viewPool;
    }

    /**
     * promInfo must not be null because commodityInfo is read from it; a null commodityInfo leaves
     * the adapter with zero items.
     */
    public void setPromInfo(PromInfo promInfo, String channelId) {
        this.promInfo = promInfo;
        this.channelId = channelId;
        this.commodity = promInfo.commodityInfo;
    }

    public TypedViewPool getViewPool() {
        return viewPool;
    }

    /**
     * Returns 0 or 1; the card exists exactly while a commodity is held.
     */
    @Override
    public int getItemCount() {
        if (commodity == null) {
            return 0;
        }
        return 1;
    }

    /**
     * Clearing all three fields gives zero items and makes a pending click skip its report.
     */
    @Override
    public void onRetry() {
        commodity = null;
        promInfo = null;
        channelId = null;
    }

    /**
     * Every card uses the same single view type.
     */
    @Override
    public int getItemViewType2(int position) {
        return 0;
    }

    @Override
    public void onItemsChanged(int type, int range) {

    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_commodity_block,
                parent, false);
        CommodityViewHolder holder = new CommodityViewHolder(rootView);
        holder.setPosition(viewType);
        holder.bindViews();
        rootView.setTag(holder);
        return holder;
    }

    /**
     * Mirrors getItemCount, which is 0 or 1.
     */
    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public void bindItemViewHolder(final CommodityViewHolder holder, int pos) {
        if (holder != null && commodity != null) {
            // The name is captured at bind time, so the async icon callback rebuilds the title
            // with this name.
            final String name = commodity.name;
            holder.titleView.setText(name);
            holder.picView.setUrl(ImageRequestBuilder.of(commodity.imgUrl, null, null, R.drawable.default_small_logo).build());
            holder.priceView.setText("\u00a5" +commodity.price);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commodity is read at click time, not bind time; after onRetry the url is
                    // empty and no click report is sent.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.tencent.reading.url", commodity == null ? "" : commodity.url);
                    bundle.putString("com.tencent.reading.newsdetail", LegacyConfigConstants.pendingName);
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    Router.routeUrl(context, "/detail/web/browse").withExtras(bundle).navigate();
                    //上报
                    if (commodity != null && promInfo != null) {
                        BossReportHelper.reportSpreadBusinessClick(
                                "boss_trade_jd_card_btn_click",
                                commodity.goods_id,
                                channelId,
                                promInfo.spread_id);
                    }
                }
            });

            ((ImageRequest) ImageManager.getInstance().createRequest(context).setUrl(commodity.icon)).asBitmapObservable()
                    .compose(RxLifecycleAndroid.bindView(holder.itemView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Bitmap>(){
                        // Runs on the main thread, and the subscription is tied to the holder's
                        // view through bindView. Two spaces are appended, the first one is
                        // replaced by the 14dp icon span, the second separates the icon from the
                        // name, and the result replaces the plain title.
                        @Override
                        public void onNext(Bitmap result) {
                            super.onNext(result);
                            BitmapDrawable drawable = new BitmapDrawable(result);
                            drawable.setBounds(0,0, MobileUtil.dp2px(14),MobileUtil.dp2px(14));
                            SpannableStringBuilder tag = new SpannableStringBuilder();
                            tag.append("  ");
                            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                            tag.setSpan(imageSpan,0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tag.append(name);
                            holder.titleView.setText(tag);
                        }
                    });
            // Sent on every bind, so each rebind of the card reports a show again.
            if (commodity != null && promInfo != null) {
                BossReportHelper.reportSpreadBusinessClick(
                        "boss_trade_jd_card_show",
                        commodity.goods_id,
                        channelId,
                        promInfo.spread_id);
            }
        }
    }
}
