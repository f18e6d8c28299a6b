/*
 * Drives the mine tab's cloud-configured banner. bindItem takes icons, urls, id and name from a
 * MineTabItem and starts autoplay. A click opens the url of the tapped slide through
 * IEnvelopeManagerService, and exposure and click reports go through MineBonusReporter. The
 * autoPlaying flag ties startBanner and stopBanner to pauseBanner, resumeBanner and the page's
 * refresh and reset, so a pause or resume acts only on a change of state. A refresh-event
 * subscription reports banner exposure until the fragment detaches.
 */
package com.tencent.reading.minetab.presenter2;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.minetab.contract.BannerContract;
import com.tencent.reading.minetab.contract.MineTabPrimaryContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.ui.view.coverflow.SlideShowBanner;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MineTabBannerPresenter implements BannerContract.Presenter, PullZoomBaseView.TouchListener, SlideShowBanner.BannerClickListener,
        MineTabPrimaryContract.PageListener {

    private final BannerContract.MineTabBannerContract view;
    public final Context context;
    private final PhoneLoginContract.PhoneLoginPresenter dataSource;
    private List<String> cloudUrls;
    private List<String> cloudIcons;
    /**
     * Set to true right after autoplay starts on a non-null banner and cleared by stopBanner.
     * pauseBanner and resumeBanner read it to avoid repeated stop or start calls.
     */
    private boolean autoPlaying;
    private SlideShowBanner banner;
    public String cloudId;
    public String itemName;

    public MineTabBannerPresenter(Context context, BannerContract.MineTabBannerContract view,
                                  PhoneLoginContract.PhoneLoginPresenter recyclerPresenter) {
        this.context = context;
        this.view = view;
        dataSource = recyclerPresenter;
        // subscribeEvents reaches the fragment through dataSource, so the host presenter's view
        // and fragment must exist when this presenter is built.
        subscribeEvents();
        bindTouchListener();
    }

    private void bindTouchListener() {
        if (dataSource != null && dataSource.getWrapperRecyclerView2() != null) {
            // Registers this presenter as the touch listener of the host's wrapper recycler view;
            // skipped when either is missing.
            dataSource.getWrapperRecyclerView2().setTouchListener(this);
        }
    }

    /*
     * 刷新事件时上报运营位曝光
     * */
    private void subscribeEvents() {
        EventBus.getInstance().toObservableSticky(MineTabPresenter.MineTabRefreshEvent.class)
                .compose(dataSource.getView().getFragment().lifecycleProvider
                        .bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabPresenter.MineTabRefreshEvent>() {
                    @Override
                    public void accept(MineTabPresenter.MineTabRefreshEvent event) {
                        // 运营位曝光
                        MineBonusReporter.trackBonusBannerExposure(context, cloudId, itemName);
                    }
                });
    }

    @Override
    public void startBanner() {
        // Does nothing until bindItem has supplied icons and a banner; each start reports one
        // exposure.
        if (ArrayUtils.isEmpty(cloudIcons) || banner == null) {
            return;
        }
        // 运营位曝光
        MineBonusReporter.trackBonusBannerExposure(context, cloudId, itemName);
        autoPlaying = true;
        banner.startAutoPlay();
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void BannerPositionClick(int position) {
        // A single url serves every position, while with several urls a position at or beyond
        // their count returns early. With three urls, position 3 is ignored and position 2 opens
        // the third url.
        if (context == null || ArrayUtils.isEmpty(cloudUrls) || (cloudUrls.size() > 1 && position >= cloudUrls.size())) {
            return;
        }
        // 运营位点击
        MineBonusReporter.trackBonusBannerClick(context, cloudId, itemName);
        String url = (cloudUrls.size() < 2) ? cloudUrls.get(0) : cloudUrls.get(position);
        IEnvelopeManagerService envelopeManagerService = (IEnvelopeManagerService) (AppManifest.getInstance().queryService(IEnvelopeManagerService.class));
        envelopeManagerService.goToEnvelopActivity(context, url);
    }

    public void bindItem(MineTabItem entry) {
        // The banner is re-read from the view on every bind, before the empty check, so an entry
        // without icons still updates this reference.
        banner = view.getBanner();
        if (ArrayUtils.isEmpty(entry.cloudIcons) || banner == null) {
            return;
        }
        //banner
        cloudUrls = entry.cloudUrls;
        cloudIcons = entry.cloudIcons;
        cloudId = (entry).cloudId;
        itemName = (entry).itemName;
        banner.setSources(cloudIcons);
        // Autoplay starts here and sets autoPlaying, so pauseBanner stops it, and a resumeBanner
        // while it plays neither starts it again nor reports exposure twice.
        autoPlaying = true;
        banner.startAutoPlay();
    }

    @Override
    public void stopBanner() {
        autoPlaying = false;
        banner.stopAutoPlay();
    }

    /**
     * The page was refreshed: the banner plays again if it was held.
     */
    @Override
    public void refresh() {
        resumeBanner();
    }

    /**
     * The page was reset: the banner is held until the next refresh.
     */
    @Override
    public void reset() {
        pauseBanner();
    }

    @Override
    public void pauseBanner() {
        if (autoPlaying) {
            stopBanner();
        }
    }

    @Override
    public void resumeBanner() {
        if (!autoPlaying) {
            startBanner();
        }
    }
}
