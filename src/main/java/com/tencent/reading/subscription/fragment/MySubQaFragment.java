/*
 * Shows the user's followed Q&A items as a pull-to-refresh list of cards, with a presenter
 * supplying the data and this fragment handling display and navigation. Each view creation starts
 * a fresh SubscriptionLoader request, and onDestroy releases it. Tapping an Item row opens it in
 * QaContentActivity and records it in read history. SubscriptionChangeEvent posts on the event bus
 * are passed to the presenter until the fragment detaches. A show report is sent when
 * onVisibleChanged reports a resume, and from onResume only after the first resume while the user
 * hint is visible.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryRecorder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.ReportHelper;
import com.tencent.reading.rss.channels.weibo.data.loader.BaseDataLoader;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardTypeRegistry;
import com.tencent.reading.subscription.card.ItemLayoutCard;
import com.tencent.reading.subscription.card.MultiLayoutCard;
import com.tencent.reading.subscription.card.SingleLayoutCard;
import com.tencent.reading.subscription.model.SubscriptionChangeEvent;
import com.tencent.reading.subscription.model.SubscriptionRequest;
import com.tencent.reading.subscription.presenter.MySubQaPresenter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.BaseItemClickListener;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.thinker.bizmodule.qa.QaContentActivity;
import com.tencent.thinker.framework.base.event.RxEventBus;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.List;

import rx.functions.Action1;

/**
 * 我的问答
 */
public class MySubQaFragment extends BaseListFragment<MySubQaPresenter> {

    /**
     * Cleared at the end of the first onResume, so only later resumes can send the show report
     * from there.
     */
    private boolean isFirstResume = true;

    /**
     * Last value given to setUserVisibleHint; onResume reports only while it is true.
     */
    private boolean userVisible;

    /**
     * One loader per created view; onDestroy releases it and sets it to null.
     */
    private SubscriptionLoader subscriptionLoader;

    @Override
    public MySubQaPresenter createPresenter() {
        return new MySubQaPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view would otherwise replace the previous loader without releasing it.
        if (subscriptionLoader != null) {
            subscriptionLoader.release();
        }
        subscriptionLoader = new SubscriptionLoader();
        subscriptionLoader.loadSubscriptions();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CardListAdapter createAdapter() {
        return new CardListAdapter(getActivity(), new QaCardAdapter());
    }

    @Override
    protected void initListView(final PullRefreshListView listView) {
        super.initListView(listView);
        listView.setHasHeader(true);
        listView.setHasFooter(true);
        listView.setAutoLoading(true);
        listView.setOnItemClickListener(new BaseItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted to get an
                // adapter index; with one header, clicked position 1 maps to item 0. The range
                // check drops clicks on the header and footer.
                int pos = position - listView.getHeaderViewsCount();
                if (pos >= 0 && pos < adapter.getCount()) {
                    Object data = adapter.getItem(pos);
                    // Only Item rows open a detail screen; String rows, which use the empty-state
                    // card, are ignored.
                    if (data instanceof Item) {
                        Item item = (Item) data;
                        Bundle bundle = new Bundle();
                        // Set before the item is put into the bundle, so the detail screen
                        // receives this value with the item.
                        item.boss_ref_area = "my_follow_qa";
                        bundle.putString("com.tencent.reading.detail.id", item.getId());
                        bundle.putParcelable("com.tencent.reading.detail", item);
                        Intent intent = new Intent(getActivity(), QaContentActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ReadHistoryRecorder.record(item);
                    }
                }
            }
        });
        subscribeRefreshEvent();
    }

    private void subscribeRefreshEvent() {
        // Binding until DETACH ends the subscription when the fragment detaches; each event passes
        // its id and value to the presenter.
        RxEventBus.getInstance()
                .toObservable(SubscriptionChangeEvent.class)
                .compose(this.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((SubscriptionChangeEvent) o);
                    }

                    public void handleEvent(SubscriptionChangeEvent event) {
                        getPresenter().onSubscriptionChanged(event.id, event.value);
                    }
                });
    }

    @Override
    public void onDataReceived(List list) {
        super.onDataReceived(list);
        // An empty result puts the presenter in its empty state and hides the header and footer. A
        // non-empty one brings the header back, but not during a refresh.
        if (CollectionUtils.isEmpty(list)) {
            getPresenter().setEmpty(true);
            absListView.setHasHeader(false);
            absListView.setFootVisibility(false);
        } else {
            if (!absListView.isRefreshing()) {
                absListView.setHasHeader(true);
            }
            getPresenter().setEmpty(false);
        }
    }

    @Override
    protected void onVisibleChanged(boolean isResume) {
        super.onVisibleChanged(isResume);
        if (isResume) {
            ReportHelper.reportMySubQaShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptionLoader != null) {
            subscriptionLoader.release();
            subscriptionLoader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume and any resume while the page is not visible to the user.
        if (!isFirstResume && userVisible) {
            ReportHelper.reportMySubQaShow();
        }
        isFirstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Maps data types to card layouts: String data uses the empty-state layout, and Item data uses
     * a multi-layout card with one layout registered under key 0.
     */
    static class QaCardAdapter extends CardTypeRegistry {

        public QaCardAdapter() {
            register(String.class, new SingleLayoutCard(R.layout.item_my_sub_empty));
            SparseArray inflateProperties = new SparseArray<>();
            inflateProperties.put(0, new ItemLayoutCard(R.layout.item_my_sub_qa));
            register(Item.class, new MultiLayoutCard(inflateProperties));
        }

    }

    public static class SubscriptionLoader extends BaseDataLoader {

        /**
         * Builds and initialises a subscription request, then hands it to the base loader's load.
         */
        public void loadSubscriptions() {
            SubscriptionRequest request = new SubscriptionRequest();
            request.init();
            load(request);
        }
    }

}
