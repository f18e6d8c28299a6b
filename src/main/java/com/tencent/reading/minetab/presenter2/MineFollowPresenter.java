/*
 * Presenter for the followed-accounts entry of the mine tab. It preloads a plugin sub page when
 * constructed, makes the view visible once a focus-list load is reported, and routes to the follow
 * list page.
 */
package com.tencent.reading.minetab.presenter2;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.replugin.facade.IRepluginService;
import com.tencent.reading.minetab.contract.MineTabItemContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.thinker.bizservice.router.Router;

/**
 * 我的关注列表的presenter
 */
public class MineFollowPresenter implements MineTabItemContract.MineFollowCallback {

    private final MineTabItemContract.MineFollowView view;
    private final PhoneLoginContract.PhoneLoginPresenter listener;

    public MineFollowPresenter(MineTabItemContract.MineFollowView view, PhoneLoginContract.PhoneLoginPresenter listener, Context context) {
        this.view = view;
        this.listener = listener;
        // 预先加载插件子页面
        AppManifest.getInstance().queryService(IRepluginService.class).preloadSubPage(context);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onFocusListLoaded(MineTabMyFocusList item) {
        // The loaded list is not read here. This only shows the list, even when the item is null.
        view.setVisible(true);
    }

    @Override
    public void openFollowList(Context context) {
        if (context == null) {
            return;
        }
        // nativeClickTime uses elapsedRealtime, a monotonic clock unaffected by wall-clock
        // changes. A null context skips navigation.
        Router.route(context, "/detail/user/follow").withParam("nativeClickTime", SystemClock.elapsedRealtime()).navigate();
    }
}
