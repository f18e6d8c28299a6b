/*
 * Generic video channel view that binds the video layout's list, title bar and tips bar, builds a
 * VideoListAdapter for the channel, and lets ActivityRouter pick each item's detail screen. It has
 * no header, empty view or stream ads. Inside a view pager the title bar is hidden but still gets
 * its top-click listener.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.adapter.VideoListAdapter;
import com.tencent.reading.utils.ActivityRouter;

import java.util.List;

public class VideoContentView extends AbsChannelContentView {
    public VideoContentView(Context context) {
        super(context);
    }

    public VideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupEmptyView() {
    }

    @Override
    protected boolean isStreamAdEnabled() {
        return false;
    }

    @Override
    protected void setHeadData(List<Item> items) {
    }

    @Override
    protected void createAdapter() {
        this.listAdapter = new VideoListAdapter(this.context, this.listView);
        this.listAdapter.setChannel(this.channel);
        this.listView.setAdapter(this.listAdapter);
    }

    @Override
    protected void initHeadView() {
    }

    @Override
    protected String getListviewTimeTag() {
        return this.channel;
    }

    @Override
    protected Class<? extends Object> getDetailActivityClass(Item item) {
        // The detail screen is chosen per item by ActivityRouter rather than being one fixed
        // class.
        return ActivityRouter.getDetailActivity(item);
    }

    @Override
    protected String getChlidTitle() {
        return "天天快报";
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.video_layout;
    }

    @Override
    protected void initViews() {
        this.refreshLayout = (PullToRefreshFrameLayout) this.findViewById(R.id.video_list_content);
        this.listView = this.refreshLayout.getPullToRefreshListView();
        this.titleBar = (TitleBar) this.findViewById(R.id.video_title_bar);
        this.netTipsBar = (NetTipsBar) this.findViewById(R.id.video_nettips_bar);
        // Fields are assigned before super.initViews() so that the base setup finds them.
        super.initViews();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        this.titleBar.setTitleText(R.string.title_video);
        if (this.isFromViewPager) {
            this.titleBar.setVisibility(View.GONE);
        }

        this.titleBar.setTopClickListener(new VideoTopClickListener(this));
    }
}
