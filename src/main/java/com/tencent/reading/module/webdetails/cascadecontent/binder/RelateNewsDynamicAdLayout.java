/*
 * Frame that shows a dynamic ad card among related news. setData stores the item and ad context,
 * hides the divider and binds the inner DynamicAdLayout with variables built from the ad. The
 * result of that bind decides whether the whole frame is visible. Binding also raises
 * pendingScrollHost, and onAttachedToWindow later climbs the view tree to hand the nearest
 * ScrollableHost ancestor to the ad layout.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.rapidview.data.Var;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.rapidview.container.DynamicAdLayout;
import com.tencent.reading.rapidview.container.ScrollableHost;
import com.tencent.reading.rapidview.util.AdVariableBuilder;
import com.tencent.reading.search.model.SearchStatsParams;

import java.util.Map;

public class RelateNewsDynamicAdLayout extends FrameLayout {

    protected final String logTag = getClass().getSimpleName();

    protected Context context;

    private DynamicAdLayout adLayout;

    protected View contentView;

    /**
     * 整个组件分割线
     */
    protected View divider;

    protected RelateNewsItem newsItem;
    private Item adItem;
    private SearchStatsParams statsParams;
    private String channelId;
    private int position;

    /**
     * Raised by each bind and cleared on the next attach, so the host lookup runs once per bind.
     */
    private volatile boolean pendingScrollHost = false;

    public RelateNewsDynamicAdLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // View.inflate with a non-null root attaches the layout to this frame and returns that
        // root, so contentView is this frame.
        contentView = inflate(context, R.layout.news_list_item_rss_related_dynamic_ad, this);
        adLayout = contentView.findViewById(R.id.info_root);
        divider = contentView.findViewById(R.id.rss_divider);
    }

    public void setData(RelateNewsItem newsItem, boolean isSubsList, String channelId, int position, Item adItem, SearchStatsParams statsParams){
        this.newsItem = newsItem;
        this.adItem = adItem;
        this.statsParams = statsParams;
        this.channelId = channelId;
        this.position = position;

        // A null item hides the frame and skips binding, although the other fields have already
        // been overwritten.
        if (this.newsItem == null) {
            setVisibility(GONE);
            return;
        }

        if (divider != null) {
            divider.setVisibility(GONE);
        }

        bindAdLayout();
    }

    private void bindAdLayout(){
        Map<String, Var> adVariables = AdVariableBuilder.buildAdVariables(adItem, channelId, position, statsParams);

        pendingScrollHost = true;
        adLayout.setIsOuterCard(true);
        adLayout.setNeedAutoScrollToExpose(true);

        // Both the inner layout and this frame follow the bind result, so a failed bind hides the
        // whole component.
        boolean isBindSuccess = newsItem != null && adLayout.bindItem(newsItem, adVariables);
        adLayout.setVisibility(isBindSuccess ? VISIBLE : GONE);
        setVisibility(isBindSuccess ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again without a new setData keeps the host set earlier.
        if (pendingScrollHost) {
            pendingScrollHost = false;
            // Passes null when no ancestor implements ScrollableHost.
            adLayout.setScrollableHost(getFirstOuterScrollable());
        }
    }

    private ScrollableHost getFirstOuterScrollable() {
        View parent = contentView;
        if (parent == null) {
            return null;
        }
        // Climbs from this frame upward and stops at the first ScrollableHost, or at a parent that
        // is not a View, such as the view root, which ends the walk with null.
        while (parent != null) {
            if (parent instanceof ScrollableHost) {
                break;
            }
            final ViewParent pp = parent.getParent();
            parent = pp instanceof View ? (View) pp : null;
        }
        return (parent != null) ? (ScrollableHost) parent : null;
    }
}
