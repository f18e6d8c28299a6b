/*
 * Lists the videos gathered under one tag in a two-column staggered grid, built from the tag found
 * in the fragment arguments. createPresenter must run before the rest: it sets params and the
 * report properties that the visibility handler and the click handler read. Each card is a
 * BixinVideoCard, and while the page is resumed, exposed items go to the shared
 * ListExposureReporter under the "sv_tag_aggregation" source. Card clicks arrive as
 * TagCardClickEvent on the RxBus. For each one the page sends a click report, stores the list
 * model and position in the tag's TagDataCenter entry, and then opens the detail page.
 */
package com.tencent.reading.bixin.aggre;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.bixin.BixinItemDecoration;
import com.tencent.reading.bixin.SvStaggeredGridLayoutManager;
import com.tencent.reading.bixin.data.DataEntry;
import com.tencent.reading.bixin.data.DataKey;
import com.tencent.reading.bixin.detail.DetailLauncher;
import com.tencent.reading.bixin.report.BixinReport;
import com.tencent.reading.bixin.tag.BixinTagItem;
import com.tencent.reading.bixin.tag.TagCardClickEvent;
import com.tencent.reading.boss.BossReport;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.card.CardTypeRegistry;
import com.tencent.reading.subscription.exposure.base.ExposureSource;
import com.tencent.reading.subscription.fragment.BaseRecyclerViewFragment;
import com.tencent.reading.subscription.navigation.SubscriptionNavigator;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

/**
 * 标签聚合列表
 */

public class BixinTagAggreListFragment extends BaseRecyclerViewFragment<BixinTagAggrePresenter> {
    /**
     * One exposure source shared by every instance; each instance sets it on the reporter whenever
     * it becomes visible.
     */
    private static final ExposureSource aggregationSource = new ExposureSource("sv_tag_aggregation");
    /**
     * Set in createPresenter; falls back to an empty KkTag when there are no arguments.
     */
    private BixinTagAggreParams params;
    /**
     * Report properties built once in createPresenter and handed to the exposure reporter each
     * time the page becomes visible.
     */
    private PropertiesSafeWrapper bossProperties;

    /**
     * A null bundle leaves the arguments unset, and createPresenter then uses an empty tag.
     */
    public static BixinTagAggreListFragment newInstance(Bundle data) {
        BixinTagAggreListFragment fragment = new BixinTagAggreListFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is bound until DETACH, so click events keep arriving while the fragment
        // is paused; the handler filters those out.
        subscribeTagClicks();
    }

    @Override
    protected void initRecyclerView(PullRefreshRecyclerView mainRv) {
        super.initRecyclerView(mainRv);
        // Two spans; the scroll listener below reads exactly two entries, so the span count and
        // that check must change together.
        StaggeredGridLayoutManager layoutManager =
                new SvStaggeredGridLayoutManager(2, 1);
        layoutManager.ʽ(0);
        layoutManager.setItemPrefetchEnabled(false);
        mainRv.setLayoutManager(layoutManager);
        mainRv.setHasHeader(false);
        mainRv.addItemDecoration(new BixinItemDecoration(getActivity()));
        addScrollListener(mainRv);
    }

