/*
 * Shows at most one product card, built from the product inside a PromInfo. bindPromInfo stores
 * the PromInfo, the page source and its product, and the row count follows whether a product is
 * set. Binding fills the title, image and price. A click opens the product link in the in-app web
 * browser, and an icon loaded in the background is added before the title. Show and click
 * reporting need both the product and the PromInfo, and release clears all three so the count
 * drops to zero.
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

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.Constants;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.PromInfo;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.ui.view.CenteredImageSpan;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CommodityAdapter extends HeaderFooterAdapter<CommodityViewHolder, CommodityInfo> implements Releasable {

   public final Context context;
   public final ViewHolderPool viewPool;
   public CommodityInfo commodity;
   public PromInfo promInfo;
   public String pageSource;

    public CommodityAdapter(Context context, ViewHolderPool pool) {
        this.context = context;
        this.viewPool = pool;
    }

    @Override
    public int getItemCount() {
        // One row while a product is bound, none otherwise, including after release.
        return commodity == null ? 0 : 1;
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    @Override
    public void onBindContentViewHolder(CommodityViewHolder viewHolder, int pos) {
        // Skipped when the product was cleared; the row then keeps whatever it showed before.
        if (viewHolder != null && commodity != null) {
            viewHolder.titleView.setText(commodity.name);
            viewHolder.imageView.setUrl(ImageRequest.of(commodity.imgUrl, null, null, R.drawable.default_small).build());
            // The price is shown as-is after a currency sign, with no formatting.
            viewHolder.priceView.setText("¥" + commodity.price);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The product is read when the click happens, so a click after release opens
                    // an empty URL.
                    bundle.putString("com.tencent.reading.url", commodity == null ? "" : commodity.url);
                    bundle.putString("com.tencent.reading.newsdetail", Constants.sPendingTag);
                    bundle.putBoolean("com.tencent.reading.disable_guesture", true);
                    Router.route(context, "/detail/web/browse").withBundle(bundle).navigate();
                    // Click reporting is skipped when either piece of promotion data has been
                    // cleared.
                    if (commodity != null && promInfo != null) {
                        BossReporter2.reportSpread("boss_trade_jd_card_btn_click",
                                commodity.goods_id,
                                pageSource,
                                promInfo.spread_id);
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            // The bitmap load is tied to the row view's lifecycle and delivered on the main
            // thread, where the title view can be changed.
            ThreadPoolManager.getInstance().createImageLoader(context).url(commodity.icon).loadBitmap()
                    .compose(RxLifecycleAndroid.bindView(viewHolder.itemView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Bitmap>() {
                        @Override
                        public void onNext(Bitmap value) {
                            applyBitmap(value);
                        }

                        void applyBitmap(Bitmap value) {
                            super.onNext(value);
                            // Checked again because release may run before the icon arrives.
                            if (commodity == null) {
                                return;
                            }
                            BitmapDrawable icon = new BitmapDrawable(value);
                            // Fixed 14 dp square, so the icon's size does not depend on the
                            // bitmap's size.
                            icon.setBounds(0, 0, DeviceUtils2.dipToPx(14), DeviceUtils2.dipToPx(14));
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            // The span covers only the first of the two spaces; the second space
                            // separates the icon from the name.
                            builder.append("  ");
                            builder.setSpan(new CenteredImageSpan(icon), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.append(commodity.name);
                            viewHolder.titleView.setText(builder);
                        }
                    });
            // Sent on every bind, so rebinding the same row reports another show.
            if (commodity != null && promInfo != null) {
                BossReporter2.reportSpread("boss_trade_jd_card_show",
                        commodity.goods_id,
                        pageSource,
                        promInfo.spread_id);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        CommodityViewHolder viewHolder;
        view = LayoutInflater.from(context).inflate(
                R.layout.jd_card, parent, false);
        viewHolder = new CommodityViewHolder(view);
        // getContentItemViewType always returns 0, so this is always 0.
        viewHolder.endPosition = viewType;
        viewHolder.findViews();
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onOffsetChanged(int start, int count) {

    }

    @Override
    public void release() {
        commodity = null;
        promInfo = null;
        pageSource = null;
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }


    /**
     * item must not be null, since its product is read directly. The adapter is not notified here.
     */
    public void bindPromInfo(PromInfo item, String pageSource) {
        this.promInfo = item;
        this.pageSource = pageSource;
        this.commodity = item.commodityInfo;
    }
}
