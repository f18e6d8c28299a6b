/*
 * Presenter for the viola entry of the mine tab, wired the same way as the list presenter.
 * Construction attaches it to the view and NetStatusReceiver and subscribes to MineTabRefreshEvent
 * until the fragment detaches. A my_course exposure is sent on each event when the view's viola
 * url and suffix match. The icon is shown again when the net type changes from 0 to 1 or 2.
 * openViolaPage routes to the viola page with the bundle url and md5.
 */
package com.tencent.reading.minetab.presenter2;

import android.content.Context;

import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.view.MineTabViolaHolder;
import com.tencent.reading.utils.StringUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

/**
 * viola对应的Presenter
 */
public class MineViolaPresenter implements MineTabContract.MineViolaCallback, NetStatusReceiver.StatusListener {

    public MineTabContract.MineViolaView view;

    private MineTabAdapter adapter;
    private final PhoneLoginContract.PhoneLoginPresenter listener;
    private final String pageId = "mine_tab_viola_entry_p";
    private Context context;

    public MineViolaPresenter(MineTabContract.MineViolaView view, MineTabAdapter adapter, PhoneLoginContract.PhoneLoginPresenter listener) {
        this.view = view;
        this.listener = listener;
        this.view.setPresenter(this);
        this.adapter = adapter;
        this.context = adapter.context;
        // subscribeEvents reads listener.getView().getFragment(), so listener must be assigned
        // before this call.
        subscribeEvents();
        NetStatusReceiver.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
    }

    private void subscribeEvents() {
        EventBus.getInstance()
                .toObservable(MineTabPresenter.MineTabRefreshEvent.class)
                .compose(listener.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabPresenter.MineTabRefreshEvent>() {
                    @Override
                    public void accept(MineTabPresenter.MineTabRefreshEvent event) throws Exception {
                        onEvent(event);
                    }

                    public void onEvent(MineTabPresenter.MineTabRefreshEvent event) {
                        // All three must hold: a non-empty url, the url containing viola, and a
                        // suffix equal to my_course. No empty state is shown, and both element
                        // arguments are empty.
                        if (view != null && !StringUtil.isEmpty(view.getViolaUrl()) && view.getViolaUrl().contains("viola") && "my_course".equals(view.getViolaSuffix())) {
                            ElementExposureReporter.create()
                                    .setArea("my_course")
                                    .setElementInfo(ElementInfoFactory.specialLinkElement("", ""))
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
        // For example 0 to 1 shows the icon, while 2 to 1 or 1 to 0 leaves it alone.
        if (oldNetType == 0 && (newNetType == 2 || newNetType == 1)) {
            view.showIcon();
        }
    }

    @Override
    public void openViolaPage(Context context, String url, String md5, String h5Id, String pageId) {
        if(context == null){
            return;
        }
        // The context parameter shadows the field, so only a null argument stops navigation. The
        // pageId argument is not sent; h5Id goes under key_mine_tab_h5_page_id.
        Router.route(context, "/detail/viola")
                .withParam("bundle_url", url)
                .withParam("bundle_md5", md5)
                .withParam("key_mine_tab_h5_page_id", h5Id)
                .navigate();
    }

    @Override
    public void bindItemView(int position, MineTabViolaHolder violaHolder) {
    }


}
