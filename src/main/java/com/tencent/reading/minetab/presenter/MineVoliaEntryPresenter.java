/*
 * Presenter for an entry list that reports a course-area exposure on each mine tab refresh event
 * and refreshes the view on certain network status changes. The constructor binds itself to the
 * view, subscribes to refresh events and registers as a network listener. The subscription ends
 * when the parent fragment detaches, and its doFinally then removes the network listener, so both
 * registrations share the fragment's lifetime. Shortcut clicks open the detail route with the page
 * url and md5.
 */
package com.tencent.reading.minetab.presenter;

import android.content.Context;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabEntryListContract;
import com.tencent.reading.minetab.view.ViolaEntryHolder;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Volia的Presenter
 */

public class MineVoliaEntryPresenter implements MineTabEntryListContract.MineTabEntryListPresenter, NetStatusReceiver.StatusListener {

    private final String entryKey = "mine_tab_viola_entry_p";

    private MineTabEntryListContract.MineTabEntryListView view;
    private final MineTabContract.MineTabPresenter parentPresenter;
    private Context context;
    private MineTabAdapter model;

    /**
     * The view, the adapter and a parent presenter whose view exposes the fragment are all
     * dereferenced here, so none of them may be null.
     */
    public MineVoliaEntryPresenter(MineTabEntryListContract.MineTabEntryListView view, MineTabAdapter model, MineTabContract.MineTabPresenter
            parentPresenter) {
        this.view = view;
        this.parentPresenter = parentPresenter;
        this.view.setPresenter(this);
        this.model = model;
        // The context comes from the adapter.
        this.context = model.context;
        subscribeCourseEvent();
        NetStatusReceiver.getInstance().addListener(this);
    }

    private void subscribeCourseEvent() {
        // Events arrive from the sticky observable and stop once the parent fragment reaches
        // DETACH.
        EventBus.getInstance()
                .toObservableSticky(MineTabEvents.MineTabRefreshEvent.class)
                .compose(parentPresenter.getView().getFragment().lifecycleProvider
                        .bindUntilEvent(FragmentEvent.DETACH))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs when the stream ends, whether through DETACH, completion or error,
                        // so the network listener added in the constructor is always removed with
                        // it.
                        NetStatusReceiver.getInstance().removeListener(MineVoliaEntryPresenter.this);
                    }
                })
                .subscribe(new Consumer<MineTabEvents.MineTabRefreshEvent>() {
                    @Override
                    public void accept(MineTabEvents.MineTabRefreshEvent event) throws Exception {
                        // The exposure is reported only when the view's page url is non-empty and
                        // contains "viola" and its page id is exactly "my_course"; other entries
                        // ignore the event.
                        if (view != null && !StringFormatUtils.isEmpty(view.getPageUrl()) && view.getPageUrl()
                                .contains("viola") && "my_course".equals(view.getPageId())) {
                            AreaElementReport.create()
                                    .setArea("my_course")
                                    .setElementInfo(ElementInfoFactory.specialLinkInfo("", ""))
                                    .sendDefault();
                        }
                    }
                });
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onStatusChanged(int status, int type, int subType, int reserved) {
        // A null view makes every status change a no-op.
        if (view == null) {
            return;
        }
        // Only status 0 together with type 1 or 2 triggers a refresh; every other combination is
        // ignored.
        if (status == 0 && (type == 2 || type == 1)) {
            view.refresh();
        }
    }

    @Override
    public void onShortcutClick(Context context, String pageUrl, String md5, String pageId,
                                String extInfo) {
        // Only the method's own context parameter is checked; a null one opens nothing.
        if (null == context) {
            return;
        }
        // The page url and md5 are passed to the detail route as the bundle_url and bundle_md5
        // extras.
        Router.routeUrl(context, "/detail/viola")
                .withString("bundle_url", pageUrl)
                .withString("bundle_md5", md5)
                .navigate();
    }

    @Override
    public void onShortcutBind(int pos, ViolaEntryHolder holder) {

    }
}
