/*
 * Fragment that shows the fans ranking of one media channel in a pull-to-refresh list. newInstance
 * stores a MediaPageInfo in the arguments; onCreate reads it back and keeps its card, which
 * createPresenter hands to FansListPresenter. The adapter maps note rows and fan rows to their
 * binders, a tap on a fan row opens that entry, and becoming visible reports an exposure event.
 * The user's own ranking is passed on as an EventBus event rather than bound to a view in this
 * fragment.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.reading.mediacenter.MediaReportInfo;
import com.tencent.reading.mediacenter.callback.MediaListCallback;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.binder.CardEventListener;
import com.tencent.reading.subscription.card.CardCreatorRegistry;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DebouncedItemClickListener;
import com.tencent.reading.mediacenter.event.HeartInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;

public class MediaFansListFragment extends BaseListFragment<FansListPresenter> implements MediaListCallback {

    protected MediaPageInfo pageInfo;

    private RssCatListItem card;

    public static MediaFansListFragment newInstance(MediaPageInfo pageInfo) {
        // Rejects a null page info up front, so onCreate finds it in the arguments when the
        // fragment comes from here.
        if (pageInfo == null) throw new NullPointerException("card can not be null");
        MediaFansListFragment fragment = new MediaFansListFragment();

        // Keeps any arguments already present and adds the page info under key_media_page_info,
        // the key that onCreate reads.
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable("key_media_page_info", pageInfo);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public ListView getListView() {
        return getPullRefreshListView();
    }

    @Override
    protected CardListAdapter createAdapter() {
        CardListAdapter adapter = new CardListAdapter(getActivity(), new MediaFansCardAdapter());
        CardEventListener cardCallback = new CardEventListener();
        // This source tag marks card events raised from rows of this list.
        cardCallback.source = "media_fans_list";
        adapter.cardCallback = cardCallback;
        return adapter;
    }

    @Override
    protected void configureListView(PullRefreshListView pullRefreshListView) {
        super.configureListView(pullRefreshListView);
        pullRefreshListView.setHasHeader(false);
        pullRefreshListView.setHasFooter(true);
        pullRefreshListView.setAutoLoading(true);

        setupItemClick(pullRefreshListView);
    }

    private void setupItemClick(PullRefreshListView pullRefreshListView) {

        pullRefreshListView.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so they are shifted to adapter indexes; a
                // position outside 0 to count minus 1, such as a header or the footer, is ignored.
                int index = position - mPullRefreshListView.getHeaderViewsCount();
                if (index < 0 || index >= mAdapter.getCount()) {
                    return;
                }

                Object item = mAdapter.getItem(index);
                // Only fan rows open a page; the note row is a FansNoteInfo, so tapping it does
                // nothing.
                if (item instanceof RssCatListItem) {
                    RssCatListItem rssCatListItem = (RssCatListItem) item;

                    SubscriptionJumper.openWithElement(
                            getActivity(), rssCatListItem, "media_fans_list", "list_fans", null);
                }
            }
        });
    }

    @Override
    public boolean showStickBar(){
        return true;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns null because this screen is built on a ListView, not a RecyclerView.
        return null;
    }

    @Override
    public int getListType() {
        return 0;
    }

    public void onPageSelected() {

    }

    @Override
    public FansListPresenter createPresenter() {
        return FansListPresenter.builder()
                .setContext(getActivity())
                .setFragment(this)
                .setItem(card)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisableSlidingLayout = true;
        pageInfo = getArguments().getParcelable("key_media_page_info");
        // Without page info the card becomes an empty RssCatListItem; with page info it is
        // whatever pageInfo.card holds, which may still be null, hence the null check in
        // reportExposure.
        card = pageInfo != null ? pageInfo.card : new RssCatListItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the list to redraw its rows each time the fragment resumes.
        notifyDatasetChanged();
    }

    @Override
    protected void updateVisibleToUser(boolean isVisibleToUser) {
        super.updateVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            reportExposure();
        }
    }

    private void reportExposure() {
        // Skipped whenever isRapidClick returns true; otherwise each time the fragment becomes
        // visible it sends one media_fans_list_exposure event with the card's start-from value.
        if (DeviceUtils2.isRapidClick()) return;
        String startFrom = card != null ? card.getStartFrom() : "";
        MediaReportInfo
                .newBuilder(getContext())
                .setEventKey("media_fans_list_exposure")
                .setStartFrom(startFrom)
                .build()
                .report();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void smoothScrollToPosition(int position) {
        PullRefreshListView pullRefreshListView = getPullRefreshListView();
        if (pullRefreshListView != null) {
            pullRefreshListView.smoothScrollToPosition(position);
        }

    }

    public void refreshStickCard(FansListHeartInfo model) {
        // Posts the user's ranking entry as a HeartInfoEvent for EventBus subscribers; a null
        // model is posted as it is.
        EventBus.getInstance().post(new HeartInfoEvent(model));
    }

    /**
     * Maps row classes to binders. FansNoteInfo rows carry the note and use the guide
     * layout. RssCatListItem rows are fan entries.
     */
    static class MediaFansCardAdapter extends CardCreatorRegistry {

        public MediaFansCardAdapter() {
            register(FansNoteInfo.class, new MediaGuideAdapter(-1));
            register(RssCatListItem.class, new MediaFansAdapter(-1));
        }
    }

}
