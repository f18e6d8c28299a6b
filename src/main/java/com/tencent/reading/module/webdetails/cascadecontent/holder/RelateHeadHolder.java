/*
 * Header row of the related list. It sets the title and shows a "more" button only when the header
 * item asks for it. A tap on "more" reports a button action for the "article" area, then asks the
 * host container to quit the activity.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateHeadItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.support.v7.widget.RecyclerView;

import java.util.List;

public class RelateHeadHolder extends BaseItemHolder {

    private TextView titleView;
    private TextView moreView;

    public DetailViewCallback hostContainer;

    public RelateHeadHolder(Context context, DetailViewCallback hostContainer, int viewType) {
        super(context, viewType);
        this.hostContainer = hostContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cascade_related_item_head;
    }

    @Override
    protected void initViews() {
        // Makes the header full width and as tall as its content inside the RecyclerView.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        titleView = (TextView) itemView.findViewById(R.id.cascade_title_text);
        moreView = (TextView) itemView.findViewById(R.id.cascade_title_right);
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        // Passes a null listener, so the header row itself reacts to no taps; only the "more"
        // button is clickable.
        super.bind(item, newsDetail, position, totalCount, null, data);
        // A non-header item leaves the previous title and button state in place.
        if (item instanceof RelateHeadItem) {
            if (titleView != null) {
                titleView.setText(((RelateHeadItem) item).topTitle);
            }
            updateMoreButton(item);
        }
    }

    private void updateMoreButton(Item item) {
        // The cast is safe because bind calls this only after its instanceof check.
        boolean showMore = ((RelateHeadItem) item).needShowMore;
        View.OnClickListener clickListener = null;
        if (showMore) {
            moreView.setVisibility(View.VISIBLE);
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserActionReporter.create()
                            .setArea("article").setElementInfo(ElementInfoFactory.buttonElement("more", ""))
                            .send();
                    if (hostContainer != null) {
                        hostContainer.quitActivity();
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            };
        } else {
            moreView.setVisibility(View.GONE);
        }
        // Set on every bind, to null when hidden, so a recycled row does not keep the previous
        // item's "more" action.
        moreView.setOnClickListener(clickListener);
    }

}
