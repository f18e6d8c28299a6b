/*
 * Handles the mine tab's list of entry rows. Its tap callbacks open skin, game, settings,
 * feedback, welfare, junk-clean, ad-detail and web pages, several of them after sending a report.
 * onEntryCellBind chooses a red-dot binding for each row from its item name or cloud fields, and
 * onEntryResume releases those bindings. Entries are reloaded on certain network status changes.
 * On each mine-tab refresh event the entries are refreshed and an exposure is reported for an
 * activity-type cloud entry. The network listener is added in the constructor and removed when the
 * fragment detaches.
 */
package com.tencent.reading.minetab.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.revelope.EnvelopeManager;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.game.GameInfoStore;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabEntryContract;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.gcboost.inhost.ui.JunkCleanActivity;
import com.tencent.reading.minetab.profile.MineTabCloudHelper;
import com.tencent.reading.minetab.view.MineTabEntryHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.server.UserCenterReporter;
import com.tencent.reading.skin.SkinActivity;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

public class MineTabItemPresenter implements MineTabEntryContract.Presenter, NetStatusReceiver.StatusListener {

    private static final String TAG = MineTabItemPresenter.class.getSimpleName();

    private final MineTabContract.Presenter host;

    private MineTabEntryContract.View entryView;

    private Context context;

    private MineTabAdapter adapter;

    public MineTabItemPresenter(MineTabEntryContract.View entryView, MineTabAdapter mineTabAdapter, MineTabContract.Presenter host) {
        this.entryView = entryView;
        this.host = host;
        this.entryView.setPresenter(this);
        this.adapter = mineTabAdapter;
        // The context comes from the adapter, so the adapter must be non-null and already set up
        // before this presenter is built.
        this.context = this.adapter.context;
        subscribeEvents();
        // The listener stays registered until the DETACH check below removes it; without that
        // step, status changes would keep reaching this presenter after the fragment detaches.
        NetStatusReceiver.getInstance().addListener(this);
        this.host.getView().getFragment().lifecycleProvider.lifecycle().subscribe(new Consumer<FragmentEvent>() {
            @Override
            public void accept(FragmentEvent fragmentEvent) throws Exception {
                if (fragmentEvent == FragmentEvent.DETACH) {
                    NetStatusReceiver.getInstance().removeListener(MineTabItemPresenter.this);
                }
            }
        });
    }

    private void subscribeEvents() {
        EventBus.getInstance().toStickyObservable(MineTabEvents.MineTabRefreshEvent.class)
                .compose(this.host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabEvents.MineTabRefreshEvent>() {
            @Override
            public void accept(MineTabEvents.MineTabRefreshEvent mineTabRefreshEvent) throws Exception {
                onEvent(mineTabRefreshEvent);
            }

            public void onEvent(MineTabEvents.MineTabRefreshEvent mineTabRefreshEvent) {
                if (MineTabItemPresenter.this.entryView != null) {
                    MineTabItemPresenter.this.entryView.refreshEntries();
                }
                // The exposure report needs a non-empty cloud id and a cloud type that contains
                // "activity"; a missing view, id or type ends the handler after the refresh step.
                if (MineTabItemPresenter.this.entryView == null || StringFormatUtils.isEmpty((CharSequence) MineTabItemPresenter.this.entryView.getCloudId()) || StringFormatUtils.isEmpty((CharSequence) MineTabItemPresenter.this.entryView.getCloudType()) || !MineTabItemPresenter.this.entryView.getCloudType().contains("activity")) {
                    return;
                }
                AreaElementReport.create().setArea("my_misc").setElementInfo(ElementInfoFactory.specialLinkInfo(MineTabItemPresenter.this.entryView.getCloudId(), "")).sendDefault();
            }
        });
    }

    @Override
    public void onEntryRefresh() {
        BossReportHelper.reportSkinCellClick();
        // host.startLoad runs before SkinActivity is opened.
        this.host.startLoad();
        Intent intent = new Intent();
        intent.setClass(this.context, SkinActivity.class);
        this.context.startActivity(intent);
    }

    @Override
    public void onEntryStart() {
        UserCenterReporter.reportUserGame();
        if (this.context == null) {
            return;
        }
        // The host refreshes data only when a context exists, but the user game report above is
        // sent in every case.
        this.host.refreshData();
        UpdateGameInfo gameInfo = GameInfoStore.getGameInfo(GameInfoStore.getSpString());
        // Falls back to a fixed games page when no stored game info is found; sharing is turned
        // off for the page that opens.
        String gameH5Url = gameInfo != null ? gameInfo.getGameH5Url() : "https://games.example/m/reading/hotgames.htm?ADTAG=kb.wd.yx";
        Item item = new Item();
        item.setUrl(gameH5Url);
        Router.routeUrl(this.context, "/detail/web/item/custom").withParcelable("com.tencent.reading.detail", (Parcelable) item).withBoolean("is_share_support", false).navigate();
    }

    @Override
    public void onEntryStop() {
        UserCenterReporter.reportUserSetting();
        if (this.context == null) {
            return;
        }
        SettingActivity.startActivity(this.context, 0);
    }

    @Override
    public void onEntryDestroy() {
        this.host.getDataManager().clearFeedbackRedDot();
        UserCenterReporter.reportUserFeedback();
        // The feedback red dot is cleared and the tap reported first. Logged-in users with a
        // context go to the support activity; otherwise index 47 and the same context are passed
        // to host.jumpToTab.
        if (this.context != null && this.host.isLoggedIn()) {
            AppManifest.getInstance().queryService(IFeedsService.class).startSupportActivity(this.context);
        } else {
            this.host.jumpToTab(47, this.context);
        }
    }

