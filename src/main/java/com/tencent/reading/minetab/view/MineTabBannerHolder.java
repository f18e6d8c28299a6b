/*
 * Wraps a slideshow banner row in a list. The constructor builds a banner presenter bound to this
 * holder and to the shared phone-login presenter. The presenter then draws items through getBanner
 * and receives the banner's clicks.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.view.View;

import com.tencent.reading.minetab.contract.BannerContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.presenter2.MineTabBannerPresenter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.coverflow.SlideShowBanner;

public class MineTabBannerHolder extends RecyclerView.ViewHolder implements BannerContract.MineTabBannerContract {

    private SlideShowBanner banner;
    private Context context;
    private MineTabBannerPresenter presenter;

    private final PhoneLoginContract.PhoneLoginPresenter loginPresenter;

    public MineTabBannerHolder(View view, PhoneLoginContract.PhoneLoginPresenter loginPresenter) {
        super(view);
        this.loginPresenter = loginPresenter;
        setupViews(view);
    }

    private void setupViews(View itemView) {
        context = itemView.getContext();
        presenter = new MineTabBannerPresenter(context, this, loginPresenter);
        // Registers the banner presenter with the login presenter so login results reach it;
        // loginPresenter must be non-null here.
        loginPresenter.bindCallback(presenter);
        banner = itemView.findViewById(2131363535);
        banner.setOnClickListener(presenter);
        banner.setNeedAnimation(false);
    }

    /**
     * Hands the row's item to the banner presenter, which shows its icons.
     */
    public void bind(MineTabItem item) {
        presenter.bindItem(item);
    }

    /**
     * Left empty because the presenter is created in setupViews rather than injected.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public SlideShowBanner getBanner() {
        return banner;
    }

    /**
     * Same as bind, except that a null item is ignored instead of being passed to the presenter.
     */
    public void bindItem(MineTabItem item) {
        if (item == null) {
            return;
        }
        presenter.bindItem(item);
    }
}
