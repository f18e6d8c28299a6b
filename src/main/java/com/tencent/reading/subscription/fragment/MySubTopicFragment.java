/*
 * My-subscriptions topic tab, a list fragment whose data comes from its presenter and whose cards
 * are picked by item class through TopicCardRegistry. Each view creation replaces a
 * TopicEventPoster that registers a focus-tag subscribe handler. configureListView also subscribes
 * to focus changes on the event bus and forwards them to the presenter until that view is
 * destroyed. The page is reported as seen whenever it becomes visible and on resumes after the
 * first while visible, and the load time since onCreate is recorded after data is set.
 */
package com.tencent.reading.subscription.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.weibo.event.subscriber.SubscriptionHost;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.activity.SubscriptionPerformanceTracker;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardTypeCreator;
import com.tencent.reading.subscription.card.CategoryTitleCreator;
import com.tencent.reading.subscription.card.FocusTagCard;
import com.tencent.reading.subscription.card.SubscribeFooterCard;
import com.tencent.reading.subscription.data.EmptySubscriptionData;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.event.FocusTagSubscribeHandler;
import com.tencent.reading.subscription.presenter.MySubTopicPresenter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.DebouncedItemClickListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的订阅 【话题tab】
 */

public class MySubTopicFragment extends BaseListFragment<MySubTopicPresenter> {

    /**
     * One per view: onCreateView releases the previous poster before making a new one, and
     * onDestroy releases the last and nulls it.
     */
    private TopicEventPoster eventPoster;

    public long topicLoadTime;
    /**
     * Lets onResume skip reporting on the first resume.
     */
    private boolean firstResume = true;
    /**
     * Last value passed to setUserVisibleHint, read by onResume.
     */
    private boolean visibleToUser;

    @Override
    protected CardListAdapter createAdapter() {
        return new CardListAdapter(getActivity(), new TopicCardRegistry());
    }

    @Override
    protected void configureListView(PullRefreshListView listView) {
        super.configureListView(listView);
        listView.setHasHeader(true);
        listView.setHasFooter(true);
        listView.setAutoLoading(true);
        listView.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes header rows from the list position; with one header, tapping it gives
                // position 0 and itemPos -1, which is ignored.
                int itemPos = position - listView.getHeaderViewsCount();
                if (itemPos < 0 || itemPos >= mAdapter.getCount()) {
                    return;
                }
                Object item = mAdapter.getItem(itemPos);
                boolean isFocusBtn = item instanceof FocusTag;
            }
        });
        initTipsHelper();
    }

    private void initTipsHelper() {
        // Each configureListView call subscribes until the next DESTROY_VIEW; skip(1) passes over
        // the lifecycle's replayed last event, which is the old view's DESTROY_VIEW when the view
        // is built again.
        EventBus.getInstance().toObservable(FocusChangeEvent.class)
                .compose(RxLifecycle.<FocusChangeEvent, FragmentEvent>bindUntilEvent(lifecycleProvider.lifecycle().skip(1), FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<FocusChangeEvent>() {
                    @Override
                    public void accept(FocusChangeEvent o) throws Exception {
                        handleFocusChange(o);
                    }

                    public void handleFocusChange(FocusChangeEvent event) {
                        // Events from source 3 leave the presenter's tag list alone; source 13
                        // also refreshes the view.
                        if (event.source != 3)
                            getPresenter().addTagItem(event.tag, event.focused);

                        if (event.source == 13) {
                            getPresenter().refreshView();
                        }
                    }
                });

    }

    @Override
    public void setData(List data) {
        super.setData(data);
        // Posted, so the duration is taken on a later pass of the UI thread after setData has
        // returned.
        mPullRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                SubscriptionPerformanceTracker.INSTANCE.setFocusTopicDuration((int) (SystemClock.elapsedRealtime() - topicLoadTime));
            }
        });
    }

    @Override
    public MySubTopicPresenter createPresenter() {
        return new MySubTopicPresenter(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (eventPoster != null) {
            eventPoster.release();
        }
        eventPoster = new TopicEventPoster();
        eventPoster.postTopicEvent();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    public  static class TopicEventPoster extends SubscriptionHost {

        /**
         * Subscribes a new FocusTagSubscribeHandler and hands it to this host through
         * addSubscriber.
         */
        public void postTopicEvent() {
            //将关注相关的代码放在此处
            FocusTagSubscribeHandler handler = new FocusTagSubscribeHandler();
            handler.subscribe();
            addSubscriber(handler);

        }
    }

    @Override
    public void onDataReceived(List data) {
        super.onDataReceived(data);
        // An empty or single-entry result marks the topic as selected and hides the header and
        // footer; otherwise the header is restored if it was removed, and the flag is cleared.
        if (getPresenter().isEmptyOrSingle(data)) {
            getPresenter().setTopicSelected(true);
            mPullRefreshListView.setHasHeader(false);
            mPullRefreshListView.setFootVisibility(false);
        } else {
            if (!mPullRefreshListView.hasHeader) {
                mPullRefreshListView.setHasHeader(true);
            }
            getPresenter().setTopicSelected(false);
        }

    }

    @Override
    protected void updateVisibleToUser(boolean visible) {
        super.updateVisibleToUser(visible);
        // Reports on each change to visible, separately from the resume report below.
        if (visible) {
            BossReporter2.reportMysubTopicPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventPoster != null) {
            eventPoster.release();
            eventPoster = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on resumes after the first, and only when the last visibility hint was true.
        if (!firstResume && visibleToUser) {
            BossReporter2.reportMysubTopicPage();
        }
        firstResume = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    /**
     * Maps item classes to card creators: String items become category titles,
     * EmptySubscriptionData the no-more footer, and FocusTag items go through a type-keyed creator
     * whose only entry, type 0, is the focus tag card.
     */
    static class TopicCardRegistry extends CardCreatorRegistry {

        public TopicCardRegistry() {
            register(String.class, new CategoryTitleCreator(R.layout.subscription_category_my_subs));

            register(EmptySubscriptionData.class, new SubscribeFooterCard(R.layout.subscription_no_more_item));

            SparseArray typeAndCreatorList = new SparseArray();
            typeAndCreatorList.put(0, new FocusTagCard(R.layout.item_focus_tag));
            register2(FocusTag.class, new CardTypeCreator(typeAndCreatorList));

        }
    }
}
