/*
 * Drives the mine tab list. It binds each cell's red dot by item name or cloud type, and turns the
 * contract callbacks into navigation to the skin, game, web, ad detail, welfare, setting, junk
 * clean and support pages. Construction registers it on the view and NetStatusReceiver and
 * subscribes to MineTabRefreshEvent until the fragment detaches. loadMore releases most of the dot
 * bindings that bindCell makes.
 */
package com.tencent.reading.minetab.presenter2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabListContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.presenter.MineTabCloudHelper;
import com.tencent.reading.minetab.view.MineTabViewHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.server.UserCenterReporter;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.skin.SkinActivity;
import com.tencent.reading.utils.StringUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

/**
 * 我的tab页面的Presenter
 */

public class MineTabPresenter2 implements MineTabListContract.MineTabListPresenter, NetStatusReceiver.StatusListener {

    public MineTabListContract.MineTabListView view;

    private MineTabAdapter adapter;
    private final PhoneLoginContract.PhoneLoginPresenter listener;
    /**
     * Copied from the adapter once. Most navigation methods return early when it is null, while
     * refreshList sends that case to openPage.
     */
    private Context context;

    private static final String TAG = MineTabPresenter2.class.getSimpleName();

    public MineTabPresenter2(MineTabListContract.MineTabListView view, MineTabAdapter adapter, PhoneLoginContract.PhoneLoginPresenter listener) {
        this.view = view;
        this.listener = listener;
        this.view.setPresenter(this);
        this.adapter = adapter;
        this.context = adapter.context;
        // The subscription reaches listener.getView().getFragment(), so listener must already be
        // assigned, as it is above.
        subscribeLoginEvent();
        NetStatusReceiver.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
    }

    private void subscribeLoginEvent() {
        EventBus.getInstance()
                .toObservable(MineTabPresenter.MineTabRefreshEvent.class)
                .compose(listener.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabPresenter.MineTabRefreshEvent>() {
                    @Override
                    public void accept(MineTabPresenter.MineTabRefreshEvent event) throws Exception {
                        if (view != null) {
                            // Every refresh event resets the view to its empty state before any
                            // exposure check.
                            view.showEmptyState();
                        }
                        // The exposure is sent only when both cloud id and combined key are non-empty
                        // and the key contains "activity".
                        if (view != null && !StringUtil.isEmpty(view.getCloudId()) && !StringUtil.isEmpty(view.getCombinedKey())
                                && view.getCombinedKey().contains("activity")) {

                            // The cloud id becomes the special link element in area my_misc, with
                            // an empty second argument.
                            ElementExposureReporter.create()
                                    .setArea("my_misc")
                                    .setElementInfo(ElementInfoFactory.specialLinkElement(view.getCloudId(), ""))
                                    .send();
                        }
                    }
                });
    }

    @Override
    public void onStatusChanged(int oldNetType, int newNetType, int oldSubType, int newSubType) {
        if (view == null) {
            return;
        }
        // Only a change from type 0 to type 1 or 2 reloads images; for example 0 to 2 reloads,
        // while 1 to 2 or 2 to 0 does nothing.
        if (oldNetType == 0 && (newNetType == 2 || newNetType == 1)) {
            view.loadImage();
        }
    }

