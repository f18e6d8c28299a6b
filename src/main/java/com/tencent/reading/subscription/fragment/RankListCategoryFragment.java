/*
 * List screen that shows rank entries for a single media category. The factory methods store the
 * category, and optionally an entry-origin flag, in the arguments. onCreate copies them into
 * fields, and createPresenter hands both fields to RankListCategoryPresenter. Items of type
 * RssMediaCategory are drawn with CategoryCard. The back button posts a CategorySelectEvent
 * carrying the category. When the host activity is immersive, a spacer view is sized to the status
 * bar height.
 */
package com.tencent.reading.subscription.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.subscription.card.CategoryCard;
import com.tencent.reading.subscription.event.CategorySelectEvent;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.presenter.RankListCategoryPresenter;
import com.tencent.reading.subscription.report.BossReporter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.event.EventDispatcher;

/**
 * 某一分类下的排行榜
 */

public class RankListCategoryFragment extends BaseListFragment<RankListCategoryPresenter> {

    /**
     * 表示类别
     */
    private RssMediaCategory category;

    /**
     * 用于获取类别数据的key
     */
    public static final String KEY_CATEGORY = "key_category";

    /**
     * 标志是哪个界面进入的
     */
    private int startFrom = START_FROM_RANKLIST;

    /**
     * Possible startFrom values. 0 is also what Bundle.getInt returns for a missing key, so an
     * absent flag means the rank-list origin.
     */
    public static final int START_FROM_RANKLIST = 0;
    public static final int START_FROM_SV_TALENT = 1;

    /**
     * 标志是哪个界面进入的标记键值
     */
    public static final String KEY_STARTFROM = "key_startfrom";

    private TitleBar titleBar;

    private RelativeLayout heightAdapterLayout;


    /**
     * Stores only the category. startFrom is then read back as 0, which is START_FROM_RANKLIST.
     */
    public static RankListCategoryFragment newInstance(RssMediaCategory mRssMediaCategory) {

        RankListCategoryFragment f = new RankListCategoryFragment();
        // Reuses existing arguments if present so other values are kept, and otherwise starts a
        // fresh Bundle.
        Bundle bl = f.getArguments();
        if (bl == null) {
            bl = new Bundle();
        }
        bl.putParcelable(RankListCategoryFragment.KEY_CATEGORY, mRssMediaCategory);
        f.setArguments(bl);
        return f;
    }

    /**
     * startFrom标志是哪个界面进入的
     */
    public static RankListCategoryFragment newInstance(RssMediaCategory mRssMediaCategory, int startFrom) {

        RankListCategoryFragment f = new RankListCategoryFragment();
        Bundle bl = f.getArguments();
        if (bl == null) {
            bl = new Bundle();
        }
        bl.putParcelable(RankListCategoryFragment.KEY_CATEGORY, mRssMediaCategory);
        // Stored under KEY_STARTFROM so onCreate can restore it and pass it on to the presenter.
        bl.putInt(KEY_STARTFROM, startFrom);
        f.setArguments(bl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Both fields are filled here from the arguments. Without arguments, category stays
            // null and startFrom keeps its default.
            category = bundle.getParcelable(KEY_CATEGORY);
            startFrom = bundle.getInt(KEY_STARTFROM);
        }

        // This screen has no pull-to-refresh.
        setPullToRefreshEnabled(false);
    }

    /**
     * boss打点
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only sends the page report when the fragment is marked as visible to the user, so a
        // resumed but hidden page is not counted.
        if(getUserVisibleHint()){
            BossReporter.with(getActivity()).page("rank_list_media_category").build().send();
        }
    }

    @Override
    protected void configureListView(PullRefreshListView listView) {
        super.configureListView(listView);
        // The list shows neither a header nor a footer view.
        listView.setHasHeader(false);
        listView.setHasFooter(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The title bar must come from the inflated root returned by the base class, so it is
        // looked up after super.onCreateView.
        titleBar = rootView.findViewById(R.id.title_bar);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the shared back handling, which also posts the category event, and then
                // reports the click.
                onBackClick();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        // 消费标题栏点击，不做处理
        titleBar.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

            }
        });

        heightAdapterLayout = rootView.findViewById(R.id.height_adapter);
        // heightAdapterLayout must be assigned on the line above before this call, because
        // applyImmersiveHeight uses it without a null check.
        applyImmersiveHeight();

        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, rootView);
        return rootView;
    }

    /**
     * 设置沉浸式高度
     */
    private void applyImmersiveHeight() {
        // Only acts when the host context is an ImmersiveHost that reports immersive mode as on.
        // Otherwise the spacer keeps its layout height.
        Context context = getContext();
        if (context instanceof ImmersiveHelper.ImmersiveHost && ((ImmersiveHelper.ImmersiveHost) context).isImmersiveEnabled()) {
            final ViewGroup.LayoutParams layoutParams = heightAdapterLayout.getLayoutParams();
            // The spacer takes the status bar height. For example, a 60px status bar gives a 60px
            // spacer.
            layoutParams.height = ImmersiveHelper.statusBarHeight;
            heightAdapterLayout.setLayoutParams(layoutParams);
            heightAdapterLayout.requestLayout();

            if (heightAdapterLayout.getParent() instanceof ViewGroup) {
                final ViewGroup parent = (ViewGroup) heightAdapterLayout.getParent();
                final ViewGroup.LayoutParams params = parent.getLayoutParams();
                if (params != null) {
                    // The parent grows by the same amount so its height accounts for the spacer.
                    // For example, a 120px parent becomes 180px when the spacer is 60px.
                    params.height += layoutParams.height;
                }
                parent.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Posts after the base back handling, telling listeners which category this screen showed.
        // The category may be null if no arguments were given.
        EventDispatcher.getInstance().post(new CategorySelectEvent(RankListCategoryFragment.class, category));
    }

    @Override
    public RankListCategoryPresenter createPresenter() {
        // Uses the category and startFrom values read in onCreate.
        return new RankListCategoryPresenter(getActivity(), this, category, startFrom);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ranklist_category;
    }

    @Override
    protected com.tencent.reading.subscription.card.CardListAdapter createCardAdapter() {
        // The adapter picks card types from the registry defined below.
        return new com.tencent.reading.subscription.card.CardListAdapter(getActivity(), new RankListCategoryCardAdapter());
    }

    /**
     * Registry that maps RssMediaCategory items to CategoryCard, so every row of this list is
     * drawn as a category card.
     */
    static class RankListCategoryCardAdapter extends com.tencent.reading.subscription.card.CardTypeRegistry {
        public RankListCategoryCardAdapter(){
            register(RssMediaCategory.class, new CategoryCard(-1));
        }
    }
}
