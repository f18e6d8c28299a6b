/*
 * Shows the current account and a logout entry. refreshLoginState reads the user from
 * UserInfoManager, shows either the login row or the account row with the user's name, and wires
 * the logout row to open a web page. It then calls refreshLogoutVisibility, which shows that row
 * only for an available user. Touch and configuration events are forwarded to EventCollector.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class PrivacyAccoutLogoutActivity extends BaseActivity{

    private TitleBar titleBar;
    private SettingItemView itemAccount;
    private SettingItemView itemLogin;
    private SettingItemView itemLogout;
    /**
     * Set from the guest info when a user is available; a later refresh with no user or no guest
     * info leaves the earlier value in place.
     */
    private String coralUid;



    private void initViews() {
        itemLogin = findViewById(R.id.item_login);
        itemAccount = findViewById(R.id.item_account);
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        itemLogout = findViewById(R.id.item_account_logout);
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.j7));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void refreshLoginState() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Null user info and unavailable user info both count as logged out.
        if (userInfo != null && userInfo.isAvailable()) {
            itemLogin.setVisibility(View.GONE);
            itemAccount.setVisibility(View.VISIBLE);
            itemAccount.setRightDesc(userInfo.getName());
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo != null) {
                coralUid = guestInfo.getCoral_uid();
            }
        } else {
            itemLogin.setVisibility(View.VISIBLE);
            itemAccount.setVisibility(View.GONE);
        }
        // Reattached on every refresh; setOnClickListener replaces the previous listener, so
        // repeated calls do not stack handlers. The route is started from the application object
        // rather than this activity.
        itemLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.route(AppGlobals.getApplication(), "https://mcdn.app.example/act/dist/account_logout/index.html?_wv=1").start();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        refreshLogoutVisibility();
    }

    /**
     * Reads UserInfoManager again instead of reusing the caller's value, so it can also be called
     * on its own; visibility follows the same available-user test as refreshLoginState.
     */
    private void refreshLogoutVisibility() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        itemLogout.setVisibility(userInfo != null && userInfo.isAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports to EventCollector before and after dispatch, returning the real handling result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login state is computed here and recomputed when the activity resumes,
        // for example after returning from the logout page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_accout_logout);
        initViews();
        refreshLoginState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLoginState();
    }
}
