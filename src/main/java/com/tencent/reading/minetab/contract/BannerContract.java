package com.tencent.reading.minetab.contract;

import com.tencent.reading.ui.view.coverflow.SlideShowBanner;

/**
 * The mine tab's slide banner: the row that holds the banner, and the presenter that plays it,
 * holds it still while the list is dragged and lets it go when the row is detached.
 */
public interface BannerContract {

    interface MineTabBannerContract {
        void setPresenter(Object presenter);

        SlideShowBanner getBanner();
    }

    interface Presenter {
        void startBanner();

        void stopBanner();

        void pauseBanner();

        void resumeBanner();

        void onDetached();
    }
}
