/*
 * Defines the slide banner's two sides: a Refreshable listener told when the banner is shown or
 * hidden, and a raw PresenterView that exposes the SlideShowBanner.
 */
package com.tencent.reading.minetab.contract;

import com.tencent.reading.ui.view.coverflow.SlideShowBanner;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

public interface SlideBannerContract {

    public interface BannerListener extends Refreshable {
        void onBannerHidden();

        void onBannerShown();
    }

    public interface BannerPresenter extends PresenterView {
        SlideShowBanner getBanner();
    }
}
