/*
 * List screen showing media accounts (RssCatListItem) ranked for one category, ordered as "hot" or
 * another order. The category and order arrive through the arguments. onCreateView sets the title
 * and the category field, and createPresenter builds the presenter from the same values. Tapping a
 * row opens that media page and notifies SubscriptionRankManager. Visibility changes bind or
 * unbind the manager and start or stop ExposureReporter, using an ExposureInfo built lazily from
 * the arguments. Each row shown is reported as an exposure together with the category.
 * onManualRefresh shows the loading view and asks the presenter to reload by rank id.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.model.ChannelInfo;
import com.tencent.reading.subscription.card.CardHolderFactory;
import com.tencent.reading.subscription.card.RankHeaderCard;
import com.tencent.reading.subscription.data.CategoryItemData;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.presenter.RankListPresenter;
import com.tencent.reading.subscription.report.BossReporter;
import com.tencent.reading.subscription.report.CardCallbacks;
import com.tencent.reading.subscription.report.ExposureInfo;
import com.tencent.reading.subscription.report.ExposureReporter;
import com.tencent.reading.subscription.report.SubscriptionRankManager;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.SafeItemClickListener;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.event.EventDispatcher;

/**
 * 订阅号排行榜-带标题的list列表
 */

public class RankListFragment extends BaseListFragment<RankListPresenter> implements ManualRefreshable {

    public static final String KEY_ORDERBY = "key_orderby";
    public static final String KEY_CATEGORY = "key_category";

    /**
     * 排序方式： 热门
     */
    public static final String ORDERBY_HOT = "hot";
    /**
     * 排序方式： 最新
     */
    public static final String ORDERBY_NEW = "new";

    /**
     * 控制本页面的top bar
     */
    private TitleBar titleBar;

    /**
     * 分类类别
     */
    private RssMediaCategory category;

    /**
     * 用于控制沉浸式效果
     */
    private RelativeLayout heightAdapterLayout;

    /**
     * 曝光上报逻辑控制
     */
    private ExposureInfo exposureStat;

    /**
     * Throws when category is null or ordyBy is null or empty, so fragments built here always
     * carry both arguments.
     */
    public static RankListFragment newInstance(RssMediaCategory category, String ordyBy) {
        if(category == null || TextUtils.isEmpty(ordyBy)){
            throw new NullPointerException("category or oderBy may be null");
        }
        RankListFragment f = new RankListFragment();
        Bundle bl = f.getArguments();
        if (bl == null) {
            bl = new Bundle();
        }
        bl.putParcelable(KEY_CATEGORY, category);
        bl.putString(KEY_ORDERBY, ordyBy);
        f.setArguments(bl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off. Loading more happens through the auto-loading footer set in
        // configureListView.
        setPullToRefreshEnabled(false);
    }

    @Override
    protected void configureListView(PullRefreshListView listView) {
        super.configureListView(listView);
        listView.setHasHeader(false);
        listView.setHasFooter(true);

        // Enables automatic loading through the footer when the end of the list is reached.
        listView.setAutoLoading(true);
        listView.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the list position into an adapter index by removing header views. With
                // one header, i = 3 becomes item 2.
                int position = i - listView.getHeaderViewsCount();
                // The range check drops taps on the footer, whose position equals the adapter
                // count, and on header rows.
                if (position >= 0 && position < listAdapter.getCount()) {
                    Object object = listAdapter.getItem(position);
                    if (object instanceof RssCatListItem) {
                        RssCatListItem rssCatListItem = (RssCatListItem) object;

                        // Opens the tapped account's media page with "all_rank_list" as its
                        // source, the same id set as the adapter's channel below.
                        com.tencent.reading.subscription.navigation.MediaPageLauncher.launch(RankListFragment.this.getActivity(), rssCatListItem, "all_rank_list");

                        SubscriptionRankManager.getInstance().onItemClick(listAdapter.getContext(), rssCatListItem);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);


        titleBar = rootView.findViewById(R.id.title_bar);

        // 消费标题栏点击，不做处理
        titleBar.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

            }
        });

        // The category field is set here. The click, exposure and visibility callbacks all read
        // it.
        category = getArguments().getParcelable(KEY_CATEGORY);

