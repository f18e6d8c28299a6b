/*
 * Binds one ad video row in the channel list. bindViews first lets the base class bind its views,
 * then finds the ad video holder and routes its cover image into the adapter's recycled-image
 * cache. bindItem passes the item to the holder view and the function bar, then registers the row
 * with ExposureTracker under the item id. When the tracker calls back through onResult, an
 * exposure is reported only if the row still shows that same item. bindViews must run before
 * bindItem, because adVideoView is only set there.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.adtracking.tracking.ExposureTracker;
import com.tencent.adtracking.tracking.listener.TrackResultListener;
import com.tencent.reading.kkvideo.player.OnKkPlayListener;
import com.tencent.reading.kkvideo.view.VideoHolderViewProvider;
import com.tencent.reading.kkvideo.view.VideoItemView;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.AdSdkHelper;
import com.tencent.reading.module.rad.report.LastEventProvider;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.ui.AdVideoHolderView;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rss.channels.adapters.base.ChannelListAdapter;
import com.tencent.reading.rss.channels.view.ImageLoadListenerSetter;
import com.tencent.reading.rss.channels.view.ListAdFunctionBar;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.thinker.imagelib.view.ImageSpec;

/**
 * Ad video list item. It doubles as the exposure listener for ExposureTracker, so onResult can fire
 * after the view has been rebound to another item.
 */
public class AdVideoItemBinder extends RssBigImageBinder
        implements TrackResultListener, VideoItemView,
        ReportManager.AnimatingTargetProvider {

    /**
     * Set in bindViews. It stays null until then, or if the layout has no ad_video_view;
     * setVideoListener and onLayoutChanged check for that.
     */
    private AdVideoHolderView adVideoView;

    public AdVideoItemBinder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initViews() {
        viewType = 59;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        if (convertView != null) {
            adVideoView = convertView.findViewById(R.id.ad_video_view);
            if (adVideoView != null) {
                // The holder hands over each cover ImageSpec before drawing. The adapter caches it
                // under this binder's type, and only if the binder is still attached to an
                // adapter.
                adVideoView.getHolderView()
                           .setCoverImageOnPreDrawListener(new ImageLoadListenerSetter() {
                               @Override
                               public void setImageLoadListener(ImageSpec d) {
                                   if (getAdapter() != null)
                                       getAdapter().cacheRecycledImage(d, getBinderType());
                               }
                           });
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_rss_new_video_ad;
    }

    @Override
    public void bindItem(Item item, int position) {
        // Without an inflated row there are no views to fill, so the whole bind is skipped,
        // including the base class bind.
        if (convertView == null) {
            return;
        }

        super.bindItem(item, position);

        adVideoView.setData(item, position, convertView);
        adVideoView.setCommunicator(getAdapter());

        // Binding the function bar also starts exposure tracking, so it runs last, after the
        // holder view has the item.
        bindFunctionBar(item, convertView, position);
    }

    protected void bindFunctionBar(Item item, View view, int posFlag) {
        int adButtonType = RadUtils.getAdButtonType(item);
        functionBar.setChannelName(item.getSrcName());
        // functionBar is cast to ListAdFunctionBar, so the base class must have created that
        // subtype. getAdReporter may pass null here.
        ChannelListAdapter adapter = getAdapter();
        ((ListAdFunctionBar) functionBar).bindItem(item, posFlag, getChannelServerId(), getAdReporter(),
                                               adButtonType,
                                               AdSdkHelper.getRapidListView(adapter),
                                               AdSdkHelper.getPullRefreshListView(adapter));
        // Not every adapter has timeline exposure; when it is null only ExposureTracker tracking
        // happens.
        if (adapter.timelineExposure != null)
            adapter.timelineExposure.bindExposure(view, item, posFlag);

        // This binder is the listener. The binder is reused for other items, so onResult has to
        // check the id again.
        ExposureTracker.getInstance().track(item.getId(), convertView, this);
    }

    /**
     * Only a list view that implements LastEventProvider can supply the last event; any other list
     * view gives null.
     */
    private LastEventProvider getAdReporter() {
        return getAdapter().getListView() instanceof LastEventProvider ?
                (LastEventProvider) getAdapter().getListView() : null;
    }

    /**
     * Empty override, so ad video rows never update tips.
     */
    @Override
    protected void updateTips(Item item) {

    }


    @Override
    public void setVideoListener(ListVideoHolderView.OnVideoPlayListener videoListener) {
        if (adVideoView != null) {
            adVideoView.setVideoHolderViewListener(videoListener);
        }
    }

    @Override
    public VideoHolderViewProvider getVideoHolderViewProvider() {
        return adVideoView;
    }

    @Override
    public OnKkPlayListener getOnKkPlayListener() {
        return adVideoView;
    }

    @Override
    protected ViewVisibilityTracker getRapidView() {
        return rapidView;
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (adVideoView != null) {
            adVideoView.updateCoverMargin();
        }
    }

    /**
     * Requires bindViews to have found adVideoView. ReportManager animates the holder's inner
     * view.
     */
    @Override
    public View getAnimatingTargetView() {
        return adVideoView.getHolderView();
    }

    @Override
    public void onResult(String id) {
        // Exposure results can arrive after the row is recycled. They count only while the row is
        // shown and still holds the tracked item: if "A" was tracked and the row now shows "B",
        // onResult("A") does nothing.
        if (convertView != null && currentItem != null && convertView.isShown() && id.equals(currentItem.getId())) {
            AdEventReporter.reportIfNotAd(currentItem, position, getChannelServerId(), 1);
        }
    }
}