    @Override
    public void onEntryReport(String str, String str2, String str3) {
        if (this.context == null) {
            return;
        }
        // The second and third arguments go to the host's report, and the first is the url opened
        // as a welfare page.
        this.host.reportEvent(str2, str3);
        EnvelopeManager.getInstance().goToWelfareActivity(this.context, str, 0);
    }

    @Override
    public void onEntryTitle(String str) {
        if (this.context == null) {
            return;
        }
        Intent intent = new Intent(this.context, JunkCleanActivity.class);
        // The given title reaches JunkCleanActivity through the title_name extra.
        intent.putExtra("title_name", str);
        this.context.startActivity(intent);
    }

    @Override
    public void onEntryAction(String str, String str2) {
        // An empty url or a missing context does nothing.
        if (!TextUtils.isEmpty(str) && this.context != null) {
            Uri parse = Uri.parse(str);
            if (parse != null) {
                Intent intent = new Intent();
                // The target activity is named by a class-name string inside this app's package,
                // so renaming that class is not caught at compile time.
                intent.setComponent(new ComponentName(this.context.getPackageName(), "com.tencent.reading.module.rad.ui.RadDetailActivity"));
                // The appended url parameter holds only the scheme, authority and path of the
                // original uri, so that value drops the query and fragment while the full uri
                // still carries them. A non-empty second argument is added as
                // rad_detail_enter_from.
                Bundle bundle = AppManifest.getInstance().queryService(IFeedsService.class).bindIntentData(null, parse.buildUpon().appendQueryParameter("url", parse.getScheme() + "://" + parse.getAuthority() + parse.getPath()).build(), "");
                if (!TextUtils.isEmpty(str2)) {
                    bundle.putString("rad_detail_enter_from", str2);
                }
                intent.putExtras(bundle);
                this.context.startActivity(intent);
            }
        }
    }

    @Override
    public void onEntryLink(String str, String str2) {
        if (this.context == null) {
            return;
        }
        Item item = new Item();
        item.setUrl(str);
        // The second argument goes with the page under the newsdetail key.
        Router.routeUrl(this.context, "/detail/web/item/custom").withParcelable("com.tencent.reading.detail", (Parcelable) item).withString("com.tencent.reading.newsdetail", str2).navigate();
    }

    @Override
    public void onEntryCellBind(int i, MineTabEntryHolder mineTabEntryHolder) {
        View view = mineTabEntryHolder.redDot;
        View view2 = mineTabEntryHolder.textRedDot;
        View view3 = mineTabEntryHolder.imageRedDot;
        // Position i indexes the adapter's item list, so it must lie within that list. Rows are
        // matched by item name first, in a fixed order, and the first match binds and returns;
        // only items that match no name reach the cloud checks.
        MineTabItem mineTabItem = (MineTabItem) this.adapter.getItems().get(i);
        if ("\u4e3b\u9898\u5207\u6362".equals(mineTabItem.itemName)) {
            RedDotManager.getInstance().bindRedDotView(17, view);
            return;
        }
        if ("\u6e38\u620f".equals(mineTabItem.itemName)) {
            RedDotManager.getInstance().bindRedDotView(18, view);
            return;
        }
        if ("\u8bbe\u7f6e".equals(mineTabItem.itemName)) {
            // 8 is View.GONE, so all three dot views are hidden and the red dot is bound to
            // recommRoot instead.
            view.setVisibility(8);
            view2.setVisibility(8);
            view3.setVisibility(8);
            RedDotManager.getInstance().bindRedDotView(7, mineTabEntryHolder.recommRoot);
            return;
        }
        if ("\u610f\u89c1\u53cd\u9988".equals(mineTabItem.itemName)) {
            RedDotManager.getInstance().bindRedDotView(15, view2);
            RedDotManager.getInstance().bindTipView(15, view3);
        } else if ("activity".equals(mineTabItem.cloudType)) {
            // Activity-type cloud entries with id "1" or "invite_activity" each get their own
            // red-dot id. If the item has not been clicked yet, its tab red dot is reset through
            // MineTabCloudHelper. Any other id binds nothing.
            if ("1".equals(mineTabItem.cloudId)) {
                RedDotManager.getInstance().bindRedDotView(19, view);
                if (!mineTabItem.isClicked()) {
                    MineTabCloudHelper.resetTabRedDot("1");
                }
            } else if ("invite_activity".equals(mineTabItem.cloudId)) {
                RedDotManager.getInstance().bindRedDotView(20, view);
                if (!mineTabItem.isClicked()) {
                    MineTabCloudHelper.resetTabRedDot("invite_activity");
                }
            }
        }
    }

    @Override
    public void onEntryResume() {
        // Releases ids 17, 18, 15, 19 and 20, which onEntryCellBind binds.
        RedDotManager.getInstance().unbind(17);
        RedDotManager.getInstance().unbind(18);
        RedDotManager.getInstance().unbind(15);
        RedDotManager.getInstance().unbind(19);
        RedDotManager.getInstance().unbind(20);
    }

    @Override
    public void onStatusChanged(int i, int i2, int i3, int i4) {
        if (this.entryView == null) {
            return;
        }
        // Entries reload only when the first argument is 0 and the second is 1 or 2; every other
        // combination is ignored.
        if (i == 0 && (i2 == 2 || i2 == 1)) {
            this.entryView.reloadEntries();
        }
    }

    @Override
    public void refresh() {
    }
}