        SubscriptionRankManager.getInstance().bind(getActivity(), category);
        String orderBy = getArguments().getString(KEY_ORDERBY);
        // "hot" selects the hot title, and any other order, such as "new", selects the new title.
        String title = AppGlobals.getApplication().getString(ORDERBY_HOT.equals(orderBy) ?
                R.string.ranklist_hot_title : R.string.ranklist_new_title);
        titleBar.setTitleText(title);
        titleBar.setOnLeftBtnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Back runs onBackClick, which also posts a RankListBackEvent.
                onBackClick();
            }
        });

        heightAdapterLayout = rootView.findViewById(R.id.height_adapter);
        // Must run after heightAdapterLayout is assigned on the line above.
        applyImmersiveHeight();

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the displayed rows on resume, then marks the fragment user-visible. onPause
        // clears that mark.
        notifyDatasetChanged();
        this.setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.setUserVisibleHint(false);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        EventDispatcher.getInstance().post(new com.tencent.reading.subscription.event.RankListBackEvent(RankListFragment.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rank_list_orderby;
    }

    @Override
    public RankListPresenter createPresenter() {
        // The "hot" order and the all-categories value apply only when there are no arguments.
        // Otherwise both are replaced by the stored values.
        String orderBy = "hot";
        RssMediaCategory mCategory = RssMediaCategory.getRssMediaAllCategory();
        if (getArguments() != null) {
            mCategory = getArguments().getParcelable(KEY_CATEGORY);
            orderBy = getArguments().getString(KEY_ORDERBY);
        }
        return RankListPresenter.builder()
                .context(getActivity())
                .view(this)
                .category(mCategory)
                .orderBy(orderBy)
                .build();
    }

    @Override
    protected com.tencent.reading.subscription.card.CardListAdapter createCardAdapter() {
        com.tencent.reading.subscription.card.CardListAdapter cardAdapter = new com.tencent.reading.subscription.card.CardListAdapter(
                getActivity(), new RankListFragmentCardAdapter());
        ChannelInfo item = new ChannelInfo();
        // Tags the adapter with the "all_rank_list" channel id, matching the source used when
        // launching a media page.
        item.channelId = "all_rank_list";
        cardAdapter.setChannelInfo(item);
        cardAdapter.setOnItemShowListener(new CardCallbacks.OnItemShowListener<RssCatListItem>() {
            @Override
            public void onItemShow(RssCatListItem data, int position) {
                // Reports each shown row, paired with the fragment's category, under the current
                // exposure settings.
                ExposureReporter.getInstance().report(exposureStat, new CategoryItemData(data, category));
            }
        });
        return cardAdapter;
    }

    /**
     * 获取控制曝光上报逻辑所需的数据
     */
    private ExposureInfo getExposureStat() {
        // Built on first use and cached. A null result is not cached, so the next call tries
        // again.
        if (exposureStat == null) {
            exposureStat = createExposureStat();
        }
        return exposureStat;
    }

    /**
     * 创建控制曝光上报逻辑所需数据的方法
     */
    private ExposureInfo createExposureStat() {
        String orderBy = getArguments().getString(KEY_ORDERBY);
        RssMediaCategory mediaCategory = getArguments().getParcelable(KEY_CATEGORY);
        // With no order or no category there is nothing to report, and callers treat null as "skip
        // exposure".
        if (TextUtils.isEmpty(orderBy) || mediaCategory == null) {
            return null;
        } else {
            String qaStr = "";
            String ieStr = "";
            // "hot" picks the hot page and event keys, and any other order picks the new ones.
            if (orderBy.equals(ORDERBY_HOT)) {
                ieStr = "boss_mediatop_allhot_page";
                qaStr = "boss_media_top_all_hot_cp_exposure";
            } else {
                ieStr = "boss_mediatop_allnew_page";
                qaStr = "boss_media_top_all_new_cp_exposure";
            }
            return new ExposureInfo(ieStr, qaStr);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisble) {
        super.onVisibilityChanged(isVisble);
        RssMediaCategory mediaCategory = getArguments().getParcelable(KEY_CATEGORY);
        ExposureInfo exposureInfo = getExposureStat();
        // Returning early when there is no ExposureInfo also covers a null category, because
        // createExposureStat returns null in that case. That makes mediaCategory.name below
        // non-null.
        if (exposureInfo == null) return;
        if (isVisble) {
            // While visible, the rank manager is bound to this activity and category, a page view
            // is sent, and exposure tracking starts.
            SubscriptionRankManager.getInstance().bind(getActivity(), category);
            BossReporter.with(getActivity()).page(exposureInfo.getPage()).category(mediaCategory.name).build().send();
            ExposureReporter.getInstance().start(exposureInfo);
        } else {
            // When hidden, the manager is unbound with nulls and exposure tracking stops, so rows
            // are not counted while off screen.
            SubscriptionRankManager.getInstance().bind(null, null);
            ExposureReporter.getInstance().stop();
        }
    }

    /**
     * 手动刷新
     */
    @Override
    public void onManualRefresh(final String rankId) {
        // Shows the loading view first so the user sees progress while the reload runs.
        if (loadingView != null) {
            loadingView.showLoading(true, "");
        }
        com.tencent.reading.subscription.presenter.RefreshablePresenter presenter = getPresenter();
        if (presenter != null) {
            // The presenter reloads using the rank id given by the caller. Nothing happens if the
            // presenter does not exist yet.
            presenter.refresh(rankId);
        }
    }

    static class RankListFragmentCardAdapter extends com.tencent.reading.subscription.card.CardTypeRegistry {
        public RankListFragmentCardAdapter() {
            // Maps key 0 to RankHeaderCard. The registry then draws every RssCatListItem through a
            // CardHolderFactory built from this map.
            SparseArray creators =new SparseArray<>();
            creators.put(0, new RankHeaderCard(-1));
            register(RssCatListItem.class, new CardHolderFactory(creators));
        }
    }

    /**
     * 设置沉浸式高度
     */
    private void applyImmersiveHeight() {
        // Same spacer logic as the category screen: the spacer takes the status bar height and its
        // parent grows by that amount, for example 120px + 60px = 180px.
        Context context = getContext();
        if (context instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) context).isImmersiveEnabled()) {
            final ViewGroup.LayoutParams layoutParams = heightAdapterLayout.getLayoutParams();
            layoutParams.height = ImmersiveHelper.statusBarHeight;
            heightAdapterLayout.setLayoutParams(layoutParams);
            heightAdapterLayout.requestLayout();

            if (heightAdapterLayout.getParent() instanceof ViewGroup) {
                final ViewGroup parent = (ViewGroup) heightAdapterLayout.getParent();
                final ViewGroup.LayoutParams params = parent.getLayoutParams();
                if (params != null) {
                    params.height += layoutParams.height;
                }
                parent.setLayoutParams(params);
            }
        }
    }
}
