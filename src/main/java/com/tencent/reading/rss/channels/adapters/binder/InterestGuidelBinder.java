package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.ChannelInterestGuidelListItemView;

/**
 * 兴趣分类布局
 */
@SuppressWarnings("unused")
public class InterestGuidelBinder extends BaseChannelListItemBinder {

    public InterestGuidelBinder(Context context) {
        super(context);
    }

    @Override
    public void bindData(Item item, int position) {
        super.bindData(item, position);
        // itemView comes from createEmptyView, which always builds a
        // ChannelInterestGuidelListItemView; the casts rely on that.
        if (item != null) {
            ((ChannelInterestGuidelListItemView) itemView)
                    .setConfirmAction(item, itemView);
            ((ChannelInterestGuidelListItemView) itemView).setmRecominfo(item
                    .getRecominfo());
            ((ChannelInterestGuidelListItemView) itemView).setChannelId(getAdapter().getItemView()).setPosition(position);
        }
    }

    /**
     * Left empty so the base margin updates do not apply to this view.
     */
    @Override
    protected void updateMarginVisibility(boolean topVisible, boolean bottomVisible) {
    }

    /**
     * Returns no layout id because the view is built in code by createEmptyView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void prepareLayout() {
        functionBarType = 36;
    }

    /**
     * Left empty because the view constructs its own children, so there are no views to look up.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected View createEmptyView() {
        return new ChannelInterestGuidelListItemView(context);
    }
}
