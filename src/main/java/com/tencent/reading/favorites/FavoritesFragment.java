/*
 * Runs the favorites screen as the view half of a presenter pair. A presenter must be bound
 * through setPresenter or bindPresenter before onCreateView, because view creation reads its title
 * and logged-in user and ends by calling refresh. onCreateView inflates the layout and builds a
 * FavoritesListAdapter over the pull-refresh list. It then wires listeners that send clicks, pulls
 * and footer taps back to the presenter. The presenter pushes results back through the
 * FavoritesView callbacks, which fill or append the adapter, switch the frame layout's list
 * status, toggle a bottom delete bar and play "+1" animations. The adapter's data list is the
 * shared state that most callbacks search by item id and change before calling
 * notifyDataSetChanged.
 */
package com.tencent.reading.favorites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.mainbase.BaseResources;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.webdetails.preload.PagePreloadController;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.adapters.base.SelectableChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.SelectableItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.util.ItemMeasurer;
import com.tencent.reading.rss.channels.util.ListItemWidthCache;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.adapter.FavoritesListAdapter;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.view.FavoritesPullRefreshListView;
import com.tencent.reading.ui.view.FavoritesPullRefreshView;
import com.tencent.reading.ui.view.FavoritesPullToRefreshFrameLayout;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Besides the view contract, the fragment passes itself to TitleLayoutHelper.layoutItems in
 * setItems, and get(Item) returns the same adapter position value that the item measurer uses as
 * its height key.
 */
