/*
 * Shows a finance header cell with up to three index quotes, fed by a GET request whose JSON is
 * parsed into FinanceData. A successful response is bound and then written to a cache file; a
 * failed request, or a response of the wrong type, falls back to that cache. Binding goes through
 * FinanceData.valid, so unusable data becomes a built-in placeholder. A missing url hides the
 * header together with the switcher's bar, divider and separator. Each resume starts a new
 * refresh, and destroying the view clears the header so late results are dropped.
 */
package com.tencent.reading.dynamicload.business.finance;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.plugin.verticlal.switcher.BaseSwitcher;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import java.io.File;

public class FinanceContentView extends DLChannelContentView implements HttpCallback {
    /**
     * Inflated in onViewCreate and reset to null in onViewDestroy; the UI-thread binding checks it
     * for null before touching it.
     */
    private View headerView;
    /**
     * Receives the visibility of the plugin bar, divider and separator, which follow whether the
     * header is shown.
     */
    private final BaseSwitcher switcher;

    public FinanceContentView(Context context, BaseSwitcher switcher) {
        super(context);
        this.switcher = switcher;
    }

    @Override
    public void onViewCreate() {
        headerView = View.inflate(mContext, MainBaseResources.Layout2.plugin_finance_header, null);
    }

    @Override
    public View getVerticalCellView() {
        return headerView;
    }

    @Override
    public void onRefresh() {
        HttpRequest3 request = new HttpRequestImpl();
        // The parser maps the raw body to FinanceData, which onHttpRecvOK checks for with
        // instanceof.
        request.setParser(new ResponseParser() {
            @Override
            public Object parser(String responseData) {
                return JSON.parseObject(responseData, FinanceData.class);
            }
        });

        request.setUrl(ServerUrls.cdnUrl + "cellInfoFinanceNew");
        request.setSort("GET");
        request.setIsDataProcessOnUIThread(false);
        // This view is the callback, so the result arrives in onHttpRecvOK, onHttpRecvError or
        // onHttpRecvCancelled.
        TaskManager.execute(request, this);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object returnStr) {
        if (returnStr instanceof FinanceData) {
            showFinanceData((FinanceData) returnStr);
            // Only a parsed FinanceData is cached; it is written as received, without a validity
            // check, and onHttpRecvError reads it back.
            FileUtil.writeObjectFile(new File(StoragePaths.financeCachePath), returnStr);
        } else {
            // Any other result is routed to the error path so the cached copy is shown instead.
            onHttpRecvError(request, HttpCode.STATUS_OK, "onHttpRecvOK, but receive: " + returnStr);
        }
    }

