/*
 * Pairs two interfaces for the mine tab header. MineTabHeaderView carries display and state calls:
 * selected index, cells and counts, login state, red envelope, sign and check-in visibility, and
 * refresh progress. MineTabHeaderPresenter carries actions such as loading header data, reacting
 * to cell clicks, login and logout, and setting the avatar, nick, urls and cell text.
 */
package com.tencent.reading.minetab.contract;

import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.utils.mvp.BasePresenter;
import com.tencent.reading.utils.mvp.BaseView;

public interface MineTabHeaderContract {

    /**
     * Extends BasePresenter parameterized with MineTabHeaderPresenter, which ties each header view
     * to that interface.
     */
    public interface MineTabHeaderView extends BasePresenter<MineTabHeaderPresenter> {

        int getSelectedIndex();

        void refreshCells();

        void showCell(MineTabHeaderCellData mineTabHeaderCellData);

        void showNumber(String number);

        void setLoginState(boolean loginState);

        boolean isLoggedIn();

        void showLoginPage();

        void updateCell(MineTabHeaderCellData mineTabHeaderCellData);

        void setRedEnvelopeVisible(boolean redEnvelopeVisible);

        boolean isRedEnvelopeVisible();

        void hideRedEnvelope();

        void setSignVisible(boolean signVisible);

        boolean isSignVisible();

        void showSignDialog();

        void setCheckInVisible(boolean canSetCheckInVisible);

        boolean isCheckInVisible();

        void onHeaderReady();

        void setRefreshing(boolean refreshing);

        void onDataLoaded();
    }

    public interface MineTabHeaderPresenter extends BaseView {

        void bindLoginListener(ILoginManager.LoginCallback loginCallback);

        /**
         * MineTabHeaderCellView reads canSubmit() from the returned presenter to choose which
         * click report to send.
         */
        PhoneLoginContract.PhoneLoginPresenter getPhonePresenter();

        boolean isCellVisible(int cellIndex);

        void loadHeaderData();

        void onCellClicked(MineTabHeaderCellData mineTabHeaderCellData);

        void onCellUpdated(MineTabHeaderCellData mineTabHeaderCellData);

        void onLogin();

        void onLogout();

        void refreshHeader();

        void setAvatarUrl(String avatarUrl);

        void setCellName(String checkinText);

        void setCellNumber(String checkinCount);

        void setCellState(int cellIndex, boolean cellVisible);

        void setRedEnvelopeUrl(String redEnvelopeUrl);

        /**
         * MineTabHeaderCellView passes -1 for the article and comment cells and 104 for the weibo
         * cell.
         */
        void setSelectedIndex(int selectedIndex);

        void setSignUrl(String signUrl);

        void setUserNick(String userNick);

        void showCell(MineTabHeaderCellData mineTabHeaderCellData);
    }
}