    @Override
    public void onStart() {
        // 上报换肤入口点击
        BossReporter2.reportSkinCellClick();
        // Reports the skin click and calls handleLoginSuccess, then starts SkinActivity. context
        // is used here without a null check, so it must be set.
        listener.handleLoginSuccess();
        Intent intent = new Intent();
        intent.setClass(context, SkinActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindCell(int position, MineTabViewHolder viewHolder) {
        View arrowView = viewHolder.arrowView;
        View dividerView = viewHolder.dividerView;
        View badgeView = viewHolder.badgeView;

        // position indexes adapter.items directly, so it must lie within that list.
        MineTabItem mineTabItem = adapter.items.get(position);

        // Names are tested first, then cloud types, and the first match wins, so a named item
        // never gets cloud-type handling. Each dot id binds to a chosen child view.
        if ("主题切换".equals(mineTabItem.itemName)) {
            RedDotManager.getInstance().bindView(17, arrowView);
        } else if ("游戏".equals(mineTabItem.itemName)) {
            //绑定游戏红点
            RedDotManager.getInstance().bindView(18, arrowView);
        } else if ("设置".equals(mineTabItem.itemName)) {
            //隐藏设置item的三个视图
            arrowView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);

            //绑定设置红点
            RedDotManager.getInstance().bindView(7, viewHolder.cacheInfoLayout);
        } else if ("意见反馈".equals(mineTabItem.itemName)) {
            //绑定意见反馈item红点
            RedDotManager.getInstance().bindView(15, dividerView);
            //绑定意见反馈key红点
            RedDotManager.getInstance().bindSecondaryView(15, badgeView);
        } else if ("activity".equals(mineTabItem.cloudType)) {
            // Only cloud ids "1" and "invite_activity" get a dot; other activity ids stay unbound.
            // When the item is not clicked, clearRedDot runs with the same id.
            if ("1".equals(mineTabItem.cloudId)) {
                //绑定活动红点
                RedDotManager.getInstance().bindView(19, arrowView);
                if (!mineTabItem.isClicked()) {
                    MineTabCloudHelper.clearRedDot("1");
                }
            } else if ("invite_activity".equals(mineTabItem.cloudId)) {
                //绑定邀请活动红点
                RedDotManager.getInstance().bindView(20, arrowView);
                if (!mineTabItem.isClicked()) {
                    MineTabCloudHelper.clearRedDot("invite_activity");
                }
            }
        } else if ("present".equals(mineTabItem.cloudType)) {
            //绑定礼物红点
            RedDotManager.getInstance().bindView(21, arrowView);
            // Present items clear under the key my_daily_message, not their cloud id.
            if (!mineTabItem.isClicked()) {
                MineTabCloudHelper.clearRedDot("my_daily_message");
            }
        }
        // Runs for every position, whichever branch matched above.
        viewHolder.updateSettingDot(position);
    }

    @Override
    public void onItemClicked(String pageId) {
        UserCenterReporter.reportUserGame();
        // The game report is sent even when context is null and nothing opens.
        if(context == null){
            return;
        }
        listener.onViewReady();
        String url;
        //拿到h5 link
        IGameService gameService = AppManifest.getInstance().queryService(IGameService.class);
        UpdateGameInfo gameInfo = gameService.readGameInfo();
        // Without saved game info, a fixed fallback page url is used.
        if (gameInfo != null) {
            url = gameInfo.getGameH5Url();
        } else {
            url = "https://games.example/hotgames.htm";
        }

        // The url is wrapped in an Item passed as a Parcelable; sharing is disabled and pageId is
        // forwarded.
        Item item = new Item();
        item.setUrl(url);
        Router.route(context, "/detail/web/item/custom")
                .withParam("com.tencent.reading.detail", (Parcelable) item)
                .withParam("is_share_support", false)
                .withParam("key_mine_tab_h5_page_id", pageId)
                .navigate();
    }

    @Override
    public void openUrl(String url, String pageId) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            String path = uri.getPath();
            String baseUrl = scheme + "://" + authority + path;
            Uri parseUrl = uri.buildUpon().appendQueryParameter("url", baseUrl).build();
            Intent intent = new Intent();
            // The target activity is named by a string in this app's package, so it is resolved at
            // run time.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.tencent.reading.module.rad.ui.RadDetailActivity"));
            // The bundle comes from the feeds service with a null first and empty third argument.
            // pageId is added as rad_detail_enter_from only when non-empty.
            Bundle bundle = AppManifest.getInstance().queryService(IFeedsService.class).bindIntentData(null,parseUrl,"");
            if(!TextUtils.isEmpty(pageId)){
                bundle.putString("rad_detail_enter_from",pageId);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void openDeepLink(String extend, String miniAppId, String miniAppType) {
        if(context == null){
            return;
        }
        // saveLoginInfo gets the mini app id and type before the welfare page opens with 0 as its
        // third argument.
        listener.saveLoginInfo(miniAppId, miniAppType);
        AppManifest.getInstance().queryService(IEnvelopeManagerService.class).goToWelfareActivity(context, extend, 0, miniAppId);
    }

    @Override
    public void onStop() {
        // The setting report is sent even when context is null; the setting activity then opens
        // with 0.
        UserCenterReporter.reportUserSetting();
        if(context == null){
            return;
        }
        AppManifest.getInstance().queryService(IMainService.class).startSettingActivity(context, 0);
    }

    @Override
    public void reportItem(String title) {
        if(context == null){
            return;
        }
        // Routes to the junk clean page, passing title as title_name.
        Router.route(context, "/detail/junkclean").withParam("title_name", title).navigate();
    }

    @Override
    public void reportEvent(String url, String pageId) {
        if(context == null){
            return;
        }

        Item item = new Item();
        item.setUrl(url);

        // Same custom web route as onItemClicked, but pageId goes under the newsdetail key and no
        // share flag is set.
        Router.route(context, "/detail/web/item/custom")
                .withParam("com.tencent.reading.detail", (Parcelable) item)
                .withParam("com.tencent.reading.newsdetail", pageId)
                .navigate();
    }

    @Override
    public void reportEventDetail(String url, String pageId, String eventId) {
        if(context == null){
            return;
        }
        // url is not used; only pageId and eventId reach submitPhoneLogin.
        listener.submitPhoneLogin(pageId, eventId);
    }

    @Override
    public void refreshList() {
        // The shared presenter's list presenter is destroyed before reporting and routing.
        listener.getListPresenter().onDestroy();
        UserCenterReporter.reportUserFeedback();

        // 判断登录态，如果已经登录，直接打开支持页，否则去登录
        if (context == null || !listener.isLoggedIn()) {
            // A null context also lands here, so openPage gets null and returns without opening;
            // code 47 tags this entry.
            listener.openPage(47, context);
        } else {
            AppManifest.getInstance().queryService(IFeedsService.class).startSupportActivity(context);
        }
    }

    /**
     * Unbinds ids 17, 18, 15, 19, 20 and 21 from bindCell; id 7, bound for the settings cell, is
     * not released here.
     */
    @Override
    public void loadMore() {
        // 取消绑定
        RedDotManager.getInstance().unbindViews(17);
        RedDotManager.getInstance().unbindViews(18);
        RedDotManager.getInstance().unbindViews(15);
        RedDotManager.getInstance().unbindViews(19);
        RedDotManager.getInstance().unbindViews(20);
        RedDotManager.getInstance().unbindViews(21);
    }


}
