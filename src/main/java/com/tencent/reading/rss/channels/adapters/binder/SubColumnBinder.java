/*
 * Binds a subscribed-column card: the shared column header and footer, an update count, and a
 * horizontal list of the item's special-list entries shown through SubscribedCardAdapter.
 * bindViews finds the views, applies the list edge margin, then creates the layout manager, a 7dp
 * decoration, the scroll listener and the adapter. It must run before bindItem, because
 * bindNewsList uses the adapter and the layout manager. The subscribed flag starts at 1, the
 * reported column id is "102", and viewType is 148.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;

import com.tencent.reading.kdcolumn.channel.card.SubscribedCardAdapter;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

public class SubColumnBinder extends AbstractColumnBinder {

    private TextView updateNumView;
    private View infoView;
    private SubscribedCardAdapter adapter;
    private int margin;

    public SubColumnBinder(Context c) {
        super(c);
        // Starting flag for a subscribed card. SubscribeEvents can change it later.
        subscribed = 1;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        updateNumView = convertView.findViewById(MainBaseResources.Id2.column_update_num);
        newsList = (RecyclerViewInListView)convertView.findViewById(MainBaseResources.Id2.column_news_list);
        infoView = convertView.findViewById(MainBaseResources.Id2.column_info);
        // Runs after infoView, newsList and the base class's columnFooter are found, since it
        // resizes all three.
        adjustLayout();
        initNewsList();
    }

    @Override
    protected void initViews() {
        viewType = 148;
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_channel_binder_kd_column_sub;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // A null update_num shows empty text instead of "null".
        updateNumView.setText(StringFormatUtils.nullToEmpty(item.topic_info.update_num));
        bindNewsList(item);
    }

    @Override
    void adjustLayout() {
        // margin holds the last value applied and starts at 0. Layout params are rewritten only
        // when ListDimens.listImageEdgeMargin has changed, so a first edge margin of 0 applies
        // nothing.
        if (ListDimens.listImageEdgeMargin == margin) {
            return;
        }
        margin = ListDimens.listImageEdgeMargin;
        ConstraintLayout.LayoutParams infoParams = (ConstraintLayout.LayoutParams)infoView.getLayoutParams();
        infoParams.leftMargin = margin;
        infoParams.rightMargin = margin;
        infoView.setLayoutParams(infoParams);
        ConstraintLayout.LayoutParams newsListParams = (ConstraintLayout.LayoutParams)newsList.getLayoutParams();
        // The news list gets only a left margin, while info and footer get both, so the list runs
        // to the right edge.
        newsListParams.leftMargin = margin;
        newsList.setLayoutParams(newsListParams);
        ConstraintLayout.LayoutParams footerParams = (ConstraintLayout.LayoutParams)columnFooter.getLayoutParams();
        footerParams.leftMargin = margin;
        footerParams.rightMargin = margin;
        columnFooter.setLayoutParams(footerParams);
    }

    private void initNewsList() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        newsList.setLayoutManager(layoutManager);
        itemDecoration = new DividerItemDecoration2(context, 0, MobileUtil.dp2px(7), 0, 0, 0);
        newsList.addItemDecoration(itemDecoration);
        addScrollListener();
        // An existing adapter is reused if bindViews runs again. Its listener and the list are
        // then rebound to this binder.
        if (adapter == null) {
            adapter = new SubscribedCardAdapter();
        }
        adapter.setListener(this);
        newsList.setAdapter(adapter);
    }

    private void bindNewsList(Item item) {
        // The same item already shown leaves the data and scroll position alone.
        if (ObjectsCompat.equals(item, adapter.getSelectedItem())) {
            return;
        }
        // Read before the data swap, so restoreScrollPosition can skip scrolling when the saved
        // offset already matches.
        Pair<Integer, Integer> scrollPosition = getScrollPosition();
        adapter.setSelectedItem(item);
        adapter.setData2(item.getSpecialListItems());
        restoreScrollPosition(scrollPosition);
    }

    @Override
    String getColumnId() {
        // Column id reported for subscribed cards.
        return "102";
    }
}
