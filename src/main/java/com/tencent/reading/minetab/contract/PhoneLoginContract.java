/*
 * Defines the phone-login contract used from the mine tab. PhoneLoginView exposes the widgets and
 * hooks the presenter needs: the code and phone inputs, adapter, fragment, handler, wrapped list,
 * tick start and error display. PhoneLoginPresenter covers sending the verification code, phone
 * and QQ login, login listeners, entry clicks, opening pages, activity results and lifecycle
 * callbacks. It also binds the header presenter and the page callback and returns the list
 * presenter, so other mine tab parts can be reached through it.
 */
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
import com.tencent.reading.minetab.presenter.MineTabPresenter;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.PhoneNumberEditText;
import com.tencent.reading.utils.mvp.BasePresenter;
import com.tencent.reading.utils.mvp.BaseView;

public interface PhoneLoginContract {

    /**
     * Extends BasePresenter parameterized with PhoneLoginPresenter, so each phone-login view is
     * tied to that interface.
     */
    interface PhoneLoginView extends BasePresenter<PhoneLoginPresenter> {

        /**
         * 检查控制输入框状态
         */
        boolean checkInput();

        MineTabAdapter getAdapter();

        EditText getCodeET();

        MainFragment getFragment();

        Handler getHandler();

        PhoneNumberEditText getPhoneNumberET();

        /**
         * 获取包装ItemView和公用UI的View
         */
        PullZoomBaseView<RecyclerView> getWrapperRecyclerView();

        void hideSoftInput();

        void onPhoneLoginSuccess();

        void showErrorMsg(String errorMsg);

        void showInputView();

        void startTick();
    }


    interface PhoneLoginPresenter extends BaseView {
        void addLoginListener(ILoginManager.LoginCallback loginCallback);

        void bindActionEntry(MineTabContract.MineViolaView violaView, MineTabNormalEntryData mineTabNormalEntryData);

        void bindActivity(Activity activity);

        void bindCallback(MineTabPrimaryContract.PageListener callback);

        void bindHeaderPresenter(MineTabHeaderContract.MineTabHeaderPresenter mineTabHeaderPresenter);

        /**
         * MineTabHeaderCellView treats a true result here as the logged-in state when it chooses
         * which click report to send.
         */
        boolean canSubmit();

        void handleLoginSuccess();

        void handleRequest(Activity refActivity, int locationY);

        boolean hasPendingLogin();

        void jumpToUrl(Context context, String url);

        boolean isCounting();

        boolean isEntryEnabled(int position);

        boolean isLoggedIn();

        boolean isSending();

        MineTabPresenter getListPresenter();

        PhoneLoginContract.PhoneLoginView getView();

        PullZoomBaseView<RecyclerView> getWrapperRecyclerView2();

        void loginByPhone();

        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        void onDetach();

        void onEntryClicked(MineTabBaseView baseView, MineTabNormalEntryData mineTabNormalEntryData);

        void onPause();

        void onTickFinished();

        void onViewReady();

        void requestData();

        /**
         * Overloaded on Activity and Context. With an argument whose static type is Activity, Java
         * picks this overload at compile time because it is the more specific type.
         */
        void openPage(int entryType, Activity activity);

        void openPage(int entryType, Context context);

        void saveLoginInfo(String loginInfo, String loginType);

        void sendVerifyCode2();

        void showMessage(Activity activity, String message);

        void startQqLogin(Activity activity);

        /**
         * 登录
         */
        void submitPhoneLogin(String phone, String verifyCode);
    }
}
