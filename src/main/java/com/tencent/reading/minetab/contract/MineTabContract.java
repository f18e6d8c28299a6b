package com.tencent.reading.minetab.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.minetab.adapter.MineTabAdapter;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.data.MineTabNormalEntryData;
import com.tencent.reading.minetab.view.MineTabViolaHolder;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.PhoneNumberEditText;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

public interface MineTabContract {

    /**
     * View side of the mine tab, typed to MineTabPresenter through PresenterView.
     */
    public interface MineTabView extends PresenterView<MineTabPresenter> {
        boolean checkInput();

        MineTabAdapter getAdapter();

        EditText getCodeET();

        MainFragment getFragment();

        Handler getHandler();

        PhoneNumberEditText getPhoneNumberET();

        PullZoomBaseView<RecyclerView> getWrapperRecyclerView();

        void hideSoftInput();

        void onPhoneLoginSuccess();

        void showErrorMsg(String message);

        void showInputView();

        void startTick();
    }

    /**
     * Presenter side of the mine tab, which the view reaches via its PresenterView type.
     */
    public interface MineTabPresenter extends Refreshable {
        void addLoginListener(ILoginManager.LoginCallback loginCallback);

        void checkLogin(Activity activity);

        void checkLoginWithRequest(Activity activity, int requestCode);

        /**
         * Returns the presenter package's MineTabPresenter (the data side of the tab), a different
         * type with the same simple name. The fully qualified name is what keeps it apart from this
         * interface.
         */
        com.tencent.reading.minetab.presenter.MineTabPresenter getDataManager();

        PullZoomBaseView<RecyclerView> getPullZoomView();

        MineTabView getView();

        /**
         * Takes the standard activity-result triple plus a Context, so it can run from a caller
         * that is not an Activity.
         */
        void handleActivityResult(Context context, int requestCode, int resultCode, Intent intent);

        /**
         * The header cell view reads this on each click to pick which report event to send.
         */
        boolean hasPendingAction();

        boolean isDataReady();

        boolean isLoadingMore();

        boolean isLoggedIn();

        boolean isRefreshing();

        boolean isTabVisible(int i);

        void jumpToTab(int from, Activity activity);

        void jumpToTabFromContext(int from, Context context);

        void onActivityResume(Activity activity);

        void onDestroy();

        /**
         * Takes the raw PhoneInputView, so any input view can be passed whatever its presenter
         * type.
         */
        void onEntryClick(PhoneInputView phoneInputView, MineTabNormalEntryData mineTabNormalEntryData);

        void onPause();

        void onRefreshComplete();

        void onResume();

        void onScrollToTop();

        void openUrl(Context context, String url);

        void openWebPage(Activity activity, String url);

        void refreshData();

        void reportEvent(String str, String str2);

        void setBannerListener(SlideBannerContract.BannerListener bannerListener);

        void setHeaderPresenter(MineTabHeaderContract.MineTabHeaderPresenter headerCellPresenter);

        void startLoad();
    }

    /**
     * A mine-tab entry that opens a viola page: it keeps the page's url and type (the url's
     * suffix), and shows the entry's icon and subtitle.
     */
    public interface MineViolaView {
        void setPresenter(Object presenter);

        String getViolaUrl();

        String getViolaSuffix();

        void showIcon();

        void setSubtitle(String subtitle);

        void setImageUrl(String url);
    }

    /**
     * What a viola entry asks of its presenter: open the page, bind a row, and let go when the
     * row is detached.
     */
    public interface MineViolaCallback {
        void openViolaPage(Context context, String url, String md5, String h5Id, String pageId);

        void bindItemView(int position, MineTabViolaHolder violaHolder);

        void onDestroy();
    }
}
