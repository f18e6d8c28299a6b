/*
 * Runs a rotating cloud banner on the mine tab. bindItem copies a MineTabItem's icons, urls, id
 * and name into fields and starts the banner's auto play. Exposure reports, click reports and
 * navigation all read those fields. Touch callbacks from the host's pull-zoom view and the pause
 * and resume calls stop or restart auto play, and the playing flag keeps each toggle from
 * repeating. Exposure is reported on every mine-tab refresh event and each time the banner is
 * shown again.
 */
package com.tencent.reading.minetab.presenter;

import android.content.Context;

import com.tencent.reading.revelope.EnvelopeManager;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.SlideBannerContract;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.report.ClickReporter;
import com.tencent.reading.ui.view.coverflow.SlideShowBanner;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CloudBannerPresenter implements SlideBannerContract.Presenter, PullZoomBaseView.TouchListener, SlideShowBanner.BannerClickListener {
    private SlideShowBanner banner;
    private List<String> cloudIcons;
    private String cloudId;
    private List<String> cloudUrls;
    private final MineTabContract.Presenter host;
    private String itemName;
    /**
     * Set to true once bindItem or onBannerShown starts auto play, and to false by onBannerHidden;
     * pausePlay and resumePlay read it so that start and stop are not sent twice in a row.
     */
    private boolean playing;
    private final SlideBannerContract.View bannerPresenter;
    private final Context context;

    public CloudBannerPresenter(Context context, SlideBannerContract.View bannerView, MineTabContract.Presenter host) {
        this.context = context;
        this.bannerPresenter = bannerView;
        this.host = host;
        // The subscription reads host.getView().getFragment(), so the host, its view and its
        // fragment must already exist when this presenter is built.
        subscribeReport();
        bindTouchListener();
    }

    private void bindTouchListener() {
        if (this.host != null && this.host.getPullZoomView() != null) {
            this.host.getPullZoomView().setTouchListener(this);
        }
    }

    private void subscribeReport() {
        // Each refresh event reports an exposure with the cloudId and itemName stored by the last
        // bind that got past its guard; before any such bind both are null. The stream ends when
        // the fragment reaches DETACH.
        EventBus.getInstance().toStickyObservable(MineTabEvents.MineTabRefreshEvent.class)
                .compose(this.host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabEvents.MineTabRefreshEvent>() {
            @Override
            public void accept(MineTabEvents.MineTabRefreshEvent mineTabRefreshEvent) throws Exception {
                onEvent(mineTabRefreshEvent);
            }

            public void onEvent(MineTabEvents.MineTabRefreshEvent mineTabRefreshEvent) {
                ClickReporter.reportCloudBannerExposure(CloudBannerPresenter.this.context, CloudBannerPresenter.this.cloudId, CloudBannerPresenter.this.itemName);
            }
        });
    }

    public void bindItem(MineTabItem mineTabItem) {
        // The banner is fetched again on every bind. If it is null or the item has no icons, the
        // method returns early and the fields from an earlier bind stay in place.
        this.banner = this.bannerPresenter.getBanner();
        if (ArrayUtils.isEmpty(mineTabItem.cloudIcons) || this.banner == null) {
            return;
        }
        this.cloudUrls = mineTabItem.cloudUrls;
        this.cloudIcons = mineTabItem.cloudIcons;
        this.cloudId = mineTabItem.cloudId;
        this.itemName = mineTabItem.itemName;
        this.banner.setDataList(this.cloudIcons);
        this.playing = true;
        this.banner.startAutoPlay();
    }

    @Override
    public void onBannerShown() {
        if (!ArrayUtils.isEmpty(this.cloudIcons) && this.banner != null) {
            ClickReporter.reportCloudBannerExposure(this.context, this.cloudId, this.itemName);
            this.playing = true;
            this.banner.startAutoPlay();
        }
    }

    @Override
    public void onBannerHidden() {
        this.playing = false;
        this.banner.stopAutoPlay();
    }

    @Override
    public void onCloudItemClick(int i) {
        // Indexes from 0 to size-1 reach the lookup below. With one url, every index reaches it and
        // opens that url.
        if (this.context == null || ArrayUtils.isEmpty(this.cloudUrls) || (this.cloudUrls.size() > 1 && i >= this.cloudUrls.size())) {
            return;
        }
        // The click is reported only after the guard passes, just before navigation.
        ClickReporter.reportCloudBannerClick(this.context, this.cloudId, this.itemName);
        // A single url serves every banner page
        EnvelopeManager.getInstance().goToWelfareActivity(this.context, this.cloudUrls.size() < 2 ? this.cloudUrls.get(0) : this.cloudUrls.get(i), 0);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void pausePlay() {
        // Example: after bindItem, playing is true, so pausePlay stops auto play; a second
        // pausePlay does nothing until resumePlay starts it again.
        if (this.playing) {
            onBannerHidden();
        }
    }

    @Override
    public void resumePlay() {
        // resumePlay goes through onBannerShown, so resuming also sends an exposure report, but
        // only when icons and a banner are present.
        if (!this.playing) {
            onBannerShown();
        }
    }
}
