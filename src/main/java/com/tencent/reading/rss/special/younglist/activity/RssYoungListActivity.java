/*
 * Shows a topic page with a sticky header (title, intro, background image, optional vote view)
 * above a ViewPager of tabs built from presenter data. onCreate reads the article type, creates
 * the presenter, binds views, sizes the header, wires sharing, error retry and the tab bar, fills
 * the header from mItem, then starts the presenter. The presenter calls back into setTab, which
 * builds news, media, history and comment fragments in tab-type order and installs the adapter,
 * and into setCurrentTab, showState and the header setters. Scroll position sets the header alpha,
 * and the selected page decides whether the bottom comment bar shows.
 */
package com.tencent.reading.rss.special.younglist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.kkcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.rss.special.AbsStickyHeaderListActivity;
import com.tencent.reading.rss.special.younglist.report.YoungListReporter;
import com.tencent.reading.rss.special.younglist.fragment.YoungListCommentFragment;
import com.tencent.reading.rss.special.younglist.fragment.YoungListHistroyFragment;
import com.tencent.reading.rss.special.younglist.fragment.YoungListMediaFragment;
import com.tencent.reading.rss.special.younglist.fragment.YoungListNewsFragment;
import com.tencent.reading.rss.special.younglist.response.YoungListFooterInfo;
import com.tencent.reading.rss.special.younglist.response.YoungListHeaderInfo;
import com.tencent.reading.rss.special.younglist.response.YoungListNewsResponse;
import com.tencent.reading.rss.special.younglist.view.RssYoungListChannelBar;
import com.tencent.reading.rss.special.younglist.view.YoungListHeaderView;
import com.tencent.reading.share.util.ShareUtils;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.subscription.fragment.ChannelPagerAdapter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.reading.utils.immersive.FragmentLayoutHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;
import java.util.Collection;

public class RssYoungListActivity extends AbsStickyHeaderListActivity implements YoungListContract.YoungListView {

    /**
     * Created in initPresenter from this view and mItem, before any view setup runs.
     */
    private YoungListContract.YoungListPresenter presenter;

    private YoungListHeaderView headerView;
    private TextView titleView;

    private RssYoungListChannelBar channelBar;
    private ViewPager viewPager;

    private WritingCommentView writingCommentView;

    private ChannelPagerAdapter pagerAdapter;

    /**
     * 新闻
     */
    private YoungListNewsFragment newsFragment;
    /**
     * 图集
     */
    private YoungListMediaFragment mediaFragment;
    private YoungListHistroyFragment historyFragment;

    private YoungListCommentFragment commentFragment;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Starts as the full sticky-header height in pixels. initHeaderLayout reduces it by the title
     * bar and status bar heights, so it becomes the scroll distance over which the header fades.
     */
    private int headerHeight;
    private String articleType;

    /**
     * Index of the selected page. onPageSelected and setCurrentTab update it, and it is passed to
     * the channel bar on scroll-state changes.
     */
    private int currentTabIndex;

    /**
     * commentTabIndex and commentEnabled are both set in showCommentView. updateCommentVisibility
     * does nothing until commentEnabled is true.
     */
    private int commentTabIndex;
    private boolean commentEnabled;