    /**
     * When called off the main thread, posts the binding to the UI thread; the data first goes
     * through FinanceData.valid, so null or incomplete input is replaced with the placeholder.
     */
    private void showFinanceData(final FinanceData financeData) {
        if (!MainThreadUtils.isMainThread()) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view may have been destroyed between the request and this post.
                    if (headerView == null) {
                        return;
                    }
                    final FinanceData data = FinanceData.valid(financeData);
                    // The placeholder carries no url, so missing or invalid data takes this
                    // branch: a null cache read becomes the placeholder, its url is null, and the
                    // header and switcher decorations are hidden.
                    if (TextUtils.isEmpty(data.data.url)) {
                        switcher.setPluginBarVisible(false);
                        switcher.setDividerVisible(false);
                        switcher.setSeparatorVisible(false);
                        headerView.setVisibility(View.GONE);
                    } else {
                        switcher.setPluginBarVisible(true);
                        switcher.setDividerVisible(true);
                        switcher.setSeparatorVisible(true);
                        headerView.setVisibility(View.VISIBLE);

                        // The listener is replaced on every bind so a click opens the url of the
                        // latest data.
                        headerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(data.data.url)) {
                                    gotoSpetialWebViewDetailActivity(mContext, ConstantsCopy.FROM_FINANCE, data.data.url, null, false);
                                }
                            }
                        });

                        // The holder is kept in the view tag so the findViewById lookups happen
                        // once per header view.
                        FinanceContentHolder holder = (FinanceContentHolder) headerView.getTag();
                        if (holder == null) {
                            holder = new FinanceContentHolder(headerView);
                            headerView.setTag(holder);
                        }
                        holder.bindData(data);

                        // Tells the owner the cell content changed, and only after visible data
                        // has been bound.
                        if (mCallback != null) {
                            mCallback.onDataSetChange();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String msg) {
        // Falls back to whatever the last successful response left on disk; a null result is
        // turned into the placeholder by showFinanceData.
        FinanceData financeData = (FinanceData) FileUtil.readObjectFile(new File(StoragePaths.financeCachePath));
        showFinanceData(financeData);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
        // Dropping the reference makes any pending UI-thread bind return early.
        headerView = null;
    }

    @Override
    public void onViewResume() {
        super.onViewResume();
        // Every resume re-requests the data, so the header is refreshed each time the view comes
        // back.
        onRefresh();
    }

    /**
     * Caches the tip text view and the container that holds the quote items.
     */
    private class FinanceContentHolder {
        private final ViewGroup contentHolder;
        private final TextView tipView;

        private FinanceContentHolder(View rootView) {
            contentHolder = rootView.findViewById(MainBaseResources.Id2.plugin_finance_content_holder);
            tipView = rootView.findViewById(MainBaseResources.Id2.plugin_finance_content_tip);
        }

        private void bindData(FinanceData financeData) {
            tipView.setText(financeData.data.tip);

            // At most three quotes are shown; data that passed FinanceData.valid has at least one.
            int minCount = Math.min(3, financeData.data.list.size());

            for (int i = 0; i < minCount; i++) {
                // Existing children are reused by position and only missing ones are inflated.
                // Example: two children and a list of five give minCount 3, reuse children 0 and
                // 1, and inflate child 2.
                View contentItem = contentHolder.getChildAt(i);
                if (contentItem == null) {
                    contentItem = View.inflate(mContext, MainBaseResources.Layout2.plugin_finance_content_item, null);
                    // Zero width with weight 1 splits the row equally among the items.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    param.weight = 1;
                    param.leftMargin = mContext.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp12);

                    contentHolder.addView(contentItem, param);
                }

                FinanceItemHolder itemHolder = (FinanceItemHolder) contentItem.getTag();
                if (itemHolder == null) {
                    itemHolder = new FinanceItemHolder(contentItem);
                    contentItem.setTag(itemHolder);
                }

                itemHolder.bindInfo(financeData.data.list.get(i));
            }

            // Trims leftovers from an earlier, longer list: three children and a list of one
            // removes children 1 and 2.
            if (contentHolder.getChildCount() > minCount) {
                contentHolder.removeViews(minCount, contentHolder.getChildCount() - minCount);
            }

        }

        /**
         * Caches the five views of one quote item and is stored in that item's tag.
         */
        private class FinanceItemHolder {
            private final ImageView iconView;
            private final TextView value1View;
            private final TextView titleView;
            private final TextView value2View;
            private final TextView value3View;

            public FinanceItemHolder(View itemView) {
                iconView = itemView.findViewById(MainBaseResources.Id2.plugin_finance_content_item_icon);
                value1View = itemView.findViewById(MainBaseResources.Id2.plugin_finance_content_item_value1);
                titleView = itemView.findViewById(MainBaseResources.Id2.plugin_finance_content_item_title);
                value2View = itemView.findViewById(MainBaseResources.Id2.plugin_finance_content_item_value2);
                value3View = itemView.findViewById(MainBaseResources.Id2.plugin_finance_content_item_value3);
            }

            public void bindInfo(FinanceData.Data.Info info) {
                // Red up arrow and red price when goneUp is true, green down arrow and green price
                // otherwise, including for the placeholder's "-" values.
                iconView.setImageResource(info.goneUp() ? MainBaseResources.DrawableRes.arrow_red_up : MainBaseResources.DrawableRes.arrow_green_down);
                value1View.setTextColor(Color.parseColor(info.goneUp() ? "#D74F32" : "#478B35"));
                value1View.setText(info.zxj);
                titleView.setText(info.name);
                value2View.setText(info.getZd());
                value3View.setText(info.getZdf());
            }

        }

    }

}
