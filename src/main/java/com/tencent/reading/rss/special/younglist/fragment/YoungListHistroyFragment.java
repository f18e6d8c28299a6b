/*
 * Shows a pull-to-refresh list of history Items for one item id and records items into
 * YoungListHistoryManager. onCreate takes the item from the arguments and keeps its id, which is
 * handed to the presenter and to the card. The adapter draws every Item with one card type, and
 * each Item reported through its item events is recorded under this page's key. The history
 * manager is flushed whenever the fragment stops.
 */
package com.tencent.reading.rss.special.younglist.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special.younglist.card.YoungListHistroyCard;
import com.tencent.reading.rss.special.younglist.presenter.YoungListHistroyPresenter;
import com.tencent.reading.rss.special.younglist.util.YoungListHistoryManager;
import com.tencent.reading.subscription.event.ItemEvents;
import com.tencent.reading.subscription.card.CardFactory;
import com.tencent.reading.subscription.card.CardListAdapter;
import com.tencent.reading.subscription.card.MultiTypeAdapter;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.ui.view.PullRefreshListView;

public class YoungListHistroyFragment extends BaseListFragment<YoungListHistroyPresenter> {


    public static final String YOUNG_LIST_HISTROY_ITEM = "YOUNG_LIST_HISTROY_ITEM";
    /**
     * Page key under which the adapter's item events are recorded.
     */
    private static final ItemEvents.PageKey YOUNG_LIST_HISTROY_PAGE = new ItemEvents.PageKey("young_list_histroy_page");
    private Item item;
    private String itemId;

    /**
     * Maps every Item to the single card stored under key 0, built from the history layout and
     * given the page's itemId.
     */
    static class HistroyCardAdapter extends MultiTypeAdapter {
        public HistroyCardAdapter(String itemId) {
            SparseArray cards = new SparseArray<>();
            cards.put(0, new YoungListHistroyCard(AppResources.LayoutRes.item_young_list_histroy, itemId));
            register(Item.class, new CardFactory(cards));
        }
    }


    public static YoungListHistroyFragment newInstance() {
        return new YoungListHistroyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // itemId stays null when the argument is missing, and createPresenter and createAdapter
        // pass it on as it is.
        if (getArguments() != null && getArguments().getParcelable(YOUNG_LIST_HISTROY_ITEM) != null) {
            item = getArguments().getParcelable(YOUNG_LIST_HISTROY_ITEM);
            if (item != null) {
                itemId = item.getId();
            }
        }
    }

    @Override
    public YoungListHistroyPresenter createPresenter() {
        return new YoungListHistroyPresenter(getActivity(), this, itemId);
    }

    @Override
    protected CardListAdapter createAdapter() {
        CardListAdapter adapter = new CardListAdapter(getActivity(), new HistroyCardAdapter(itemId));
        adapter.setItemEventListener(new ItemEvents.Listener() {
            @Override
            public void onItemEvent(Object data, int position) {
                // Null data and anything that is not an Item are ignored, and position is not
                // used.
                if (data == null) {
                    return;
                }
                if (data instanceof Item) {
                    Item item = (Item) data;
                    if (item != null) {
                        YoungListHistoryManager.getInstance().record(YOUNG_LIST_HISTROY_PAGE, item);
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    protected void setupListView(PullRefreshListView listView) {
        super.setupListView(listView);
        // On top of the base setup, header and footer are turned on and automatic loading is
        // turned off.
        listView.setHasHeader(true);
        listView.setHasFooter(true);
        listView.setAutoLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the history manager to flush after the base stop handling, once per stop.
        YoungListHistoryManager.getInstance().flush();
    }

}
