/*
 * Hosts the landing article of an IMAX ad in a RadDetailView and switches the host's header once
 * the list comes to rest on it. The constructor opens the detail view with the intent and a JS API
 * bridge, registers the view with the host, and adds a scroll listener to the host's list. When
 * scrolling stops with this page as the first visible item, the listener shows the share button,
 * disables list scrolling, clicks the mute button and sends a scene report. It also sends
 * more-click and landing reports, but only when the host flag shows that no holder scrolled here
 * itself.
 */
package com.tencent.reading.module.rad.imax;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.jsapi.JsApiHost;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.view.RadDetailView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.framework.base.lifecycle.LifecycleListener;

/**
 * 图文 Imax View Holder。
 */
@SuppressWarnings("WeakerAccess")
class ImaxWebHolder extends RecyclerView.ViewHolder {

    protected RadDetailView detailView;

    protected ImaxHost presenter;
    protected Context context;

    ImaxWebHolder(View itemView, final Intent intent, final ImaxHost presenter) {
        super(itemView);
        this.context = itemView.getContext();
        this.presenter = presenter;
        detailView = itemView.findViewById(MainBaseResources.Id2.rad_detail_view);
        // detailView is assigned just above, so the JS API callbacks that read it see the bound
        // view.
        detailView.open2(intent, createJsApi());

        presenter.setRadDetailView(detailView);

        presenter.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state with a LinearLayoutManager is checked; states during a
                // scroll and other layout managers are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePos = lm.findFirstVisibleItemPosition();
                    int posInList = presenter.getWebViewPosInList();
                    // This runs each time the list comes to rest with this page first visible, so
                    // the header switch and the reports repeat on every return.
                    if (firstVisiblePos == posInList) {
                        // switch header to detail style
                        bindShareButton();
                        presenter.disableListScroll(true);
                        if (presenter.getMuteBtn() != null) {
                            // callOnClick runs whatever listener the mute button holds, even after
                            // bindShareButton has hidden it. With the video holder's listener,
                            // this toggles mute and sends a mute report.
                            presenter.getMuteBtn().callOnClick();
                        }
                        Item item = detailView.getItem();
                        // The scene id is the literal 1, which differs from the video (2) and
                        // image (3) constants.
                        ImaxEventReporter.reportSceneEvent(item, 1);
                        // The image and video holders set this flag when they scroll here
                        // themselves, so false means the user reached the page by swiping.
                        if (!presenter.getIsNotSwipedToLandingPage()) {
                            // 未点頭部到了图文页面
                            ImaxEventReporter.reportMoreClick(item, presenter.getMediaImaxSceneId());
                            ImaxEventReporter.reportLandingDuration(item, presenter.getMediaImaxSceneId(), null);
                        }
                    }
                }
            }
        });
    }

    /**
     * 构造 js api。
     */
    private JsApiHost createJsApi() {
        return new JsApiHost() {
            @Override
            public boolean isSlideDisable() {
                // Tells the page that sliding is always disabled; requests sent to disableSlide
                // are ignored.
                return true;
            }

            @Override
            public void disableSlide(boolean disable) {
                // ignored
            }

            @Override
            public void enableAutoPlay(boolean enable) {
                detailView.setMediaPlaybackGesture(enable);
            }

            @Override
            public void hideShareBtn() {
                presenter.getShareBtn().setVisibility(View.GONE);
            }

            @Override
            public LifecycleListener.Registry2 getComponentVisibilityCallbackRegister() {
                // Returns null when the context does not implement Registry2, so callers must
                // handle a missing registry.
                if (context instanceof LifecycleListener.Registry2) {
                    return ((LifecycleListener.Registry2) context);
                } else {
                    return null;
                }
            }

            @Override
            public GeneralEvent processReportEvent(String jsonStr) {
                return detailView.buildReportEvent(jsonStr);
            }

            @Override
            public void setEnableShowBigImg(boolean enableShowBigImg) {
                detailView.setEnableShowBigImg(enableShowBigImg);
            }

            @Override
            public void setOrientationEnable(int enable) {
                detailView.setOrientationEnable(enable);
            }

            @Override
            public void changeTitle(String title) {
                // ignored
            }
        };
    }

    /**
     * 处理一下分享按钮。
     */
    private void bindShareButton() {
        if (presenter.getMuteBtn() != null) {
            presenter.getMuteBtn().setVisibility(View.GONE);
        }

        ImageView shareBtn = presenter.getShareBtn();
        final Item mainItem = presenter.getMainItem();
        // The share button is shown only when the host has a main item, but the click listener is
        // attached either way.
        shareBtn.setVisibility(mainItem != null ? View.VISIBLE : View.GONE);
        shareBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The share channel id depends on the main item's id: an id starting with "KBAD_"
                // gives 143, and any other id, or a null main item, gives 118.
                int shareChannelId = mainItem != null && mainItem.getId().startsWith("KBAD_")
                        ? 143
                        : 118;
                detailView.getShareManager().showShareList(context, shareChannelId);
                // Opening the share list is reported as an exposure of the main item.
                ImaxEventReporter.reportExpose(mainItem);
            }
        });
    }

    void bindPayload(ImaxAdapter.ImaxItemEntry item) {
        // ignored
    }
}
