/*
 * Shows the user's subscribed media as a list of category titles and media cards, loaded by
 * MySubMediaPresenter through the base list fragment. A card registry maps String items to title
 * rows and RssCatListItem items to media cards; item clicks open the tapped media, and
 * media-change events from the event bus are passed to the presenter while the view exists. Empty
 * results hide the header and footer and mark media as selected in the presenter, while non-empty
 * results restore the header. A page report is sent when the fragment becomes visible and on each
 * resume after the first while it is visible.
 */
package com.tencent.reading.subscription.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.channels.weibo.event.subscriber.SubscriptionHost;
import com.tencent.reading.subscription.activity.SubscriptionPerformanceTracker;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.CardTypeCreator;
import com.tencent.reading.subscription.card.CategoryTitleCreator;
import com.tencent.reading.subscription.card.MediaSubscribeCard;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.subscription.presenter.MySubMediaPresenter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.DebouncedItemClickListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MySubMediaFragment extends BaseListFragment<MySubMediaPresenter> {

    /**
     * Last value given to setUserVisibleHint, read by onResume.
     */
    private boolean isUserVisible;
    /**
     * Stays true until the first onResume finishes, so that first resume sends no report.
     */
    private boolean firstResume = true;
    /**
     * Built anew in each onCreateView, then released and cleared in onDestroy.
     */
    private SubMediaHelper helper;

    public static class SubMediaHelper extends SubscriptionHost{
        public void prepare() {

        }
    }

    static class SubMediaCardRegistry extends CardCreatorRegistry {

        public SubMediaCardRegistry() {
            register(String.class, new CategoryTitleCreator(R.layout.item_subscription_sub_nav_title));
            // A single media card creator is stored under key 0 and handed to CardTypeCreator.
            SparseArray creatorArray  = new SparseArray<>();
            creatorArray.put(0, new MediaSubscribeCard(R.layout.item_smart_card_sub_media));
            register2(RssCatListItem.class, new CardTypeCreator(creatorArray));
        }
    }

    private void initTipsHelper() {
        // The subscription ends at the next DESTROY_VIEW; skip(1) passes over the lifecycle's
        // replayed last event, which is the old view's DESTROY_VIEW when the view is built again.
        // Changes whose source is 28 are not added to the presenter.
        EventBus.getInstance().toObservable(RssMediaChangeEvent.class).compose(RxLifecycle.bindUntilEvent(lifecycleProvider.lifecycle().skip(1), FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each emitted object is cast to RssMediaChangeEvent, the class the
                        // observable was requested for.
                        onEvent((RssMediaChangeEvent) o);
                    }

                    public void onEvent(RssMediaChangeEvent reportEvent) {
                        if (reportEvent.source != 28) {
                            // The media item is passed on together with its focused flag.
                            getPresenter().addMediaItem(reportEvent.item, reportEvent.focused);
                        }
                    }
                });
    }

    @Override
    protected CardListAdapter createAdapter() {
        return new CardListAdapter(getActivity(), new SubMediaCardRegistry());
    }

    @Override
    public MySubMediaPresenter createPresenter() {
        return new MySubMediaPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is built and prepared before super.onCreateView, so it already exists while
        // the base view is built.
        helper = new SubMediaHelper();
        helper.prepare();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    @Override
    public void onDataReceived(List items) {
        super.onDataReceived(items);
        // An empty result hides both the header and the footer.
        if (ListUtils.isEmpty(items)) {
            getPresenter().setMediaSelected(true);
            mPullRefreshListView.setHasHeader(false);
            mPullRefreshListView.setFootVisibility(false);
        } else {
            // The header is set again only when the list has none, as the topic tab does.
            if (!mPullRefreshListView.hasHeader) {
                mPullRefreshListView.setHasHeader(true);
            }
            getPresenter().setMediaSelected(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != helper) {
            helper.release();
            helper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume reports nothing; after a pause, a resume while visible sends the page
        // report.
        if (!firstResume && isUserVisible) {
            BossReporter2.reportMysubPenguinPage();
        }
        firstResume = false;
    }

    @Override
    public void setData(List dataList) {
        super.setData(dataList);
        // The timing mark is posted to the list view, so it is taken only after setData returns
        // and earlier queued work has run.
        mPullRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                SubscriptionPerformanceTracker.INSTANCE.markFirstScreenTime();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base class updates its own visibility state first, and only then is the local flag
        // recorded.
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
    }

    @Override
    protected void configureListView(PullRefreshListView listView) {
        super.configureListView(listView);
        listView.setHasHeader(true);
        listView.setHasFooter(true);
        listView.setAutoLoading(true);
        listView.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Header rows come first; with one header, click position 3 maps to adapter item
                // 2, and clicks on the header give a negative index that is ignored.
                int realPosition = position - listView.getHeaderViewsCount();
                if (realPosition >= 0 && realPosition < mAdapter.getCount()) {
                    Object item = mAdapter.getItem(realPosition);
                    // String title rows and any other non-media items do nothing on click.
                    if (item instanceof RssCatListItem) {
                        RssCatListItem rssCatListItem = (RssCatListItem) item;
                        SubscriptionJumper.openWithElement(getActivity(), rssCatListItem,
                                "my_sub_page", "my_follow_media", ElementInfoFactory.mediaElement(rssCatListItem.getRealMediaId(), "", ""));
                    }
                }
            }
        });
        // Each configureListView call adds an event subscription that lasts until the view is destroyed.
        initTipsHelper();
    }

    @Override
    protected void updateVisibleToUser(boolean isVisibleToUser) {
        super.updateVisibleToUser(isVisibleToUser);
        // A report is sent only on becoming visible, not on hiding.
        if (isVisibleToUser) {
            BossReporter2.reportMysubPenguinPage();
        }
    }

}
