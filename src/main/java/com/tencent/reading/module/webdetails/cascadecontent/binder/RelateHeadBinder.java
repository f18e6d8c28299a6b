/*
 * Binds the header row of the related-news list on a detail page. It inflates a title layout and
 * stretches it to the full width of the RecyclerView. Each bind shows the item's top title and,
 * when the item asks for it, a "more" action. Clicking "more" reports a click event for page
 * "article" and element "more", then asks the host to quit the activity.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.boss.good.event.click.ClickEvent;
import com.tencent.reading.boss.good.params.element.ElementParams;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateHeadItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

public class RelateHeadBinder extends BaseRelateBinder {
    private TextView titleText;
    private TextView moreText;
    /**
     * May be null; the "more" click checks it before calling quitActivity.
     */
    private DetailHost host;

    public RelateHeadBinder(Context context, DetailHost host, int type) {
        super(context, type);
        this.host = host;
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.relate_news_title;
    }

    @Override
    protected void initViews() {
        // RecyclerView.LayoutParams set here make the header span the list width and wrap its own
        // height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        titleText = (TextView) contentView.findViewById(MainBaseResources.Id2.tv_title);
        moreText = (TextView) contentView.findViewById(MainBaseResources.Id2.tv_more);
    }

    @Override
    public void bind(Item item, SimpleNewsDetail simpleNews, int currentTopOffset, int maxTopDistance, View.OnClickListener clickListener, List<Item> contextItems) {
        // Null goes to the base bind in place of the caller's clickListener, so that listener is
        // not passed on from this header.
        super.bind(item, simpleNews, currentTopOffset, maxTopDistance, null, contextItems);
        // Only a RelateHeadItem carries topTitle and needShowMore; any other item leaves the title
        // and "more" views as an earlier bind left them.
        if (item instanceof RelateHeadItem) {
            if (titleText != null) {
                titleText.setText(((RelateHeadItem) item).topTitle);
            }
            updateMoreButton(item);
        }
    }

    private void updateMoreButton(Item item) {
        // Both branches set visibility and the listener, so a reused view never keeps a stale
        // "more" state from a previous item.
        if (((RelateHeadItem) item).needShowMore) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is reported before quitting, so it is sent even when host is null.
                    ClickEvent.obtain().setPage("article")
                            .setElementParams(ElementParams.create("more", "")).report();
                    if (host != null) {
                        host.quitActivity();
                    }
                }
            });
        } else {
            moreText.setVisibility(View.GONE);
            moreText.setOnClickListener(null);
        }
    }
}
