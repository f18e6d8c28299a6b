/*
 * Defines the two sides of the favourites list screen. Presenter covers the screen's logic:
 * loading and paging favourites, manage mode with select-all, cancel and delete, item clicks,
 * keyword changes, and activity attach and detach. View2 covers what the screen shows: first and
 * next pages, loading, empty, error and end states, per-item updates of comment count, weibo
 * status and likes keyed by item id, selection state and animations. It also gives access to the
 * activity, adapter and data list. Presenter extends BaseView, and View2 extends BasePresenter
 * parameterised with Presenter.
 */
package com.tencent.reading.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.utils.mvp.BasePresenter;
import com.tencent.reading.utils.mvp.BaseView;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.List;
import java.util.Map;

public interface FavoritesContract {

    interface Presenter extends BaseView {

        UserInfo getUserInfo();

        /**
         * The view calls this once its list and adapter are in place.
         */
        void initialize();

        String getFavorTag();

        void refreshFavorites();

        /**
         * FavoritesListActivity calls this from startNextActivity, passing itself and its own
         * launch intent together with the item and parameter map.
         */
        void startItemDetail(int jumpSchemeDst, Activity activity, Intent intent, Item item, Map<String, String> map);

        void onActivityAttached(Activity activity);

        /**
         * FavoritesListActivity calls this again when request code 101 comes back with RESULT_OK.
         */
        void onContextReady(Context context);

        void onItemClick(View view, int index, Item item);

        void onChannelLoaded(ItemScoreProvider itemScoreProvider);

        void onKeywordChanged(String keyword);

        /**
         * While this returns true, the activity's back key is consumed without leaving the screen.
         */
        boolean isManaging();

        UserInfo getLoginUserInfo();

        void deleteSelected();

        void onActivityDetached(Activity activity);

        void selectAll();

        void cancelSelection();

        void loadNextPage();

        void onDestroyView();
    }

    interface View2 extends BasePresenter<FavoritesContract.Presenter> {

        void showEmptyTips();

        void onFavorChange(Intent intent);

        void onItemRead(String itemId);

        void showFirstPageData(List<FavorNewsItem> dataList);

        void showNextPageData(List<FavorNewsItem> dataList);

        void onLoginResult();

        void onGetFavorListError();

        void onGetFavorListCancelled();

        void onLoadEnd();

        void onNoData();

        void dismissLoading();

        /**
         * success reports whether the load worked; isNext tells a next-page load apart from a
         * first-page refresh.
         */
        void setRefreshComplete(boolean success, boolean isNext);

        void setFootViewAddMore(boolean enable, boolean show, boolean endListener);

        /**
         * Each of these per-item updates finds its row by item id rather than by list position.
         */
        void updateCommentNums(String itemId, int comments);

        void updateWeiboStatus(String itemId, int status);

        void updateLikeCount(String itemId, int score);

        /**
         * Returns a boolean result, unlike the other view updates, so the caller can act on the
         * outcome.
         */
        boolean updateSetting(boolean disableVideo, SettingInfo settingInfo);

        void adjustEditBtn();

        void notifyDataSetChanged();

        void hideLeftBtn();

        void setCheckState();

        void showState(int status);

        void showLoading();

        void onTextSizeChange();

        void resetCheckState();

        List<Boolean> getIsSelected();

        Activity getViewActivity();

        List<Item> getDataList();

        AbstractVoteListAdapter getAdapter();

        void dealWithTitle(List<? extends Item> list, Channel mChannel);

        /**
         * index is the row position; path is passed through unchanged to the view.
         */
        void doItemChecked(View v, int index, int path);

        void clearAdapterData();

        void popUpFavorBar();

        void showPlusScaleAnim(View target);

        void showPlusAnim(int deltaPeriod, int mCellWidth, int left, int top, int iconId);

        void addFavorites(Item item);
    }

}
