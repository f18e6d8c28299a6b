/*
 * Binds an ad row at the bottom of the news detail. It builds a RelateNewsAdLayout in code rather
 * than inflating a layout, so getLayoutId is not used here. bind runs the base bind, passes the
 * item as a RelateNewsItem to the layout, then applies the background. For exposure,
 * createPresenter builds one tracker per binder. When the tracker's threshold is reached, it
 * reports the ad action through AdEventReporter, then sets clickReported so canExpose returns
 * false afterwards.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.rapidview.exposure.DefaultVisibleThreshold;
import com.tencent.reading.rapidview.exposure.ExposureTarget;
import com.tencent.reading.rapidview.exposure.ViewVisibilityTracker;
import com.tencent.reading.search.model.SearchStatsParams;
import com.tencent.reading.utils.MobileUtil;

import java.util.List;

/**
 * 新闻底部直接广告
 */
public class RelateAdBinder extends BaseRelateBinder {

    public RelateAdBinder(Context context, int type, String channel, Item item, SearchStatsParams params) {
        super(context, type);
        this.channel = channel;
        newsItem = item;
        searchParams = params;
    }

    @Override
    public void bindView(View view) {
        // A recycled view that is not a RelateNewsAdLayout is ignored and contentView keeps its
        // earlier value, which may be null; bind returns early in that case.
        if (view == null) {
            contentView = new RelateNewsAdLayout(context, this.getType());
        } else if (view instanceof RelateNewsAdLayout) {
            contentView = view;
        }
        // Unlike the base bindView, this override never records screenWidth, so it stays 0. As a
        // result, onPostBind's width check holds on every bind and updateThumbSize runs each time.
        initViews();
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    protected void initViews() {
        // The cast requires info_root in RelateNewsAdLayout to be a RelativeLayout.
        itemBackgroundView = (RelativeLayout)contentView.findViewById(MainBaseResources.Id2.info_root);
        blockView = contentView.findViewById(MainBaseResources.Id2.block);
    }


    @Override
    public void bind(Item data, SimpleNewsDetail detail, int position, int totalCount,
                     View.OnClickListener listener,
                     List<Item> allDatas) {
        if(contentView==null){
            return;
        }
        super.bind(data, detail, position, totalCount, listener, allDatas);

        ((RelateNewsAdLayout) this.contentView).setData((RelateNewsItem) data, data.isRssHead());

        // Runs after setData, so the ad content is in place before the background changes;
        // position 0 is skipped, as in the base class.
        updateBackground(data, position, allDatas);
    }

    @Override
    protected void onPostBind() {
        if (this.screenWidth != MobileUtil.getScreenWidth()) {
            // 调整图片的宽度
            if (this.contentView != null && this.contentView instanceof RelateNewsAdLayout) {
                ((RelateNewsAdLayout) this.contentView).updateThumbSize();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // 0 because the view is constructed in code rather than inflated.
        return 0;
    }

    @Override
    protected ViewVisibilityTracker createPresenter() {
        // Created lazily and kept for the binder's lifetime, so clickReported carries over when
        // the same binder is rebound to a new item.
        if (presenter == null) {
            presenter = new ViewVisibilityTracker(
                    new ExposureTarget() {
                        @Override
                        public View getTargetView() {
                            return contentView;
                        }


                        @Override
                        public boolean canExpose() {
                            // Reads the item field at check time, so it follows whichever item is
                            // currently bound.
                            return RadUtils.isDetailAdAutoScroll(item) && !clickReported;
                        }

                        @Override
                        public boolean isTargetShown() {
                            // Always true; whether the view is visible enough is left to
                            // DefaultVisibleThreshold.
                            return true;
                        }

                        // Passes the current item, the host news item, the search query (null when
                        // no search params were given), the position, the channel and the action
                        // value 1.
                        @Override
                        public void onThresholdReached() {
                            // 详情页底部广告直接上报曝光
                            AdEventReporter.reportAdAction(
                                    item
                                    , newsItem
                                    , searchParams == null ? null : searchParams.getQuery()
                                    , position
                                    , channel
                                    , 1
                            );
                            // Set after the report so canExpose returns false from then on.
                            clickReported = true;
                        }

                        @Override
                        public void onVisibilityChanged(int top, int bottom, float ratio) {

                        }
                    }, new DefaultVisibleThreshold()
            );
        }
        return presenter;
    }

    private boolean clickReported = false;
    private final String channel;
    private final Item newsItem;
    private final SearchStatsParams searchParams;
}
