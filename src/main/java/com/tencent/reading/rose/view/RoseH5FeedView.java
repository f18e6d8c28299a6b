/*
 * Shows one H5 feed entry as a fixed-height row with a title, an optional description and an icon
 * that has a fallback bitmap. setData stores the feed as the view's tag, and the click handler
 * reads it back. The handler opens the web browse page when the article type is "17" or the item
 * id is empty, and otherwise opens the article detail for that id with the channel id. setData and
 * applyTheme use the child views found by initView, which only the single-argument constructor
 * calls.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.model.pojo.rose.RoseH5Feed;
import com.tencent.reading.model.pojo.rose.RoseH5Item;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.bizservice.router.Router;

public class RoseH5FeedView extends RelativeLayout implements RoseStateManager.RecyclableView {
    public Context context;
    private AsyncImageView iconView;
    private TextView descView;
    private TextView titleView;

    public RoseH5FeedView(Context context) {
        super(context);
        initView(context);
    }

    public RoseH5FeedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoseH5FeedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Keeps the context for the click routing and theme colours, then finds the title, description
     * and icon views in the inflated layout.
     */
    private void initView(Context context) {
        this.context = context;
        setBackgroundResource(2131231775);
        LayoutInflater.from(this.context).inflate(2131559132, this, true);
        this.titleView = (TextView) findViewById(2131364907);
        this.descView = (TextView) findViewById(2131364881);
        this.iconView = (AsyncImageView) findViewById(R.id.icon);
    }

    public void setData(RoseH5Feed roseH5Feed, final String chlId) {
        this.titleView.setText(roseH5Feed.getTitle());
        // An empty description hides the view. The else branch shows it and sets the text.
        if (TextUtils.isEmpty(roseH5Feed.getDesc())) {
            this.descView.setVisibility(View.GONE);
        } else {
            this.descView.setVisibility(View.VISIBLE);
            this.descView.setText(roseH5Feed.getDesc());
        }
        // The fallback bitmap is decoded from resources on every setData call and shown when the
        // icon URL cannot supply an image.
        this.iconView.setUrl(com.tencent.reading.ui.componment.ImageRequest.of(roseH5Feed.getIcon(), null, BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), 2131231059), -1).build());
        setTag(roseH5Feed);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the feed from the tag rather than the captured parameter, so the handler
                // always uses the data from the latest setData.
                RoseH5Feed roseH5Feed = (RoseH5Feed) view.getTag();
                new Intent();
                RoseH5Item roseH5Item = roseH5Feed.getRoseH5Item();
                // Example: type "17" with id "42" opens the web page at the feed URL, and type "5"
                // with id "42" opens the detail for "42".
                if ("17".equals(roseH5Item.getArticletype()) || TextUtils.isEmpty(roseH5Item.getId())) {
                    Router.route(RoseH5FeedView.this.context, "/detail/web/browse").withParam("com.tencent.reading.url", roseH5Feed.getUrl()).withParam("com.tencent.reading.newsdetail", roseH5Feed.getTitle()).open();
                } else {
                    // The channel id captured from setData travels with the request, flagged as a
                    // jump from a guest.
                    Router.createRequest(RoseH5FeedView.this.context, roseH5Item.getId(), "rose").withParam("com.tencent_news_detail_chlid", chlId).withParam("jump_from_guest", true).open();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Width -1 is MATCH_PARENT and height is 70dp converted to pixels; these params assume a
        // LinearLayout parent.
        setLayoutParams(new LinearLayout.LayoutParams(-1, DeviceUtils2.dipToPx(70)));
    }

    @Override
    public void applyTheme(int themeMode) {
        // Only mode 1 changes the background and text colours.
        if (themeMode == 1) {
            setBackgroundResource(2131231776);
            this.titleView.setTextColor(this.context.getResources().getColor(2131100302));
            this.descView.setTextColor(this.context.getResources().getColor(2131100300));
        }
    }
}