public class FavoritesFragment extends Fragment implements FavoritesContract.FavoritesView, MarkViewInterface, ItemScorer {
    private Animation addAnimation;
    private TextView addTextView;
    private Animation plusOneAnimation;
    private TextView plusOneText;
    private IconFont delete_icon;
    private ProgressDialog progressDialog;
    /**
     * Created once in initItemStyle and shared by the adapter, the presenter and setItems, so all
     * three measure items the same way.
     */
    private ItemMeasurer itemStyleProvider;
    private RelativeLayout layout;
    private FavoritesListAdapter adapter;
    private Button del_text;
    private FavoritesPullRefreshListView listView;
    private FavoritesPullRefreshView listViewFavorite;
    private FavoritesPullToRefreshFrameLayout mFrameLayout;
    /**
     * Popup that wraps pupuView, the bottom delete bar; showNetError shows and dismisses it.
     */
    private PopupWindow mPop;
    /**
     * Kept in a field so setFavorites and appendFavorites can call its idle callback directly and
     * start preloading as soon as data arrives.
     */
    private PullRefreshListView.ScrollPositionListener mScrollPositionListener;
    private FavoritesContract.FavoritesPresenter presenter;
    private View pupuView;
    private TitleBar title;
    /**
     * Category key for ListItemWidthCache lookups in the measurer; nothing in this class reassigns
     * it.
     */
    private String channelKey = "common";
    /**
     * screenX and screenY are overwritten on every updateLayoutBounds call with the root layout's
     * on-screen origin.
     */
    private int screenX = 0;
    private int screenY = 0;

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object does not implement FavoritesPresenter.
        bindPresenter((FavoritesContract.FavoritesPresenter) presenter);
    }

    private String getChannelKey() {
        return this.channelKey;
    }

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    public void bindPresenter(FavoritesContract.FavoritesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initPupuStyle(boolean isRightBtnVisible, boolean isLoginBtnVisible, boolean isShareBtnVisible) {
        // The three flags are not read; when the list exists, the footer is set up the same way
        // every time.
        FavoritesPullRefreshListView favoritesPullRefreshListView = this.listView;
        if (favoritesPullRefreshListView != null) {
            favoritesPullRefreshListView.setFootViewAddMore(false, true, true);
        }
    }

    @Override
    public void addLoadMore() {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        // When the adapter holds at least one item, the footer switches to its load-more state;
        // otherwise exitEditMode runs, which needs title and presenter to be set.
        if (favoritesListAdapter != null && favoritesListAdapter.getDataList() != null && this.adapter.getDataList().size() > 0) {
            this.listView.setFootViewAddMore(true, false, false);
        } else {
            exitEditMode();
        }
    }

    @Override
    public void notifyDataChanged() {
        // showProgress resets the adapter layout and redraws, then exitEditMode hides the edit
        // button and sets list status 1.
        showProgress();
        exitEditMode();
    }

    @Override
    public void clearList() {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        // The second right title button is visible only while the list has at least one item.
        if (favoritesListAdapter != null && favoritesListAdapter.getDataList() != null && this.adapter.getDataList().size() > 0) {
            this.title.showSecondRightBtn();
        } else {
            this.title.hideSecondRightBtn();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void finishLoading() {
        this.title.resetButtons();
    }

    @Override
    public void showEmpty() {
        // The status comes from the adapter count: with 3 items the status is 0 and the footer is
        // reset, with 0 items the status is 2; the adapter must already exist.
        if (this.adapter.getCount() > 0) {
            this.mFrameLayout.setListStatus(0);
            this.listView.setFootViewAddMore(false, true, true);
        } else {
            this.mFrameLayout.setListStatus(2);
        }
    }

    @Override
    public void hideEmpty() {
        // Acts only on a non-empty list; with no items the current status is left as it is.
        if (this.adapter.getCount() > 0) {
            this.mFrameLayout.setListStatus(0);
        }
    }

    @Override
    public void removeItemAt(int position) {
        // The position is passed straight through as the frame layout's list status value.
        this.mFrameLayout.setListStatus(position);
    }

    @Override
    public void showPopupAt(View view, int count, int position) {
        // Row views carry their binder in the tag; only a SelectableItemBinder that has a check
        // icon lets the adapter toggle that row's selection.
        if (view.getTag() instanceof SelectableItemBinder) {
            IconFont icon_ic = ((SelectableItemBinder) view.getTag()).getCheckIcon();
            if (icon_ic != null) {
                this.adapter.updateItemSelection(view, icon_ic, position);
            }
        }
        // The selected count drives the delete bar: a count of 2 enables it, uses the enabled icon
        // color and shows "2"; a count of 0 disables it and clears the label.
        if (count > 0) {
            this.pupuView.setEnabled(true);
            this.delete_icon.setIconColor(getResources().getColor(BaseResources.ColorResources.favor_delete_icon_enable_color));
            this.del_text.setText(String.valueOf(count));
        } else {
            this.pupuView.setEnabled(false);
            this.delete_icon.setIconColor(getResources().getColor(BaseResources.ColorResources.favor_delete_icon_disable_color));
            this.del_text.setText("");
        }
        // Redraws the rows so the changed check state becomes visible.
        this.adapter.notifyDataSetChanged();
    }

    public Item getItemAt(int position) {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        // Returns null before the adapter exists or for a negative position; any upper-bound check
        // is left to the adapter.
        if (favoritesListAdapter != null && position >= 0) {
            return (Item) favoritesListAdapter.getItemAt(position);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView must come first because every later init step uses listView, mFrameLayout,
        // title, layout or pupuView, and initItemStyle needs the adapter from initAdapter. refresh
        // is called last so that presenter callbacks find every view and listener in place.
        View contentView = inflateView(inflater);
        initAdapter();
        initListeners();
        initPullTimeTags();
        initTitleAndLogin();
        initProgressDialog();
        initPlusOneView();
        initItemStyle();
        this.presenter.refresh();
        // Status bar padding is added to the title bar only when the host activity implements
        // StatusBarHost.
        if (getActivity() instanceof StatusBarHelper.StatusBarHost) {
            StatusBarHelper.applyStatusBarPadding(this.title, (StatusBarHelper.StatusBarHost) getActivity(), 0);
        }
        return contentView;
    }

    private void initProgressDialog() {
        // The dialog is indeterminate and cancelable; hideRefreshing shows it and enterEditMode
        // dismisses it.
        this.progressDialog = new ProgressDialog(getActivity(), BaseResources.StyleRes.ProgressBarDialog);
        this.progressDialog.setMessage("正在删除，请稍候…");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(true);
    }

    private View inflateView(LayoutInflater inflater) {
        // With a null parent, the inflated root's own layout_* attributes are not applied from a
        // container.
        View contentView = inflater.inflate(BaseResources.Layout.favorites_layout_new, null);
        this.layout = (RelativeLayout) contentView.findViewById(BaseResources.Id.favorites_layout);
        this.mFrameLayout = (FavoritesPullToRefreshFrameLayout) contentView.findViewById(BaseResources.Id.favorites_list_content);
        // The list and the empty-state view come from the frame layout rather than from
        // findViewById.
        this.listView = this.mFrameLayout.getPullToRefreshListView();
        this.listViewFavorite = this.mFrameLayout.getmEmptyPullRefreshView();
        this.title = (TitleBar) contentView.findViewById(BaseResources.Id.title_bar);
        // The bottom bar is built here so that pupuView exists before initListeners attaches its
        // click handler.
        initBottomBar();
        this.listView.setAutoLoading(true);
        return contentView;
    }

    private void initBottomBar() {
        // The popup is full width (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT). It
        // is touchable but not focusable.
        this.pupuView = View.inflate(getActivity(), BaseResources.Layout.favorites_pop_bar, null);
        this.del_text = (Button) this.pupuView.findViewById(BaseResources.Id.del_count_text);
        this.delete_icon = (IconFont) this.pupuView.findViewById(BaseResources.Id.del_icon);
        // The bar stays disabled until showPopupAt reports a selected count above zero.
        this.pupuView.setEnabled(false);
        this.mPop = new PopupWindow(this.pupuView, -1, -2);
        this.mPop.setTouchable(true);
        this.mPop.setFocusable(false);
        this.mPop.setAnimationStyle(BaseResources.StyleRes.menushow);
        this.mPop.update();
    }

    private void initAdapter() {
        // The adapter and the channel exposure reporter both use the presenter's title, so item
        // exposures are counted against that channel.
        this.adapter = new FavoritesListAdapter(getActivity(), this.listView, this.presenter.getTitle());
        ChannelExposureReporter.getInstance().switchChannel(this.presenter.getTitle());
        ExposureReportCallback exposureCallback = new ExposureReportCallback() {
            @Override
            public void addExposure(Item item, int position) {
                // Null items and items with an empty id are dropped, and nothing is reported once
                // the presenter is null; valid items go to both the channel reporter and the
                // presenter.
                if (item == null) {
                    return;
                }
                String itemId = item.getId();
                if (TextUtils.isEmpty(itemId) || FavoritesFragment.this.presenter == null) {
                    return;
                }
                ChannelExposureReporter.getInstance().onItemExposed(FavoritesFragment.this.presenter.getTitle(), item);
                FavoritesFragment.this.presenter.reportExposure(itemId);
            }
        };
        this.adapter.setmExposureCallback(exposureCallback);
        // This adapter-level click gets the data position directly, unlike the list listener
        // below, which must subtract header rows.
        this.adapter.setOnItemClickListener(new SelectableChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (FavoritesFragment.this.presenter != null) {
                    FavoritesFragment.this.presenter.onItemClick(view, position, FavoritesFragment.this.getItemAt(position));
                }
            }
        });
        this.listView.setAdapter(this.adapter);
    }

    private void initListeners() {
        // Pulling the main list to refresh calls the presenter's release method.
        this.listView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean auto, String tips, boolean showAlertTips) {
                FavoritesFragment.this.presenter.release();
            }
        });
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // The footer tap does not call loadMore directly; it is queued on TaskExecutor as
                // a named task with argument 1.
                TaskExecutor.execute(new NamedTask("FavoritesListActivity_InitListener1") {
                    @Override
                    public void run() {
                        FavoritesFragment.this.presenter.loadMore();
                    }
                }, 1);
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // List positions count header rows, so the header count is subtracted: with one
                // header, a tap at position 3 is data index 2. Indexes outside 0 to size-1, such
                // as header or footer taps, are ignored.
                int index = position - FavoritesFragment.this.listView.getHeaderViewsCount();
                if (FavoritesFragment.this.adapter.getDataList() == null || index < 0 || index >= FavoritesFragment.this.adapter.getDataList().size()) {
                    return;
                }
                FavoritesFragment.this.presenter.onItemClick(view, index, FavoritesFragment.this.getItemAt(index));
            }
        });
        this.mScrollPositionListener = new PullRefreshListView.ScrollPositionListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE, so visible items are preloaded only once scrolling
                // stops.
                if (scrollState == 0) {
                    PagePreloadController.getInstance().preloadVisibleItems(FavoritesFragment.this.listView, FavoritesFragment.this.presenter.getTitle());
                }
            }

            @Override
            public void onScrolled(AbsListView listView, int dx, int dy) {
            }
        };
        this.listView.setOnScrollPositionListener(this.mScrollPositionListener);
        // Pulling the empty-state view calls the presenter's onPause rather than a load.
        this.listViewFavorite.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean auto, String tips, boolean showAlertTips) {
                FavoritesFragment.this.presenter.onPause();
            }
        });
        this.mFrameLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesFragment.this.onRetryClicked();
            }
        });
        // The empty view and the list each have a login button, and both hand the host activity to
        // the presenter's bindActivity.
        this.listViewFavorite.setLoginButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesFragment.this.presenter.bindActivity(FavoritesFragment.this.getActivity());
            }
        });
        this.listView.setLoginButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoritesFragment.this.presenter.bindActivity(FavoritesFragment.this.getActivity());
            }
        });
        this.title.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesFragment.this.scrollToTop();
            }
        });
        // The handler casts the host to SlidingBaseActivity and throws ClassCastException for any
        // other host.
        this.title.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SlidingBaseActivity) FavoritesFragment.this.getActivity()).quitActivity();
            }
        });
        // Tapping the second right button lets the presenter switch edit mode; this fragment only
        // reacts through the callbacks it receives.
        this.title.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesFragment.this.presenter.toggleEditMode();
            }
        });
        this.pupuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the progress dialog, shows the unfavor-success toast and then calls
                // the presenter's onResumeActivity, in that order.
                FavoritesFragment.this.hideRefreshing();
                FavoritesFragment.this.showToast(BaseResources.StringResources.user_unfavor_success);
                FavoritesFragment.this.presenter.onResumeActivity(FavoritesFragment.this.getActivity());
            }
        });
    }

    private void initItemStyle() {
        this.itemStyleProvider = new ItemMeasurer() {
            @Override
            public int getItemWidth(Item item) {
                // The width comes from a cache keyed by the getItemHeight value. A null item gives
                // Integer.MAX_VALUE, and a missing category map gives screenWidth. With a map of
                // {1: 300}, a key of 1 gives 300 and a key of 2 gives MAX_VALUE.
                if (item != null) {
                    Map<Integer, Integer> map = ListItemWidthCache.getInstance().getWidthsForCategory(FavoritesFragment.this.getChannelKey());
                    if (map == null) {
                        return ListItemWidthCache.screenWidth;
                    }
                    Integer integer = map.get(getItemHeight(item));
                    if (integer != null) {
                        return integer;
                    }
                }
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemHeight(Item item) {
                // The value used as the key is the adapter's item position for its current
                // listType, the same value that get(Item) returns.
                return FavoritesFragment.this.adapter.getItemPosition(FavoritesFragment.this.adapter.listType, item);
            }
        };
        // The same measurer instance goes to the adapter and the presenter.
        this.adapter.setLayoutConfig(this.itemStyleProvider);
        this.presenter.onDataChanged(this.itemStyleProvider);
    }

    /**
     * Subclasses may override this to shift the y used by updateLayoutBounds; here y is returned
     * unchanged.
     */
    protected int adjustY(int y) {
        return y;
    }

    private void onRetryClicked() {
        // Status 3 is set before retryLoad, the same status used at startup in initPullTimeTags
        // and in hideProgress.
        this.mFrameLayout.setListStatus(3);
        this.presenter.retryLoad();
    }

    public void scrollToTop() {
        FavoritesPullRefreshListView favoritesPullRefreshListView = this.listView;
        if (favoritesPullRefreshListView != null) {
            // A zero-distance smooth scroll halts any fling in progress, so the following jump to
            // row 0 is not overridden by leftover scrolling.
            favoritesPullRefreshListView.smoothScrollBy(0, 0);
            this.listView.setSelection(0);
        }
    }

    @Override
    public void hideRefreshing() {
        try {
            // Any exception from show, such as when the activity window is no longer valid, is
            // swallowed so the caller carries on.
            this.progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void launchIntent(Intent intent) {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter == null) {
            return;
        }
        List<Item> newsList = favoritesListAdapter.getDataList();
        // The item to drop is named by the "itemid" extra. Only the first item with that id is
        // removed. The method returns right after remove so the for-each iterator is never
        // advanced over the changed list, which would throw ConcurrentModificationException. With
        // no match, nothing changes and no redraw happens.
        String itemId = intent.getStringExtra("itemid");
        if (newsList != null) {
            for (Item newsItem : newsList) {
                if (newsItem.getId().equals(itemId)) {
                    newsList.remove(newsItem);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void showNetError() {
        PopupWindow popupWindow = this.mPop;
        if (popupWindow == null || getActivity() == null) {
            return;
        }
        // Each call toggles the bar: a showing popup is dismissed, otherwise it is shown with soft
        // input mode 16 (SOFT_INPUT_ADJUST_RESIZE). It is anchored to favorites_layout with
        // gravity 80 (Gravity.BOTTOM) at offset 0, 0.
        if (popupWindow.isShowing()) {
            this.mPop.dismiss();
        } else {
            this.mPop.setSoftInputMode(16);
            this.mPop.showAtLocation(getActivity().findViewById(BaseResources.Id.favorites_layout), 80, 0, 0);
        }
    }

    @Override
    public void hideNetError() {
        // Puts the list back in normal mode: header and login button enabled, edit label and
        // logged-in title restored, normal background and selector set, and adapter edit mode
        // turned off before the redraw.
        this.listView.setLoginBtnEnable(true);
        this.listView.setHasHeader(true);
        this.del_text.setEnabled(true);
        this.title.showSecondRightBtn();
        this.title.setRightBtnText(BaseResources.StringResources.string_edit_favorites_text);
        TitleBar titleBar = this.title;
        titleBar.setTitleText(AppGlobals.getApplication().getResources().getString(BaseResources.StringResources.my_favorites_login));
        this.listView.setBackgroundColor(getResources().getColor(BaseResources.ColorResources.timeline_home_bg_color));
        this.listView.setSelector(BaseResources.DrawableRes.list_selector);
        this.adapter.setEditMode(false);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefreshing() {
        // Puts the list into selection mode. Header and login button are disabled, the cancel
        // label is shown, and the delete bar is disabled with an empty count. initStaticValues
        // resets the adapter's selection state before edit mode is turned on.
        this.listView.setHasHeader(false);
        this.listView.setLoginBtnEnable(false);
        this.title.resetButtons();
        this.title.setRightBtnText(BaseResources.StringResources.string_cancel_favorites__text);
        this.pupuView.setEnabled(false);
        this.del_text.setText("");
        this.adapter.initStaticValues();
        this.adapter.setEditMode(true);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public List<Boolean> getCheckedStates() {
        // Returns the adapter's selection flags as kept by the adapter after showPopupAt updates.
        return this.adapter.getSelectedFlags();
    }

    @Override
    public List<Item> getItems() {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter == null) {
            // Returns null until onCreateView has created the adapter.
            return null;
        }
        return favoritesListAdapter.getDataList();
    }

    @Override
    public void enterEditMode() {
        try {
            // Exceptions from dismiss are swallowed in the same way as in hideRefreshing.
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void reloadData() {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            favoritesListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void exitEditMode() {
        // The empty-state view keeps its header only for an available user, and the list status
        // becomes 1; presenter.getUserInfo() must not return null.
        this.title.hideSecondRightBtn();
        if (!this.presenter.getUserInfo().isAvailable()) {
            this.listViewFavorite.setHasHeader(false);
        } else {
            this.listViewFavorite.setHasHeader(true);
        }
        this.mFrameLayout.setListStatus(1);
    }

    public void showToast(int sting_id) {
        // The text is read from application resources, so the lookup does not depend on the
        // fragment being attached.
        ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(sting_id));
    }

    @Override
    public void removeItem(Item item) {
        if (this.adapter.getDataList() != null) {
            // Inserts the item at index 0 and redraws; the redraw still runs when the data list is
            // null.
            this.adapter.getDataList().add(0, item);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public VoteListBase getListAdapter() {
        return this.adapter;
    }

    @Override
    public boolean shouldShowTip(boolean isTextMode, SettingInfo settingInfo) {
        FavoritesPullRefreshListView favoritesPullRefreshListView = this.listView;
        if (favoritesPullRefreshListView != null) {
            // Auto loading is turned back on whenever the list exists, before the mode check.
            favoritesPullRefreshListView.setAutoLoading(true);
        }
        boolean isTextMode2 = isTextMode;
        // When the setting differs from isTextMode and both adapter and list exist, the setting
        // wins. For example, isTextMode false with the setting true selects layout mode 0 and
        // returns true. Otherwise isTextMode comes back unchanged.
        if (this.adapter != null && this.listView != null && isTextMode != settingInfo.isIfTextMode()) {
            isTextMode2 = settingInfo.isIfTextMode();
            if (settingInfo.isIfTextMode()) {
                this.adapter.setLayoutMode(0);
            } else {
                this.adapter.setLayoutMode(1);
            }
        }
        return isTextMode2;
    }

    @Override
    public void showProgress() {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            // resetLayout is followed by a redraw so the rows are measured again.
            favoritesListAdapter.resetLayout();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        // setLoginState(false) makes the frame layout receive setLogin(true); list status 3 and
        // the logged-in title follow.
        setLoginState(false);
        this.mFrameLayout.setListStatus(3);
        TitleBar titleBar = this.title;
        titleBar.setTitleText(AppGlobals.getApplication().getResources().getString(BaseResources.StringResources.my_favorites_login));
    }

    private void initPullTimeTags() {
        // The empty view's tag gets the "EMPTY" suffix so its last-pull time is kept apart from
        // the list's under the same title.
        this.listView.setPullTimeTag(this.presenter.getTitle());
        this.listViewFavorite.setPullTimeTag(this.presenter.getTitle() + "EMPTY");
        this.mFrameLayout.setListStatus(3);
    }

    private void initTitleAndLogin() {
        this.title.resetTitleStyle();
        this.title.getSecondRightBtn().setTextColor(AppGlobals.getApplication().getResources().getColor(BaseResources.ColorResources.general_link_text_color));
        UserInfo userInfo = this.presenter.getLoggedInUser();
        // setLoginState gets true when the user is not available. For an available user, favorites
        // are synced through the IMainService found by AppManifest, and setLoginState is called
        // again with the same value before the logged-in title is set.
        setLoginState(userInfo.isAvailable() ? false : true);
        if (userInfo.isAvailable()) {
            AppManifest.getInstance().queryService(IMainService.class).syncFavor();
            setLoginState(!userInfo.isAvailable());
            this.title.setTitleText(BaseResources.StringResources.my_favorites_login);
        } else {
            this.title.setTitleText(BaseResources.StringResources.my_favorites_not_login);
        }
    }

    private void setLoginState(boolean isLogin) {
        // The frame layout receives the negated argument: setLoginState(true) leads to
        // setLogin(false).
        this.mFrameLayout.setLogin(!isLogin);
    }

    @Override
    public void onStart() {
        super.onStart();
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        // Each start rebinds the visible rows from the adapter's current data.
        if (favoritesListAdapter != null) {
            favoritesListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the presenter's refreshData; the presenter must still
        // be bound here.
        this.presenter.refreshData();
    }

    @Override
    public void ShowAdditionAnimation(int x, int y) {
        // The "+1" overlay is built once, the first time the activity is available. It is added to
        // the root layout hidden (8, GONE) and hidden again when its animation ends.
        if (this.addTextView == null && getActivity() != null) {
            this.addTextView = new TextView(getActivity());
            this.addTextView.setText("+1");
            this.addTextView.setTextColor(Color.parseColor("#ff0000"));
            this.addTextView.setTextSize(18.0f);
            this.addTextView.setVisibility(8);
            this.layout.addView(this.addTextView);
            this.addAnimation = AnimationUtils.loadAnimation(getActivity(), BaseResources.AnimationRes.plus_up);
            this.addAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    FavoritesFragment.this.addTextView.setVisibility(8);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (this.addTextView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            // y is in screen coordinates, so subtract the status bar height
            params.setMargins(x, y - MobileUtil.getStatusBarHeight((Context) getActivity()), 0, 0);
            this.addTextView.setLayoutParams(params);
            // The same view and animation are reused on every call, so a new call moves the label
            // and restarts the animation.
            this.addTextView.setVisibility(0);
            this.addTextView.startAnimation(this.addAnimation);
        }
    }

    @Override
    public void setItemStatus(String nId, int nStatus) {
        // An empty id is ignored. Only the first item with a matching id gets the new weiboStatus,
        // and the redraw runs even when no item matches.
        if (StringFormatUtils.isEmpty(nId)) {
            return;
        }
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            List<Item> lstItems = favoritesListAdapter.getDataList();
            if (lstItems != null) {
                Iterator<Item> it = lstItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Item item = it.next();
                    if (item != null && nId.equals(item.getId())) {
                        item.weiboStatus = nStatus;
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    private void initPlusOneView() {
        if (this.plusOneText != null && getActivity() == null) {
            return;
        }
        // The label is added to layout at the end, so this step needs inflateView to have run;
        // onCreateView calls it after inflateView.
        this.plusOneText = new TextView(getActivity());
        this.plusOneText.setText("+1");
        this.plusOneText.setTextColor(Color.parseColor("#ff0000"));
        this.plusOneText.setTextSize(18.0f);
        this.plusOneText.setVisibility(8);
        this.plusOneAnimation = AnimationUtils.loadAnimation(getActivity(), BaseResources.AnimationRes.plus_up);
        this.plusOneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (FavoritesFragment.this.plusOneText != null && FavoritesFragment.this.plusOneText.getVisibility() != 8) {
                    FavoritesFragment.this.plusOneText.setVisibility(8);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.layout.addView(this.plusOneText);
    }

    @Override
    public void updateLayoutBounds(int x, int y, int width, int height, int isDingMeng) {
        // Screen coordinates become margins relative to the root layout's on-screen origin. For
        // example, x 500 and y 900 with the layout at (0, 120) give margins 500 and 780.
        int newY = adjustY(y);
        int[] location = new int[2];
        this.layout.getLocationOnScreen(location);
        this.screenX = location[0];
        this.screenY = location[1];
        // place the view relative to the root layout's position on screen
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.setMargins(x - this.screenX, newY - this.screenY, 0, 0);
        // Only an isDingMeng value of 0 shows and animates the "+1" label; any other value only
        // refreshes screenX and screenY.
        if (isDingMeng == 0) {
            this.plusOneText.setLayoutParams(params);
            this.plusOneText.setVisibility(0);
            this.plusOneText.startAnimation(this.plusOneAnimation);
        }
    }

    @Override
    public void addHeaderView(View headerView) {
        if (headerView != null && getActivity() != null) {
            // The praise rotate animation starts on the given view, but only while an activity is
            // attached.
            headerView.startAnimation(AnimationUtils.loadAnimation(getActivity(), BaseResources.AnimationRes.praise_rotate_anim));
        }
    }

    @Override
    public void setItemCount(String id, int count) {
        // An empty id is ignored. The first matching item gets the count as its note count string,
        // so 12 becomes "12". The redraw runs whether or not an item matched.
        if (StringFormatUtils.isEmpty(id)) {
            return;
        }
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            List<Item> lstItems = favoritesListAdapter.getDataList();
            if (lstItems != null) {
                Iterator<Item> it = lstItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Item item = it.next();
                    if (item != null && id.equals(item.getId())) {
                        item.setNotecount("" + count);
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setItemTitle(String id, int title) {
        // The int argument is written as the first matching item's like count string, for example
        // 7 becomes "7".
        if (StringFormatUtils.isEmpty(id)) {
            return;
        }
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            List<Item> lstItems = favoritesListAdapter.getDataList();
            if (lstItems != null) {
                Iterator<Item> it = lstItems.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Item item = it.next();
                    if (item != null && id.equals(item.getId())) {
                        item.setLikeCount("" + title);
                        break;
                    }
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearSelection() {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            // clearSelection calls the adapter's setupScrollListener when an adapter exists.
            favoritesListAdapter.setupScrollListener();
        }
    }

    @Override
    public void setFavorites(List<FavorNewsItem> news) {
        // The first page goes in through addDataList, and the list status becomes 0. The idle
        // scroll callback is then called directly, so visible items preload without waiting for
        // the user to scroll.
        this.adapter.addDataList(news);
        this.adapter.notifyDataSetChanged();
        this.mFrameLayout.setListStatus(0);
        this.listView.setFootViewAddMore(true, true, false);
        this.mScrollPositionListener.onScrollStateChanged(this.listView, 0);
    }

    @Override
    public void appendFavorites(List<FavorNewsItem> news) {
        // Same steps as setFavorites, except that rows are added through addMoreDataList.
        this.adapter.addMoreDataList(news);
        this.adapter.notifyDataSetChanged();
        this.mFrameLayout.setListStatus(0);
        this.listView.setFootViewAddMore(true, true, false);
        this.mScrollPositionListener.onScrollStateChanged(this.listView, 0);
    }

    @Override
    public void setLoadingState(boolean isLoading, boolean more) {
        // isLoading selects the target: true completes the empty-state view's refresh, false
        // finishes the main list's refresh, and each receives the more flag.
        if (isLoading) {
            this.listViewFavorite.onRefreshComplete(more);
        } else {
            this.listView.finishRefresh(more);
        }
    }

    @Override
    public void setItems(List<? extends Item> mData, Channel channel) {
        // The channel argument is not read; titles are laid out with the shared measurer, this
        // fragment and a new ListTitleTextLayoutParam.
        TitleLayoutHelper.getInstance().layoutItems(mData, this.itemStyleProvider, this, new ListTitleTextLayoutParam());
    }

    @Override
    public int get(Item item) {
        // Returns the same value the measurer's getItemHeight uses as its width-cache key.
        return this.adapter.getItemPosition(this.adapter.listType, item);
    }

    @Override
    public void refreshItem(String msg) {
        FavoritesListAdapter favoritesListAdapter = this.adapter;
        if (favoritesListAdapter != null) {
            // Does nothing until the adapter exists; otherwise the message goes straight to the
            // adapter.
            favoritesListAdapter.refreshItem(msg);
        }
    }
}
