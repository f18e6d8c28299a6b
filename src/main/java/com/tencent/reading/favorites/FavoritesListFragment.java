/*
 * Shows the user's favourites in a pull-to-refresh list and acts as the view side of a presenter:
 * the presenter loads pages and pushes them in through showFirstPageData and showNextPageData, and
 * it switches the screen between loading, content, empty and error through the frame layout's list
 * status. setPresenter must run before onCreateView, because building the adapter, the title
 * callback and the pull tags all read the presenter. The adapter's data list is the shared state.
 * Update, removal and insert methods change it in place and then notify the adapter. An edit mode
 * adds per-row selection and a bottom popup bar whose click starts deletion, and two separate "+1"
 * text views give animated feedback.
 */
package com.tencent.reading.favorites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.R;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.home.core.BossBaseFragment;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.adapters.base.SelectableChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelActionBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.adapters.FavoritesAdapter;
import com.tencent.reading.ui.view.FavoritesPullRefreshListView;
import com.tencent.reading.ui.view.FavoritesPullRefreshView;
import com.tencent.reading.ui.view.FavoritesPullToRefreshFrameLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoritesListFragment extends BossBaseFragment implements FavoritesContract.View2, MarkViewInterface, ChannelListener {
    /**
     * Key into ChannelSizeCache used by the title callback to look up cached title sizes per item
     * type.
     */
    public String mTitleTag = "common";
    /**
     * "+1" view placed by showPlusAnim. It is separate from animPlus, which ShowAdditionAnimation
     * creates lazily and positions with its own rules.
     */
    public TextView mAnimPlusTextView;
    public FavoritesAdapter mAdapter;
    private IconFont popupIcon;
    private FavoritesPullToRefreshFrameLayout pullToRefreshLayout;
    private Button popupButton;
    private PopupWindow favorBarPopup;
    private ProgressDialog loadingDialog;
    public FavoritesPullRefreshListView mListView;
    private ItemScoreProvider titleCallback;
    private View popupView;
    /**
     * Screen offset of rootLayout, refreshed on each showPlusAnim so that screen coordinates can
     * be turned into margins inside the root layout.
     */
    private int locationX;
    private int locationY;
    public TextView animPlus;
    private Animation animPlusInAnimation;
    private Animation animPlusAnimation;
    private RelativeLayout rootLayout;
    public FavoritesContract.Presenter mPresenter;
    private ScrollListener scrollListener;
    private FavoritesPullRefreshView emptyRefreshView;
    private TitleBar titleBar;

    /**
     * Hook for subclasses to shift the vertical screen coordinate before showPlusAnim converts it.
     * Here it returns the value unchanged.
     */
    protected int adjustY(int y) {
        return y;
    }

    @Override
    public void onGetFavorListError() {
        // With nothing on screen the whole list is switched to status 2. When rows are already
        // shown, they stay visible and only the footer is updated.
        if (this.mAdapter.getCount() <= 0) {
            this.pullToRefreshLayout.setListStatus(2);
        } else {
            this.pullToRefreshLayout.setListStatus(0);
            this.mListView.setFootViewAddMore(false, true, true);
        }
    }

    /**
     * After a sign-in from this screen: the login button goes, the list shows its loading state
     * until the cached favourites arrive, and the title is the signed-in one.
     */
    @Override
    public void onLoginResult() {
        this.pullToRefreshLayout.setLogin(true);
        this.pullToRefreshLayout.setListStatus(3);
        this.titleBar.setTitleText(R.string.title_activity_favors);
    }

    @Override
    public void onGetFavorListCancelled() {
        // A cancelled load on an empty list leaves the current status, such as loading, in place.
        // Only a list that already has rows is put back to status 0.
        if (this.mAdapter.getCount() > 0) {
            this.pullToRefreshLayout.setListStatus(0);
        }
    }

    @Override
    public String getDTPageId() {
        return "25";
    }

    @Override
    public Map<String, Object> getDtPageParams(Map<String, Object> map) {
        // Copies the caller's map so the caller's parameters are not changed, then adds "status"
        // as 1 when signed in and 0 otherwise.
        HashMap hashMap = new HashMap(map);
        hashMap.put("status", UserInfoManager.isLoggedIn() ? 1 : 0);
        return hashMap;
    }

    @Override
    public AbstractVoteListAdapter getAdapter() {
        return this.mAdapter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows on every start, so changes to the shared data made while the fragment
        // was stopped show up. It is guarded because onStart can run before the adapter exists.
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public static FavoritesListFragment newInstance() {
        FavoritesListFragment favoritesListFragment = new FavoritesListFragment();
        return favoritesListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. inflateView must run first because initAdapter and initListeners
        // need mListView, popupView and titleBar. initTitleCallback needs mAdapter. The presenter
        // is initialised only after every view, the dialog and the callback exist, so its first
        // calls back into this view find them ready.
        View view = inflateView(inflater);
        initAdapter();
        initListeners();
        initPullTimeTags();
        updateTitleBar();
        initLoadingDialog();
        initAnimPlusView();
        initTitleCallback();
        this.mPresenter.initialize();
        if (getActivity() instanceof ImmersiveHelper.ImmersiveHost) {
            ImmersiveHelper.applyImmersivePadding(this.titleBar, (ImmersiveHelper.ImmersiveHost) getActivity(), 0);
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, view);
        return view;
    }

    private View inflateView(LayoutInflater inflater) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.activity_favor_list, (ViewGroup) null);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rel_favorlist_outside);
        this.pullToRefreshLayout = (FavoritesPullToRefreshFrameLayout) view.findViewById(R.id.element_pull_refresh_layout);
        this.mListView = this.pullToRefreshLayout.getPullToRefreshListView();
        this.emptyRefreshView = this.pullToRefreshLayout.getmEmptyPullRefreshView();
        this.titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        initPopupWindow();
        // Auto loading is switched on here and again in updateSetting whenever settings change.
        this.mListView.setAutoLoading(true);
        return view;
    }

    private void initLoadingDialog() {
        FragmentActivity fragmentActivity = getActivity();
        this.loadingDialog = new ReportProgressDialog(fragmentActivity, R.style.transparentDlg);
        this.loadingDialog.setMessage("正在删除，请稍候…");
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setCancelable(true);
    }

    private void initPopupWindow() {
        this.popupView = View.inflate(getActivity(), R.layout.favorbar_detail_tool, null);
        this.popupButton = (Button) this.popupView.findViewById(R.id.count);
        this.popupIcon = (IconFont) this.popupView.findViewById(R.id.favor_icon);
        this.popupView.setEnabled(false);
        // A width of -1 and height of -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the
        // screen at its own height. It is touchable but not focusable, so the list behind it keeps
        // handling keys.
        this.favorBarPopup = new PopupWindow(this.popupView, -1, -2);
        this.favorBarPopup.setTouchable(true);
        this.favorBarPopup.setFocusable(false);
        this.favorBarPopup.setAnimationStyle(R.style.anim_favor_bar_popup);
        this.favorBarPopup.update();
    }

    private void initAdapter() {
        // The adapter and the exposure reporter are both keyed by the presenter's favour tag, so
        // presenter.getFavorTag() must already work at this point.
        this.mAdapter = new FavoritesAdapter(getActivity(), this.mListView, this.mPresenter.getFavorTag());
        ChannelExposureReporter.getInstance().setCurrentChannel(this.mPresenter.getFavorTag());
        ExposureReportCallback exposureReportCallback = new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int position) {
                // Items with a null or empty id are skipped. Otherwise each exposed row is
                // recorded under the favour tag and its id is passed to the presenter.
                if (item != null) {
                    String string = item.getId();
                    if (!TextUtils.isEmpty(string) && FavoritesListFragment.this.mPresenter != null) {
                        ChannelExposureReporter.getInstance().addExposedItem(FavoritesListFragment.this.mPresenter.getFavorTag(), item);
                        FavoritesListFragment.this.mPresenter.onKeywordChanged(string);
                    }
                }
            }
        };
        this.mAdapter.setmExposureCallback(exposureReportCallback);
        this.mAdapter.setItemClickListener(new SelectableChannelAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                if (FavoritesListFragment.this.mPresenter != null) {
                    FavoritesListFragment.this.mPresenter.onItemClick(view, position, FavoritesListFragment.this.getItem(position));
                }
            }
        });
        this.mListView.setAdapter(this.mAdapter);
    }

    private void initListeners() {
        // A pull on the list is forwarded as presenter.selectAll. The refresh arguments are
        // ignored.
        this.mListView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean isAutoRefresh, String refreshKeyword, boolean isRefreshToNew) {
                FavoritesListFragment.this.mPresenter.selectAll();
            }
        });
        this.mListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // The presenter's deleteSelected runs as a named task on the thread pool rather
                // than on the UI thread.
                ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_InitListener1") {
                    @Override
                    public void run() {
                        FavoritesListFragment.this.mPresenter.deleteSelected();
                    }
                }, 1);
            }
        });
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Adapter positions exclude header views. For example, with one header a tap at
                // list position 1 becomes data index 0. Taps on headers or the footer fall outside
                // the data range and are not forwarded, but the event is still reported to the
                // collector.
                int position2 = position - FavoritesListFragment.this.mListView.getHeaderViewsCount();
                if (FavoritesListFragment.this.mAdapter.getDataList() != null && position2 >= 0 && position2 < FavoritesListFragment.this.mAdapter.getDataList().size()) {
                    FavoritesListFragment.this.mPresenter.onItemClick(view, position2, FavoritesListFragment.this.getItem(position2));
                }
                EventCollector.getInstance().onItemClick(adapterView, view, position, id);
            }
        });
        this.scrollListener = new ScrollListener() {
            @Override
            public void onScrolled(ViewGroup viewGroup, int i, int i2) {
            }

            @Override
            public void onScroll(ViewGroup viewGroup, int i, int i2, int i3) {
            }

            @Override
            public void onScrollStateChanged(ViewGroup view, int scrollState) {
                // When scrolling settles to state 0 (idle), the detail pages of the rows now
                // visible are preloaded under the favour tag. The page-loading methods call this
                // directly to get the same preload without a scroll.
                if (scrollState == 0) {
                    PagePreloadController.getInstance().preloadFromListView(FavoritesListFragment.this.mListView, FavoritesListFragment.this.mPresenter.getFavorTag());
                }
            }
        };
        this.mListView.setOnScrollPositionListener(this.scrollListener);
        this.emptyRefreshView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean isAutoRefresh, String refreshKeyword, boolean isRefreshToNew) {
                FavoritesListFragment.this.mPresenter.cancelSelection();
            }
        });
        this.pullToRefreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button shares OnRetryData with other callers: loading status first,
                // then a fresh fetch.
                FavoritesListFragment.this.OnRetryData();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.emptyRefreshView.setLoginButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesListFragment.this.mPresenter.onActivityAttached(FavoritesListFragment.this.getActivity());
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesListFragment.this.setSelection();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SlidingBaseActivity) FavoritesListFragment.this.getActivity()).quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesListFragment.this.mPresenter.onDestroyView();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the delete bar shows the blocking dialog and the success toast at
                // once, before the presenter call that follows.
                FavoritesListFragment.this.showLoading();
                FavoritesListFragment.this.showTipsSuccess(R.string.favor_successfully_deleted);
                FavoritesListFragment.this.mPresenter.onActivityDetached(FavoritesListFragment.this.getActivity());
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    private void initTitleCallback() {
        this.titleCallback = new ItemScoreProvider() {
            @Override
            public int getPrimaryScore(Item item) {
                // A null item scores Integer.MAX_VALUE. If no size map is cached for mTitleTag,
                // the cached screen width is used instead.
                if (item == null) {
                    return Integer.MAX_VALUE;
                }
                Map<Integer, Integer> sizes = ChannelSizeCache.getInstance().getSizes(FavoritesListFragment.this.mTitleTag);
                if (sizes == null) {
                    return ChannelSizeCache.cachedScreenWidth;
                }
                // Sizes are keyed by the item's resolved view type. For example, if the map holds
                // 3 → 540 and the item resolves to type 3, the score is 540. A type with no entry
                // scores Integer.MAX_VALUE.
                Integer size = sizes.get(getSecondaryScore(item));
                return size == null ? Integer.MAX_VALUE : size;
            }

            @Override
            public int getSecondaryScore(Item item) {
                return FavoritesListFragment.this.mAdapter.resolveItemType(FavoritesListFragment.this.mAdapter.itemViewType, item);
            }
        };
        // The same callback is handed to the adapter and to the presenter, so both work from one
        // source of size data.
        this.mAdapter.rssContext = this.titleCallback;
        this.mPresenter.onChannelLoaded(this.titleCallback);
    }

    private void initPullTimeTags() {
        this.mListView.setPullTimeTag(this.mPresenter.getFavorTag());
        // The empty-state view gets the favour tag plus "EMPTY", which keeps its pull-time tag
        // separate from the list's.
        this.emptyRefreshView.setPullTimeTag(this.mPresenter.getFavorTag() + "EMPTY");
        // Status 3 is the loading state, so the screen shows it until the presenter delivers data
        // or an error.
        this.pullToRefreshLayout.setListStatus(3);
    }

    private void updateTitleBar() {
        this.titleBar.showTitle();
        this.titleBar.getSecondRightBtn().setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.theme_tab_text_color_selected));
        // A signed-in user triggers a favourites sync and gets the signed-in title. Everyone else
        // gets the not-signed-in title.
        if (this.mPresenter.getLoginUserInfo().isAvailable()) {
            FavorSyncHelper.getInstance().scheduleSync(true);
            this.titleBar.setTitleText(R.string.title_activity_favors);
            return;
        }
        this.titleBar.setTitleText(R.string.fav_empty_title_not_login);
    }

    private void initAnimPlusView() {
        if (this.mAnimPlusTextView == null || getActivity() != null) {
            this.mAnimPlusTextView = new TextView(getActivity());
            this.mAnimPlusTextView.setText("+1");
            this.mAnimPlusTextView.setTextColor(Color.parseColor("#ff0000"));
            this.mAnimPlusTextView.setTextSize(18.0f);
            // The view stays hidden until showPlusAnim makes it visible.
            this.mAnimPlusTextView.setVisibility(View.GONE);
            this.animPlusAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pokerank_plus_anim);
            this.animPlusAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden again when the animation ends, so it does not stay over
                    // the list. The visibility check avoids setting GONE twice.
                    if (FavoritesListFragment.this.mAnimPlusTextView != null && FavoritesListFragment.this.mAnimPlusTextView.getVisibility() != View.GONE) {
                        FavoritesListFragment.this.mAnimPlusTextView.setVisibility(View.GONE);
                    }
                }
            });
            this.rootLayout.addView(this.mAnimPlusTextView);
        }
    }

    public void OnRetryData() {
        // Shows the loading status before asking the presenter to refresh, so the error view is
        // replaced at once.
        this.pullToRefreshLayout.setListStatus(3);
        this.mPresenter.refreshFavorites();
    }

    @Override
    public void onFavorChange(Intent intent) {
        if (this.mAdapter != null) {
            List<Item> dataList = this.mAdapter.getDataList();
            // Only the first row whose id equals the intent's "itemid" extra is removed. The loop
            // breaks straight after the removal, so the iterator is never advanced over the
            // changed list. When no row matches, nothing is changed or notified.
            String stringExtra = intent.getStringExtra("itemid");
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Item item = it.next();
                        if (item.getId().equals(stringExtra)) {
                            dataList.remove(item);
                            this.mAdapter.notifyDataSetChanged();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemRead(String id) {
        if (this.mAdapter != null) {
            this.mAdapter.markItemRead(id);
        }
    }

    @Override
    public void setPresenter(FavoritesContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void ShowAdditionAnimation(int left, int top) {
        // The view, its animation and its end listener are built once, on the first call with an
        // attached activity. Later calls reuse them, and a call without an activity that finds no
        // view does nothing.
        if (this.animPlus == null && getActivity() != null) {
            this.animPlus = new TextView(getActivity());
            this.animPlus.setText("+1");
            this.animPlus.setTextColor(Color.parseColor("#ff0000"));
            this.animPlus.setTextSize(18.0f);
            this.animPlus.setVisibility(View.GONE);
            this.rootLayout.addView(this.animPlus);
            this.animPlusInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pokerank_plus_anim);
            this.animPlusInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FavoritesListFragment.this.animPlus.setVisibility(View.GONE);
                }
            });
        }
        if (this.animPlus != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is the screen y minus the status bar height. For example, top 500
            // with a 60 px status bar places the view 440 px down in rootLayout.
            layoutParams.setMargins(left, top - DeviceUtils2.getStatusBarHeight((Context) getActivity()), 0, 0);
            this.animPlus.setLayoutParams(layoutParams);
            this.animPlus.setVisibility(View.VISIBLE);
            this.animPlus.startAnimation(this.animPlusInAnimation);
        }
    }

    @Override
    public void showPlusAnim(int left, int top, int pokeCount, int userCount, int flag) {
        int y = adjustY(top);
        int[] outLocation = new int[2];
        this.rootLayout.getLocationOnScreen(outLocation);
        this.locationX = outLocation[0];
        this.locationY = outLocation[1];
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are the screen point minus rootLayout's own screen position. For example, left
        // 300 and top 900 with the root at (0, 200) give margins (300, 700). Only flag 0 shows the
        // view. The counts are not used.
        layoutParams.setMargins(left - this.locationX, y - this.locationY, 0, 0);
        if (flag == 0) {
            this.mAnimPlusTextView.setLayoutParams(layoutParams);
            this.mAnimPlusTextView.setVisibility(View.VISIBLE);
            this.mAnimPlusTextView.startAnimation(this.animPlusAnimation);
        }
    }

    @Override
    public void showPlusScaleAnim(View view) {
        if (view != null && getActivity() != null) {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.pokerank_plus_anim_scale));
        }
    }

    @Override
    public void showLoading() {
        // Exceptions from showing or dismissing the dialog are swallowed, so a call after the
        // window is gone does not crash the screen.
        try {
            this.loadingDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissLoading() {
        try {
            this.loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void showTipsSuccess(int id) {
        Resources res = AppGlobals.getApplication().getResources();
        ToastHelper.getInstance().showShort(res.getString(id));
    }

    @Override
    public void showState(int state) {
        this.pullToRefreshLayout.setListStatus(state);
    }

    @Override
    public void clearAdapterData() {
        if (this.mAdapter != null) {
            this.mAdapter.clearDataList();
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNextPageData(List<FavorNewsItem> newsItemList) {
        // Appends the next page to the existing rows, whereas showFirstPageData calls addDataList.
        // The footer is set to allow more loading, and the idle preload is run by hand because no
        // scroll event follows a data change.
        this.mAdapter.addMoreDataList(newsItemList);
        this.mAdapter.notifyDataSetChanged();
        this.pullToRefreshLayout.setListStatus(0);
        this.mListView.setFootViewAddMore(true, true, false);
        this.scrollListener.onScrollStateChanged(this.mListView, 0);
    }

    @Override
    public void showFirstPageData(List<FavorNewsItem> newsItemList) {
        this.mAdapter.addDataList(newsItemList);
        this.mAdapter.notifyDataSetChanged();
        this.pullToRefreshLayout.setListStatus(0);
        this.mListView.setFootViewAddMore(true, true, false);
        this.scrollListener.onScrollStateChanged(this.mListView, 0);
    }

    @Override
    public void showEmptyTips() {
        // Edit is hidden because there is nothing to select. The empty view shows its header only
        // for a signed-in user.
        this.titleBar.hideSecondRightBtn();
        if (!this.mPresenter.getLoginUserInfo().isAvailable()) {
            this.emptyRefreshView.setHasHeader(false);
        } else {
            this.emptyRefreshView.setHasHeader(true);
        }
        this.pullToRefreshLayout.setListStatus(1);
    }

    @Override
    public void addFavorites(Item item) {
        if (this.mAdapter.getDataList() != null) {
            // New favourites go to the top, index 0. If the adapter has no list yet, the item is
            // dropped, but a redraw is still requested.
            this.mAdapter.getDataList().add(0, item);
        }
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFootViewAddMore(boolean addMore, boolean showFootView, boolean isScrollToLoadMore) {
        if (this.mListView != null) {
            this.mListView.setFootViewAddMore(addMore, showFootView, isScrollToLoadMore);
        }
    }

    @Override
    public void updateCommentNums(String id, int commentNum) {
        // An empty id or missing adapter skips everything. Otherwise only the first row with a
        // matching id is updated, and the count is stored as a string. The adapter is notified
        // even when no row matches.
        if (!StringUtils2.isEmpty((CharSequence) id) && this.mAdapter != null) {
            List<Item> dataList = this.mAdapter.getDataList();
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Item item = it.next();
                        if (item != null && id.equals(item.getId())) {
                            item.setNotecount(commentNum + "");
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLikeCount(String id, int likeCount) {
        // Same matching rules as updateCommentNums: first matching id only, stored as a string,
        // adapter notified regardless.
        if (!StringUtils2.isEmpty((CharSequence) id) && this.mAdapter != null) {
            List<Item> dataList = this.mAdapter.getDataList();
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Item item = it.next();
                        if (item != null && id.equals(item.getId())) {
                            item.setLikeCount(likeCount + "");
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateWeiboStatus(String id, int weiboStatus) {
        // Same lookup as the other update methods, but the status is written to the item's
        // weiboStatus field directly.
        if (!StringUtils2.isEmpty((CharSequence) id) && this.mAdapter != null) {
            List<Item> dataList = this.mAdapter.getDataList();
            if (dataList != null) {
                Iterator<Item> it = dataList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Item item = it.next();
                        if (item != null && id.equals(item.getId())) {
                            item.weiboStatus = weiboStatus;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean updateSetting(boolean isTextMode, SettingInfo settingInfo) {
        if (this.mListView != null) {
            this.mListView.setAutoLoading(true);
        }
        // The display mode changes only when adapter and list exist and the setting differs from
        // the caller's flag. Text mode maps to display mode 0 and picture mode to 1. The returned
        // value is the flag the caller should keep: the new setting if applied, otherwise what it
        // passed in.
        if (!(this.mAdapter == null || this.mListView == null || isTextMode == settingInfo.isIfTextMode())) {
            isTextMode = settingInfo.isIfTextMode();
            if (settingInfo.isIfTextMode()) {
                this.mAdapter.setDisplayMode(0);
            } else {
                this.mAdapter.setDisplayMode(1);
            }
        }
        return isTextMode;
    }

    @Override
    public void hideLeftBtn() {
        this.titleBar.hideLeftIcon();
    }

    @Override
    public void setRefreshComplete(boolean isEmptyListError, boolean setVisivility) {
        // Completes the refresh on whichever view the user pulled: the empty-state view or the
        // list.
        if (isEmptyListError) {
            this.emptyRefreshView.onRefreshComplete(setVisivility);
        } else {
            this.mListView.finishRefresh(setVisivility);
        }
    }

    @Override
    public void adjustEditBtn() {
        // The edit button appears only when at least one row is loaded.
        if (this.mAdapter == null || this.mAdapter.getDataList() == null || this.mAdapter.getDataList().size() <= 0) {
            this.titleBar.hideSecondRightBtn();
        } else {
            this.titleBar.showSecondRightBtn();
        }
    }

    @Override
    public void onNoData() {
        clearAdapterData();
        showEmptyTips();
    }

    @Override
    public void onLoadEnd() {
        // With rows loaded, the footer is shown as having no more to load. An empty list falls
        // back to the empty-state tips.
        if (this.mAdapter == null || this.mAdapter.getDataList() == null || this.mAdapter.getDataList().size() <= 0) {
            showEmptyTips();
        } else {
            this.mListView.setFootViewAddMore(true, false, false);
        }
    }

    @Override
    public void onTextSizeChange() {
        if (this.mAdapter != null) {
            this.mAdapter.setupScrollListener();
        }
    }

    public void setSelection() {
        if (this.mListView != null) {
            // A zero-distance smooth scroll stops any running fling, so the jump to the first row
            // is not overridden by leftover scroll motion.
            this.mListView.smoothScrollBy(0, 0);
            this.mListView.setSelection(0);
        }
    }

    @Override
    public void popUpFavorBar() {
        if (this.favorBarPopup != null && getActivity() != null) {
            // Toggles the bar: a second call dismisses it. Otherwise it is shown at the bottom
            // (gravity 80 is Gravity.BOTTOM) of rootLayout, with soft input mode 16 (adjust
            // resize).
            if (this.favorBarPopup.isShowing()) {
                this.favorBarPopup.dismiss();
                return;
            }
            this.favorBarPopup.setSoftInputMode(16);
            this.favorBarPopup.showAtLocation((View) getActivity().findViewById(R.id.rel_favorlist_outside), 80, 0, 0);
        }
    }

    @Override
    public List<Boolean> getIsSelected() {
        // Returns the adapter's own selection list rather than a copy, so the caller sees and
        // changes the live state.
        return this.mAdapter.selectedStates;
    }

    @Override
    public void doItemChecked(View convertView, int count, int position) {
        IconFont icon;
        // The row's selection icon is updated only when the row's tag is a ChannelActionBinder
        // with an action icon. The bar below is updated either way.
        if ((convertView.getTag() instanceof ChannelActionBinder) && (icon = ((ChannelActionBinder) convertView.getTag()).getActionIcon()) != null) {
            this.mAdapter.setItemSelected(convertView, icon, position);
        }
        // A positive count enables the delete bar, colours its icon red and shows the count. Zero
        // disables it, uses the default colour and clears the text.
        if (count > 0) {
            this.popupView.setEnabled(true);
            this.popupIcon.setIconColor(getResources().getColor(R.color.theme_light_custom_red_color));
            this.popupButton.setText(String.valueOf(count));
        } else {
            this.popupView.setEnabled(false);
            this.popupIcon.setIconColor(getResources().getColor(R.color.theme_light_default_customfont_color));
            this.popupButton.setText("");
        }
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCheckState() {
        // Entering edit mode removes the list header and the back icon, turns the right button
        // into Cancel, and starts with an empty, disabled delete bar. initStaticValues resets the
        // adapter's selection state before edit mode is switched on.
        this.mListView.setHasHeader(false);
        this.titleBar.hideLeftIcon();
        this.titleBar.setRightBtnText(R.string.cancel);
        this.popupView.setEnabled(false);
        this.popupButton.setText("");
        this.mAdapter.initStaticValues();
        this.mAdapter.setEditMode(true);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetCheckState() {
        // Reverses setCheckState. It also restores the list's white background and click selector.
        this.mListView.setHasHeader(true);
        this.popupButton.setEnabled(true);
        this.titleBar.showLeftIcon();
        this.titleBar.setRightBtnText(R.string.edit);
        this.mListView.setBackgroundColor(getResources().getColor(R.color.white));
        this.mListView.setSelector(R.drawable.listview_item_clicked);
        this.mAdapter.setEditMode(false);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public int get(Item item) {
        return this.mAdapter.resolveItemType(this.mAdapter.itemViewType, item);
    }

    public Item getItem(int position) {
        // A negative position or missing adapter yields null. Other positions are passed to the
        // adapter unchecked.
        if (this.mAdapter == null || position < 0) {
            return null;
        }
        return (Item) this.mAdapter.getItemAt(position);
    }

    @Override
    public List<Item> getDataList() {
        if (this.mAdapter == null) {
            return null;
        }
        return this.mAdapter.getDataList();
    }

    @Override
    public void dealWithTitle(List<? extends Item> list, Channel channel) {
        // Title layouts for the given items are computed with the shared score callback, and this
        // fragment is passed as the type resolver through get(Item). The channel argument is not
        // used.
        TitleLayoutHelper.getInstance().generateItemListLayouts(list, this.titleCallback, this, new ListTitleTextLayoutParam());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter call is made after the superclass has finished its own destroy.
        this.mPresenter.loadNextPage();
    }
}