    private void addScrollListener(PullRefreshRecyclerView mainRv) {
        mainRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager =
                        (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] first = layoutManager.ʻ(null);
                // 两列都回到顶部时重新布局
                if (first[0] == 0 && first[1] == 0) {
                    layoutManager.ʻ_4();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public BixinTagAggrePresenter createPresenter() {
        Bundle data = getArguments();
        if (data != null) {
            // getTagFromBundle may give a null tag here; getTagId and the click guard treat a
            // missing tag as empty.
            this.params = new BixinTagAggreParams(TagAggreArgs.getTagFromBundle(data), "kb_news_bixin_tag_aggree_channel");
        }
        if (params == null) {
            this.params = new BixinTagAggreParams(new KkTag(), "kb_news_bixin_tag_aggree_channel");
        }
        BixinTagAggrePresenter presenter = BixinTagAggrePresenter.builder()
                .context(getActivity())
                .view(this)
                .params(params)
                .build();
        // Combines module "main_topic", the tag id and the intent properties into a single
        // property set; getTagId works here because params was just assigned.
        bossProperties = BossReport.with(getActivity())
                .setModule("main_topic")
                .setTargetId(getTagId())
                .addProperties(TagAggreArgs.getPropertiesFromBundle(getArguments()))
                .build()
                .toProperties();
        return presenter;
    }

    @Override
    protected com.tencent.reading.subscription.card.CardListAdapter createAdapter() {
        CardTypeRegistry factory = new CardTypeRegistry();
        // Every Item in the list is drawn by this single card type, registered below under
        // Item.class.
        com.tencent.reading.bixin.card.BixinVideoCard bixinVideoCard = new com.tencent.reading.bixin.card.BixinVideoCard(-1);
        bixinVideoCard.setOnCardClickListener(new com.tencent.reading.bixin.card.BixinVideoCard.OnCardClickListener() {
            @Override
            public void onCardClick(Context context, RssCatListItem item) {
                // Item clicks on the card open the subscription navigator with the aggregation
                // source name.
                SubscriptionNavigator.open(context, item, "sv_tag_aggregation");
            }
        });
        factory.register(Item.class, bixinVideoCard);
        com.tencent.reading.subscription.card.CardListAdapter adapter =
                new com.tencent.reading.subscription.card.CardListAdapter(getActivity(), factory);
        adapter.setItemExposureListener(new com.tencent.reading.subscription.exposure.base.ItemExposureListener<Object>() {
            @Override
            public void onItemExposed(Object data, int index) {
                // Only Item entries are sent to the exposure reporter; any other data is ignored.
                if (data instanceof Item) {
                    Item cell = (Item) data;
                    ListExposureReporter.getInstance().onItemExposed(aggregationSource, cell);
                }
            }
        });
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are treated as becoming visible and hidden, so exposure reporting
        // follows the page lifecycle.
        onUserVisibleChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onUserVisibleChanged(false);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        // The reporter is one shared instance, so source and properties are set again on every
        // visible change, and exposure is stopped when hidden.
        if (isVisible) {
            ListExposureReporter.getInstance().setSource(aggregationSource);
            ListExposureReporter.getInstance().setProperties(bossProperties);
        } else {
            ListExposureReporter.getInstance().stop();
        }
    }

    private void subscribeTagClicks() {
        RxBus.getInstance()
                .toObservable(TagCardClickEvent.class)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<TagCardClickEvent>() {
                    @Override
                    public void accept(TagCardClickEvent event) throws Exception {
                        if (event.item == null) {
                            return;
                        }
                        if (params == null) {
                            return;
                        }
                        // Because the subscription outlives pause, this drops clicks that arrive
                        // while the page is hidden or another page is in front, such as the detail
                        // page opened below.
                        if (!getUserVisibleHint() || !isResumed()) {
                            return;
                        }
                        BixinReport.with(getContext())
                                .setTargetId(event.item.getId())
                                .setEvent("boss_sv_tag_aggre_list_card_click")
                                .build()
                                .send();
                        // The position is stored before the detail page is launched, so the tag's
                        // entry is already updated when that page opens.
                        reportPosition(event.position);
                        BixinTagItem item = new BixinTagItem();
                        item.tagInfo = params.getKkTag();
                        DetailLauncher.create(getActivity(),
                                item,
                                event.item,
                                event.position,
                                null,
                                "kb_news_bixin_tag_aggree_channel",
                                "PAGE_ID_SV_TAG_DETAIL")
                                .launch();
                    }
                });
    }

    /**
     * Writes the presenter model and click position into the tag's existing data-center entry;
     * when no entry exists for that key, nothing is stored.
     */
    private void reportPosition(int position) {
        if (params == null) {
            return;
        }
        DataKey id =
                DataKey.fromTag(params.getKkTag());
        DataEntry reporter = TagDataCenter.getInstance().get(id);
        if (reporter != null) {
            reporter.put("model", getPresenter().getModel());
            reporter.put("pos", position);
        }
    }

    /**
     * Returns an empty string when there are no params or no tag, so report builders always get a
     * non-null id.
     */
    public String getTagId() {
        if (params != null && params.getKkTag() != null) {
            return params.getKkTag().getId();
        }
        return "";
    }
}