    /**
     * Order matters. readArticleType must precede fillHeader and fragment creation, which branch
     * on articleType. initViews must precede the steps that use headerView, titleView, channelBar
     * and viewPager. presenter.start runs last, after every view its callbacks update is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArticleType();
        initPresenter();
        initViews();
        initHeaderLayout();
        setRightButtonListener();
        setErrorListener();
        initChannelBar();
        fillHeader();

        presenter.start();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.activity_young_list;
    }

    @Override
    protected int getBottomLayoutId() {
        return AppResources.LayoutRes.activity_young_list_bottom;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the presenter each time the activity leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * articleType stays null unless the intent has extras and mItem is set. A null type makes
     * createMediaOrHistoryFragment create nothing and lets fillHeader keep the intro line.
     */
    private void readArticleType() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extra = intent.getExtras();
            if (mItem != null) {
                articleType = mItem.getArticletype();
            }
        }
    }


    /**
     * Configures the share manager once. shareDataReady is set after the first call that finds the
     * manager, item and header present, so later calls, including the one from setWorldCupHeader,
     * change nothing while the flag stays true.
     */
    @Override
    protected void updateShareData() {
        if (shareManager != null && mItem != null && headerView != null && !shareDataReady) {
            shareManager.setSpecialReportParams(headerView.getTitleText(), headerView.getInfoText(), mItem, mChlid);
            // The same URL array serves both groups of share targets.
            String[] shareImageUrls = ShareUtils.getShareImageUrls(mItem, null);
            // 图片路径
            shareManager.setImageWeiBoQZoneUrls(shareImageUrls);
            shareManager.setImageWeiXinQQUrls(shareImageUrls);

            shareDataReady = true;
        }
    }

    @Override
    protected void showShareDialog() {
        if (shareManager != null) {
            updateShareData();
            shareManager.showShareList(this, 125);
        }
    }

    /**
     * Rebinds the bottom comment bar to the current item and share manager and keeps it hidden
     * unless isNeedShow is true. It then turns on commentEnabled and caches the comment tab index
     * so later page changes toggle the bar. The input button gets clickListener only when it is
     * enabled.
     */
    private void showCommentView(boolean isNeedShow) {
        if (null != writingCommentView) {
            writingCommentView.reset();
            writingCommentView.setShareManager(shareManager);
            writingCommentView.setItem(mChlid, mItem);
            writingCommentView.refresh();
            writingCommentView.setDividerVisible(false);
            writingCommentView.setCommentEnabled(true);

            // 隐藏底部评论
            writingCommentView.setVisibility(View.GONE);

            if (isNeedShow) {
                writingCommentView.setVisibility(View.VISIBLE);
            }
            commentEnabled = true;

            if (presenter != null) {
                commentTabIndex = presenter.getTabIndex("comment");
            }
            if (writingCommentView.getBtnInput() != null && writingCommentView.getBtnInput().isEnabled()) {
                writingCommentView.getBtnInput().setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        // Creates the presenter at most once, passing mItem as it stands at this point.
        if (presenter == null) {
            presenter = new YoungListPresenterImpl(this, mItem);
        }

    }

    /**
     * 初始化view
     */
    private void initViews() {
        headerView = (YoungListHeaderView) findViewById(AppResources.IdRes.activity_young_list_header_fl);
        titleView = titleBar.getTitleTextView();
        channelBar = (RssYoungListChannelBar) findViewById(AppResources.IdRes.activity_young_list_tablayout);
        viewPager = (ViewPager) findViewById(AppResources.IdRes.activity_young_list_vp);
        writingCommentView = (WritingCommentView) findViewById(AppResources.IdRes.young_list_writing_comment_view);
        titleBar.setLeftIconColor(AppResources.ColorRes.title_bar_back_icon_color_white);
        titleBar.setRightIconColor(AppResources.ColorRes.title_bar_share_icon_color_white);
    }

    /**
     * 跟随上下滑动，渐变切换头部与标题
     */
    @Override
    public void onScrollChanged(int scrollY) {
        // Alpha falls linearly from 1 to 0 across headerHeight. For example, headerHeight 400 and
        // scrollY 100 give 1 - 100/400 = 0.75, and any scrollY of 400 or more gives 0. The
        // division runs only when 0 < scrollY < headerHeight, so headerHeight is never zero there.
        if (scrollY > 0 && scrollY < headerHeight) {
            float alpha = 1 - (float) scrollY / headerHeight;
            setHeaderAlpha(alpha);
        } else if (scrollY <= 0) {
            setHeaderAlpha(1f);
        } else {
            setHeaderAlpha(0f);
        }
    }

    /**
     * @return 当前列表类型
     */
    @Override
    public int getListType() {
        // Needs pagerAdapter, which exists only after setupTabs has run. Returns 0 for any
        // BaseListFragment page, 1 for the comment page, and -1 for other or missing pages.
        Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (currentFragment == null) {
            return -1;
        }
        if (currentFragment instanceof BaseListFragment) {
            return 0;
        } else if (currentFragment instanceof YoungListCommentFragment) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 设置主题标题头部透明态
     */
    private void setHeaderAlpha(float alpha) {
        // Values outside 0..1 are ignored. The collapsed title shows only at exactly 0, when the
        // header has fully faded, and is hidden at every other alpha.
        if (alpha < 0 || alpha > 1) {
            return;
        }
        if (null != titleView && null != headerView) {
            titleView.setVisibility(alpha == 0f ? View.VISIBLE : View.GONE);
            headerView.setViewAlpha(alpha);
        }
    }

    /**
     * 设置主题标题头部样式
     */
    private void initHeaderLayout() {
        // setStickyHeaderHeight receives the full dp200 height before the title and status heights
        // are subtracted below, so the sticky area and the fade distance differ.
        headerHeight = getResources().getDimensionPixelOffset(AppResources.DimenRes.dp200);
        setStickyHeaderHeight(headerHeight);
        int titleHeight = getResources().getDimensionPixelOffset(AppResources.DimenRes.titlebar_layout_height);

        // In immersive mode the status bar height comes from FragmentLayoutHelper, otherwise from
        // DisplayUtils. It is then passed to the header's layout setup.
        int statusHeight = FragmentLayoutHelper.isImmersive(this) ? FragmentLayoutHelper.statusBarHeight : DisplayUtils.getStatusBarHeight((Context) this);
        headerView.setLayoutParams(this, statusHeight);

        // The fade distance is what remains after the title bar and status bar. For example, 600 -
        // 144 - 72 = 384 pixels, beyond which onScrollChanged gives alpha 0.
        headerHeight -= titleHeight;
        headerHeight -= statusHeight;
        setHeaderAlpha(headerHeight);

    }

    /**
     * 设置转发按钮监听器
     */
    private void setRightButtonListener() {
        titleBar.setOnRightBtnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showShareDialog();
            }
        });
    }

    /**
     * 设置错误页面按钮拦截器，当前页面需要通过错误按钮加载数据
     */
    private void setErrorListener() {
        // Retry from the error layout reloads only when the network is available. Otherwise it
        // shows a network-error toast and leaves the error layout as it is.
        errorLayout.setOnErrorLayoutClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastManager.getInstance().showToast(getString(AppResources.StringRes.network_error));
                } else if (presenter != null) {
                    presenter.reload();
                }
            }
        });
    }

    /**
     * 获取当前列表显示控件
     */
    @Override
    public ListView getListView() {
        // Casts the current page to BaseListFragment, so callers should ask only when getListType
        // returns 0. A page of another type throws ClassCastException.
        return ((BaseListFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getPullRefreshListView();
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns the comment fragment's list whether or not the comment page is current. It is
        // null until createCommentFragment has run.
        if (commentFragment != null) {
            return commentFragment.getRecyclerView();
        }
        return null;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 初始化频道栏
     */
    private void initChannelBar() {
        // A tab click first runs pageChangeListener.onPageSelected, so currentTabIndex and the
        // comment bar update at once, then moves the pager without animation. pageChangeListener
        // is read when the click happens, by which time it has been assigned below.
        channelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
            @Override
            public void onClickSelected() {

            }

            @Override
            public void onSelected(int position) {
                RssYoungListActivity.this.pageChangeListener.onPageSelected(position);
                viewPager.setCurrentItem(position, false);
            }
        });
        // Forwards pager scrolling to the channel bar so its indicator follows swipes.
        // onPageSelected only records the index and toggles the comment bar, so running it again
        // for the same index changes nothing.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                channelBar.onPageScrollStateChanged(state, currentTabIndex);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                channelBar.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageSelected(int arg0) {
                currentTabIndex = arg0;
                updateCommentVisibility(arg0);
            }
        };
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * 填充主题标题头部样式
     */
    private void fillHeader() {
        // The collapsed title starts hidden and is shown by setHeaderAlpha only when the header
        // has faded out; its text mirrors the header title.
        titleView.setVisibility(View.GONE);
        titleView.setTextColor(getResources().getColor(AppResources.ColorRes.young_list_title_text_color));
        if (null != mItem && headerView != null) {
            titleView.setText(mItem.getTitle());
            headerView.setTitleText(mItem.getTitle());
            headerView.setInfoText(mItem.getBstract());

            // An empty item title hides the header title view, and article type "117" hides the
            // intro line. setHeaderValueFromNet and updateVoteHeader can make the intro visible
            // again later.
            if (TextUtils.isEmpty(mItem.getTitle())) {
                headerView.getTitleTv().setVisibility(View.GONE);
            }

            if ("117".equals(articleType)) {
                headerView.getInfoTv().setVisibility(View.GONE);
            }

            // Only the first thumbnail is used as the header background. A null or empty array
            // leaves the background unset.
            String[] imgs = mItem.getThumbnails_qqnews();
            if (imgs != null && imgs.length > 0) {
                String img = imgs[0];
                headerView.setHeaderBgUrl(img);
            }
        }
    }


    /**
     * 来自网路的主题简介
     */
    @Override
    public void setHeaderValueFromNet(String desc) {
        // Ignores empty descriptions, so an existing intro is kept. A non-empty one re-shows the
        // intro even if fillHeader hid it.
        if (headerView != null && !TextUtils.isEmpty(desc)) {
            headerView.setInfoText(desc);
            headerView.getInfoTv().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据返回结果设置世界杯title
     */
    public void setWorldCupHeader(String title, String intro, String pic) {
        // The title view and mItem get sanitized strings, while headerView gets the strings as
        // passed. The first thumbnail is overwritten in place only when the array already has an
        // entry; no array is created otherwise.
        if (titleView != null) {
            titleView.setText(StringUtils.sanitize(title));
        }
        if (mItem != null) {
            mItem.setTitle(StringUtils.sanitize(title));
            mItem.setBstract(StringUtils.sanitize(intro));
            if (null != mItem.getThumbnails_qqnews() && mItem.getThumbnails_qqnews().length > 0) {
                mItem.getThumbnails_qqnews()[0] = StringUtils.sanitize(pic);
            }
        }
        if (headerView != null) {
            headerView.setTitleText(title);
            headerView.setInfoText(intro);
            headerView.setHeaderBgUrl(pic);
        }

        // Has an effect only if share data has not been set up yet, because updateShareData acts
        // once.
        updateShareData();
    }


    /**
     * 根据文章类型创建图集或历史回顾Fragment
     */
    private void createMediaOrHistoryFragment() {
        // Chooses by articleType: "118" creates the media fragment, "2401" the history fragment,
        // and any other or empty type creates neither. Each fragment is created at most once and
        // gets the item as its argument only when mItem is non-null. Both the "media" and
        // "histroy" tabs call this, and each then adds its own field.
        if (TextUtils.isEmpty(articleType)) {
            return;
        }
        if ("118".equals(articleType)) {// 图集
            if (mediaFragment == null) {
                mediaFragment = YoungListMediaFragment.newInstance();
                Bundle args = new Bundle();
                if (null != mediaFragment && mItem != null) {
                    args.putParcelable("YOUNG_LIST_MEDIA_ITEM", mItem);
                    mediaFragment.setArguments(args);
                }
            }
        } else if ("2401".equals(articleType)) {
            if (historyFragment == null) {
                historyFragment = YoungListHistroyFragment.newInstance();
                Bundle args = new Bundle();
                if (null != historyFragment && mItem != null) {
                    args.putParcelable("YOUNG_LIST_HISTROY_ITEM", mItem);
                    historyFragment.setArguments(args);
                }
            }
        }
    }


    /**
     * 创建评论Fragment
     */
    private void createCommentFragment(YoungListFooterInfo footerInfo, YoungListHeaderInfo headerInfo, boolean isOnlyOneTab) {
        // Built once, so later calls keep the first arguments. The header flag is true only for a
        // single tab with the vote hidden. For example, isOnlyOneTab true with
        // headerInfo.getShow() 1 gives false, while a null headerInfo gives true.
        if (commentFragment == null) {
            commentFragment = YoungListCommentFragment.newInstance();
            Bundle args = new Bundle();
            boolean voteHidden = headerInfo == null || headerInfo.getShow() == 0;
            if (null != commentFragment && mItem != null) {
                args.putParcelable("YOUNG_LIST_COMMENT_ITEM", mItem);
                args.putParcelable("YOUNG_LIST_COMMENT_FOOTER", footerInfo);
                args.putString("YOUNG_LIST_COMMENT_CHILD", mChlid);
                args.putBoolean("YOUNG_LIST_COMMENT_HEADER", isOnlyOneTab && voteHidden);
                args.putBoolean("YOUNG_LIST_COMMENT_FIRST_TAB", isOnlyOneTab);
                commentFragment.setArguments(args);
            }
        }
    }

    /**
     * 创建相关新闻Fragment
     */
    private void createNewsFragment(YoungListFooterInfo footerInfo, boolean isOnlyOneTab) {
        // Built once with the item, the footer info and isOnlyOneTab. Arguments are attached only
        // when mItem is non-null.
        if (newsFragment == null) {
            newsFragment = YoungListNewsFragment.newInstance();
            Bundle args = new Bundle();
            if (null != newsFragment && mItem != null) {
                args.putParcelable("YOUNG_LIST_NEWS_ITEM", mItem);
                args.putParcelable("YOUNG_LIST_NEWS_FOOTER", footerInfo);
                args.putBoolean("YOUNG_LIST_NEWS_FIRSTTAB", isOnlyOneTab);
                newsFragment.setArguments(args);
            }
        }
    }

    @Override
    public void setTab(ArrayList<String> tabNameList, ArrayList<String> tabTypeIdList,
                       YoungListNewsResponse response, boolean isHideTabbar,
                       boolean isClearDynamic) {

        // Returns before touching any view when either list is empty, so tabs and the error layout
        // stay as they were.
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (CollectionUtils.isEmpty((Collection) tabNameList) || CollectionUtils.isEmpty((Collection) tabTypeIdList)) {
            return;
        }
        // Fragments are added in tabTypeIdList order, skipping empty and unrecognised types.
        // "article" and "comment" need a non-null response. The adapter pairs fragments and
        // tabNameList by position.
        for (String type : tabTypeIdList) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            if ("article".equals(type) && null != response) {// 创建新闻列表
                createNewsFragment(response.moreNews, isHideTabbar);
                fragments.add(newsFragment);
            } else if ("media".equals(type)) {
                createMediaOrHistoryFragment();
                fragments.add(mediaFragment);
            } else if ("comment".equals(type) && null != response) {//评论列表
                // The comment fragment and bottom bar receive !isHideTabbar, while the news
                // fragment receives isHideTabbar itself as its one-tab flag.
                createCommentFragment(response.moreNews, response.voteInfo, !isHideTabbar);
                fragments.add(commentFragment);
                showCommentView(!isHideTabbar);
            } else if ("histroy".equals(type)) {//历史回顾
                createMediaOrHistoryFragment();
                fragments.add(historyFragment);
            }
        }
        if (null != response) {
            updateVoteHeader(response.voteInfo, response.getSubTitle(), response.getIntro());
        }
        // Tabs are installed before showState(0) hides the error layout. Share data is prepared
        // last, after the vote header has updated the header text it reads.
        setupTabs(tabNameList, fragments, isHideTabbar);
        showState(0);
        updateShareData();
    }

    /**
     * 更新投票header
     */
    private void updateVoteHeader(YoungListHeaderInfo voteInfo, String subTitle, String intro) {
        // show 0, or no vote info, hides the vote view and uses intro when it is non-empty. show 1
        // shows the vote view bound to mItem and uses subTitle. Any other show value leaves the
        // header unchanged.
        if (voteInfo == null || voteInfo.getShow() == 0) {
            headerView.setVoteViewVisible(false);
            if (!TextUtils.isEmpty(intro)){
                headerView.setInfoText(intro);
                headerView.getInfoTv().setVisibility(View.VISIBLE);
            }
        } else if (voteInfo.getShow() == 1) {
            if (mItem != null) {
                headerView.setVoteViewVisible(true);

                if (null != presenter){
                    presenter.bindItem(mItem);
                    // When the presenter reports that voting is not possible, clicks on the vote
                    // view go to clickListener. That handler reports a commit click only if the
                    // view has not voted.
                    if (!presenter.canVote(voteInfo)){
                        headerView.getVoteView().setOnClickListener(clickListener);
                    }
                }

                headerView.getVoteView().itemId = mItem.id;
                headerView.getVoteView().bindVote(voteInfo, true);
            }

            // Runs for show 1 even when mItem is null, so the subtitle is still applied.
            updateInfoText(subTitle);

        }
    }

    /**
     * 更新infotext
     */
    private void updateInfoText(String subTitle) {
        // A non-empty subtitle replaces and shows the intro, and an empty one hides the intro
        // line. When the comment tab is page 0, the info row shows its right indicator, and
        // clicking it switches to the "article" tab through clickListener.
        if (!TextUtils.isEmpty(subTitle)){
            headerView.setInfoText(subTitle);
            headerView.getInfoTv().setVisibility(View.VISIBLE);
        }else{
            headerView.getInfoTv().setVisibility(View.GONE);
        }

        boolean comment = presenter != null && presenter.getTabIndex("comment") == 0;
        if (comment) {
            headerView.setInfoRightVisible(true);
            headerView.getInfoLinearLayout().setOnClickListener(clickListener);
        }else{
            headerView.setInfoRightVisible(false);
        }
    }


    /**
     * isHideTabbar true makes the channel bar visible and false hides it. Each call replaces any
     * previous adapter with a new one, and the presenter is told only after the adapter is set.
     */
    private void setupTabs(ArrayList<String> tabNameList, ArrayList<Fragment> fragmentList, boolean isHideTabbar) {
        channelBar.setTabList(tabNameList);
        channelBar.init();
        if (isHideTabbar) {
            channelBar.setVisibility(View.VISIBLE);
        } else {
            channelBar.setVisibility(View.GONE);
        }

        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), fragmentList, tabNameList);
        viewPager.setAdapter(pagerAdapter);

        if (null != presenter) {
            presenter.onTabsReady();
        }
    }

    @Override
    public void showState(int state) {
        // The error layout is made visible first. State 0 sets status 0 and hides it, states 2 and
        // 3 pass through, and any other value leaves it visible with its previous status.
        errorLayout.setVisibility(View.VISIBLE);
        if (state == 3) {
            errorLayout.setStatus(3);
        } else if (state == 0) {
            errorLayout.setStatus(0);
            errorLayout.setVisibility(View.GONE);
        } else if (state == 2) {
            errorLayout.setStatus(2);
        }
    }

    @Override
    public void setCurrentTab(String tabType) {
        // Unknown types (null or negative index) and the tab already current are ignored.
        // currentTabIndex is set before the pager moves, and the channel bar is activated and
        // scrolled to the same index.
        if (TextUtils.isEmpty(tabType) || presenter == null) {
            return;
        }
        Integer index = presenter.getTabIndex(tabType);
        if (index != null && index >= 0 && currentTabIndex != index) {
            currentTabIndex = index;
            if (null != viewPager) {
                viewPager.setCurrentItem(index, false);
            }
            if (null != channelBar) {
                channelBar.setActive(index);
                channelBar.scrollToTab(index);
            }
        }
    }

    /**
     * Assigns nothing, because the presenter is created in initPresenter instead.
     */
    @Override
    public void setPresenter(YoungListContract.YoungListPresenter presenter) {

    }

    /**
     * Shared by the vote view, the info row and the comment input button, and dispatched by view
     * id. The field is initialised with the activity, before onCreate attaches it to any view.
     */
    private View.OnClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v.getId() == AppResources.IdRes.activity_young_list_vote) {//vote 提交点击如果之前没有投过票 上报
                if (headerView != null && !headerView.getVoteView().hasVoted()){
                    YoungListReporter.reportClick(v.getContext(), mItem != null ? mItem.getId() : "", "boss_young_theme_commit_click");
                }
            } else if (v.getId() == AppResources.IdRes.activity_young_list_info_ll) {
                setCurrentTab("article");
            } else if (v.getId() == AppResources.IdRes.btn_input) {
                // Comment ids "-1" and "-2" suppress the input and its report. Otherwise the
                // comment bar opens its input and the click is reported.
                if (mItem != null && !"-1".equals(mItem.getCommentid())
                        && !"-2".equals(mItem.getCommentid())) {
                    if (writingCommentView != null) {
                        writingCommentView.onInputClick(AppResources.IdRes.btn_input);
                        YoungListReporter.reportClick(v.getContext(), mItem != null ? mItem.getId() : "", "boss_young_theme_comment_button_click");
                    }
                }
            }
        }
    };

    /**
     * 设置评论ui是否显示
     */
    private void updateCommentVisibility(int position) {
        // Does nothing until showCommentView has enabled comments. After that the bar is visible
        // only on the comment page: for example, commentTabIndex 1 shows it at position 1 and
        // hides it at position 0.
        if (!commentEnabled || writingCommentView == null) {
            return;
        }

        boolean show = commentTabIndex == position;
        if (show) {
            writingCommentView.setVisibility(View.VISIBLE);
        } else {
            writingCommentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void forbidComment() {
        // Passes -1 as the comment count and refreshes so the bar redraws with it.
        if (writingCommentView != null) {
            writingCommentView.setCommentNum(-1);
            writingCommentView.refresh();
        }
    }

    @Override
    public void changeToComment() {

    }

    @Override
    public String getBossPageId() {
        return "13";
    }

    @Override
    public String getClickPosition() {
        return null;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public void onChannelGuideBarClick() {

    }
}
