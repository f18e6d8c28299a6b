/*
 * Binds the footer row of the related list to a load-and-retry bar. The bar shows a loading state
 * when the RelateFootItem asks for auto-load, and a manual message otherwise. A tap forwards to
 * the adapter's listener and switches the bar to loading. bind does not call super.bind, so no
 * item, position or row click listener is stored and no exposure tracking runs.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateFootItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.ui.view.LoadAndRetryBar;
import com.tencent.reading.utils.MobileUtil;

import java.util.List;

public class RelateFooterBinder extends BaseRelateBinder {

    private LoadAndRetryBar footerBar;

    /**
     * Holds its own reference to the context; release in the base class clears only the base
     * field.
     */
    private Context hostContext;

    public RelateFooterBinder(Context context, int type) {
        super(context, type);
        this.hostContext=context;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_related_footer;
    }

    @Override
    protected void initViews() {
        footerBar = (LoadAndRetryBar) contentView.findViewById(MainBaseResources.Id2.footer_txt);
        blockView = contentView.findViewById(MainBaseResources.Id2.block);
    }

    @Override
    public void bind(Item tmpItem, SimpleNewsDetail data, int position, int totalCount, final View.OnClickListener listener, List<Item> allDatas) {
        // An item that is not a RelateFootItem leaves the bar in whatever state a recycled view
        // had.
        updateFooterState(tmpItem);
        // A new listener is set on each bind, replacing the previous one, so a click always
        // reaches the latest listener.
        footerBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped.
                if (!MobileUtil.isRapidRepeat()) {
                    onFooterClick(v,listener);
                }
            }
        });
        updateBlockVisibility(position,totalCount);
    }

    private void updateFooterState(Item tmpItem){
        if (!(tmpItem instanceof RelateFootItem)) {
            return;
        }

        RelateFootItem item = (RelateFootItem) tmpItem;
        if (item.isAutoLoad()) {
            footerBar.showLoadingBar();
        } else {
            footerBar.showManualMessage();
        }
    }

    private void onFooterClick(View v, View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(v);
        }
        // The loading state is shown even when the listener is null.
        footerBar.showLoadingBar();
    }
}
