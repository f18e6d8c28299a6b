/*
 * Shows the audio-visual media list for one item. The item id read from the arguments in onCreate
 * goes to both the presenter and the card adapter, which renders media entries, title-article
 * blocks and dividers as cards. Adapter events report exposures of media entries and of every
 * article inside a title-article block. Clicks on media entries open the entry and report a click,
 * and data-change events from the bus redraw the list. The article reporter is started in
 * initListView, stopped in onStop and restarted in onResume only after such a stop, while the
 * media reporter is only cleared on each stop.
 */
package com.tencent.reading.rss.special.younglist.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.event.DataChangedEvent;
import com.tencent.reading.rss.special.younglist.card.DividerCard;
import com.tencent.reading.rss.special.younglist.card.MediaItemCard;
import com.tencent.reading.rss.special.younglist.card.TitleArticleCard;
import com.tencent.reading.rss.special.younglist.event.YoungListCommentRequest;
import com.tencent.reading.rss.special.younglist.presenter.YoungListMediaPresenter;
import com.tencent.reading.rss.special.younglist.utils.YoungListArticleReporter;
import com.tencent.reading.rss.special.younglist.utils.YoungListMediaReporter;
import com.tencent.reading.rss.special.younglist.utils.YoungListReporter;
import com.tencent.reading.rss.special.younglist.response.DividerData;
import com.tencent.reading.rss.special.younglist.response.YoungListMediaData;
import com.tencent.reading.subscription.event.ItemEvents;
import com.tencent.reading.subscription.card.CardFactory;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.MultiTypeAdapter;
import com.tencent.reading.subscription.navigation.ItemNavigator;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.SimpleItemClickListener;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * <p>
 * 视听媒体页
 * </p>
 */
public class YoungListMediaFragment extends BaseListFragment<YoungListMediaPresenter> {

    /**
     * Argument key for the parcelable Item; without it, item and itemId stay null and the
     * presenter and media cards receive a null id.
     */
    public static final String YOUNG_LIST_MEDIA_ITEM = "YOUNG_LIST_MEDIA_ITEM";
    private Item item;
    private String itemId;
    /**
     * True from onStop until the next onResume, so onResume restarts the article reporter only
     * when onStop actually stopped it, not on the first resume after initListView already started
     * it.
     */
    private boolean articleReporterStopped;

    private final static ItemEvents.PageKey MEDIA_PAGE = new ItemEvents.PageKey("young_list_media_page");
    private final static ItemEvents.PageKey ARTICLE_PAGE = new ItemEvents.PageKey("young_list_article_page");

    public static YoungListMediaFragment newInstance() {
        return new YoungListMediaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The parcelable is fetched once for the null check and again for the assignment; a
        // missing bundle or key leaves both fields unset.
        if (getArguments() != null && getArguments().getParcelable(YOUNG_LIST_MEDIA_ITEM) != null) {
            item = getArguments().getParcelable(YOUNG_LIST_MEDIA_ITEM);
            if (item != null) {
                itemId = item.getId();
            }
        }
    }

    @Override
    public YoungListMediaPresenter createPresenter() {
        // Uses itemId as left by onCreate, which is null when no item argument was supplied.
        return new YoungListMediaPresenter(getActivity(), this, itemId);
    }

    @Override
    protected CardListAdapter createCardAdapter() {
        CardListAdapter adapter = new CardListAdapter(getActivity(), new MediaCardAdapter(itemId));
        adapter.setListener(new ItemEvents.Listener() {
            @Override
            public void onEvent(final Object item, int position) {
                if (item == null) {
                    return;
                }
                // Adapter events count as exposures: a media entry is reported on the media page,
                // and a title-article block reports each non-null article of its news list on the
                // article page. Other types, such as dividers, are ignored.
                if (item instanceof RssCatListItem) {
                    YoungListMediaReporter.getInstance().report(MEDIA_PAGE, (RssCatListItem) item);
                } else if (item instanceof YoungListMediaData) {
                    YoungListMediaData data = (YoungListMediaData) item;
                    if (!CollectionUtils.isEmpty(data.getNewslist())) {
                        for (Item newItem : data.getNewslist()) {
                            if (newItem != null) {
                                YoungListArticleReporter.getInstance().report(ARTICLE_PAGE, newItem);
                            }
                        }
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initListView(PullRefreshListView mListView) {
        super.initListView(mListView);

        mListView.setHasHeader(true);
        mListView.setHasFooter(true);
        // 不自动加载更多
        mListView.setAutoLoading(false);
        mListView.setOnItemClickListener(new SimpleItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so they are shifted back; with one header, a
                // tap at position 3 maps to card 2, while taps on headers (negative) or on the
                // footer (past the end) are dropped.
                int cardPosition = position - mListView.getHeaderViewsCount();
                if (cardPosition < 0 || cardPosition >= adapter.getCount()) {
                    return;
                }
                Object obj = adapter.getItem(cardPosition);
                // Only media entries navigate and report a click; title-article and divider cards
                // do nothing when tapped.
                if (obj instanceof RssCatListItem) {
                    ItemNavigator.openItem(getActivity(), (RssCatListItem) obj, "young_list_media_page");
                    YoungListReporter.reportClick(getActivity(), itemId);
                }
            }
        });
        // Both reporters start here, once per list setup; the media reporter is never stopped in
        // this class, only cleared.
        YoungListMediaReporter.getInstance().start(MEDIA_PAGE);
        YoungListArticleReporter.getInstance().start(ARTICLE_PAGE);
        subscribeDataChanged();
    }

    private void subscribeDataChanged() {
        // Auto-disposed at DETACH, so the subscription does not outlive the fragment; every
        // data-change event only redraws the list and does not reload it.
        RxBus.getDefault().toObservable(DataChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<DataChangedEvent>() {
                    @Override
                    public void accept(DataChangedEvent dataChangedEvent) throws Exception {
                        onDataChanged(dataChangedEvent);
                    }

                    public void onDataChanged(DataChangedEvent event) {
                        notifyDatasetChanged();
                    }
                });
    }

    public void setHeaderFromNet(String comments) {
        // Null or empty comment text posts nothing; otherwise the text is sent over the bus as a
        // request addressed to YoungListCommentFragment.
        if (!TextUtils.isEmpty(comments)) {
            RxBus.getDefault().post(new YoungListCommentRequest(YoungListCommentFragment.class, 1, comments));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (articleReporterStopped) {
            articleReporterStopped = false;
            YoungListArticleReporter.getInstance().start(ARTICLE_PAGE);
        }
        // Redraws on every resume so the cards are rebuilt from the current data.
        notifyDatasetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        YoungListArticleReporter.getInstance().stop();
        articleReporterStopped = true;
        // The media reporter is cleared for this item on every stop but not stopped, so onResume
        // has nothing to restart for it.
        YoungListMediaReporter.getInstance().clear(itemId);
    }

    static class MediaCardAdapter extends MultiTypeAdapter {
        public MediaCardAdapter(String itemId) {
            // Media entries are looked up through a view-type map whose only entry is type 0,
            // whereas the title-article and divider data types each map straight to one card.
            SparseArray cardMap = new SparseArray<>();
            cardMap.put(0, new MediaItemCard(AppResources.LayoutRes.item_young_list_media, itemId));
            register(RssCatListItem.class, new CardFactory(cardMap));

            register(YoungListMediaData.class, new CardFactory(new TitleArticleCard(AppResources.LayoutRes.item_young_list_title_article)));
            register(DividerData.class, new CardFactory(new DividerCard(AppResources.LayoutRes.item_young_list_divider)));
        }
    }

}
