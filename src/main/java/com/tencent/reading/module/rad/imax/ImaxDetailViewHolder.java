/*
 * Wraps a RadDetailView landing page as a list row: the constructor opens it with the host's
 * intent and a JS bridge callback, hands it to the host, and adds a scroll listener to the host's
 * RecyclerView. When scrolling stops with the web view position first visible, the listener shows
 * the share button, asks the host to disable list scrolling, clicks the host's mute button and
 * sends reports. Whether swipe and click are also reported depends on a host flag that the image
 * and video holders set before they scroll here themselves.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.jsapi.IRadDetailBrowser;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.view.RadDetailView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;

/**
 * IMAX 详情类型广告视图。
 */
class ImaxDetailViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    protected ImaxHost host;

    protected RadDetailView detailView;

    ImaxDetailViewHolder(View view, Intent intent, ImaxHost host) {
        super(view);
        context = view.getContext();
        this.host = host;

        detailView = view.findViewById(R.id.detail_view);
        detailView.open2(intent, createJsApiCallback());
        host.setRadDetailView(detailView);

        // This listener is on the shared RecyclerView, so each new holder adds one more; it removes
        // itself once its holder is no longer shown.
        host.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so a fling that passes over the web view
                // position without stopping there triggers nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager
                            && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == host.getWebViewPosInList()) {
                        if (itemView.getParent() != recyclerView) {
                            recyclerView.removeOnScrollListener(this);
                            return;
                        }
                        bindShareButton();
                        host.disableListScroll(true);
                        // The click runs whatever listener the current media holder set; in the
                        // video holder that listener toggles mute and reports the new sound state.
                        if (null != host.getMuteBtn()) {
                            // 进入详情页需要静音。
                            host.getMuteBtn().callOnClick();
                        }
                        Item item = detailView.getItem();
                        ImaxReporter.reportAction(item, 1);
                        // The flag stays false when the user swiped here by hand; the image and
                        // video holders set it true before their own programmatic scroll, which
                        // they report themselves, so those scrolls are not reported here as well.
                        if (!host.getIsNotSwipedToLandingPage()) {
                            // 首次滑动到详情页，取当前媒体位置出发落地页。
                            ImaxReporter.reportSwipe(item, host.getMediaImaxSceneId());
                            // No time range is passed, so the report starts now and carries no
                            // operation status.
                            ImaxReporter.reportClick(item, host.getMediaImaxSceneId(), null);
                        }
                    }
                }
            }
        });
    }

    private IRadDetailBrowser createJsApiCallback() {
        return new IRadDetailBrowser() {

            @Override
            public void setEnableShowBigImg(boolean enableShowBigImg) {
                detailView.setEnableShowBigImg(enableShowBigImg);
            }

            @Override
            public void hideShareBtn() {
                host.getShareBtn().setVisibility(View.GONE);
            }

            @Override
            public void enableAutoPlay(boolean isEnable) {
                detailView.setMediaAutoPlay(isEnable);
            }

            @Override
            public void disableSlide(boolean isDisable) {
                // do nothing
            }

            @Override
            public boolean isSlideDisable() {
                // Always reports slide as disabled, matching disableSlide ignoring its argument.
                return true;
            }

            @Override
            public void setOrientationEnable(int isEnable) {
                detailView.setOrientationEnable(isEnable);
            }

            @Override
            public void changeTitle(String title) {
                // do nothing
            }

            @Override
            public GeneralEvent processReportEvent(String event) {
                return detailView.buildReportEvent(event);
            }

            @Override
            public ComponentVisibilityCallback.ComponentVisibilityCallbackRegister getComponentVisibilityCallbackRegister() {
                // Returns null when the holder's context does not implement the register
                // interface.
                return context instanceof ComponentVisibilityCallback.ComponentVisibilityCallbackRegister ?
                        (ComponentVisibilityCallback.ComponentVisibilityCallbackRegister) context : null;
            }

        };
    }

    public void bindShareButton() {
        if (host.getMuteBtn() != null) {
            host.getMuteBtn().setVisibility(View.GONE);
        }

        ImageView shareBtn = host.getShareBtn();
        final Item mainItem = host.getMainItem();
        // With no main item the button is hidden, so it cannot be tapped to reach the handler
        // below.
        shareBtn.setVisibility(mainItem != null ? View.VISIBLE : View.GONE);
        shareBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // For example, an id of KBAD_12 gives share origin 143; any other id gives 118.
                int shareOrigin = (mainItem != null && mainItem.getId().startsWith("KBAD_")) ? 143 : 118;
                detailView.getShareManager().showShareList(context, shareOrigin);
                ImaxReporter.reportImpression(mainItem);
            }
        });
    }

    /**
     * Left empty: the page is opened once in the constructor, so rebinding does not reload it.
     */
    void bindItem(ImaxAdapter.ImaxItemEntry entry) {
        // do nothing
    }

}
