/*
 * Shows account details and the register time. initViews reads the current user, toggles the login
 * and detail rows, and stores the coral uid. onCreate then calls initTitleBarBack, which wires the
 * back button and starts fetchUserPrivateInfo. That request, built by getUserDetailInfo with the
 * stored uid, is parsed into a PirvateSettingResponse whose register time is formatted into its
 * row on success.
 */
package com.tencent.reading.privacy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PirvateSettingItemView;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.TimeFormatter;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;

public class PrivacySettingAccountActivity extends BaseActivity {

    private TitleBar titleBar;
    private SettingItemView itemAccount;
    private SettingItemView itemLogin;
    /**
     * Bound to the item_register_time row, which shows the fetched register time.
     */
    public PirvateSettingItemView mTvRegisterTime;
    /**
     * Bound to the item_coral_account row; it shows the coral uid, not the register time.
     */
    private PirvateSettingItemView itemRegisterTime;
    /**
     * Stays null when no user or guest info is available. getUserDetailInfo reads it, so initViews
     * must run before the request is built.
     */
    private String coralUid;

    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.j7));
        itemLogin = findViewById(R.id.item_login);
        itemAccount = findViewById(R.id.item_account);
        mTvRegisterTime = findViewById(R.id.item_register_time);
        itemRegisterTime = findViewById(R.id.item_coral_account);
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isAvailable()) {
            itemLogin.setVisibility(View.GONE);
            itemAccount.setVisibility(View.VISIBLE);
            mTvRegisterTime.setVisibility(View.VISIBLE);
            itemRegisterTime.setVisibility(View.VISIBLE);
            itemAccount.setRightDesc(userInfo.getName());
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo != null) {
                coralUid = guestInfo.getCoral_uid();
            }
            // Shows whatever coralUid holds, which is null when the user has no guest info.
            itemRegisterTime.setRightDesc(coralUid);
        } else {
            itemLogin.setVisibility(View.VISIBLE);
            itemAccount.setVisibility(View.GONE);
            mTvRegisterTime.setVisibility(View.GONE);
            itemRegisterTime.setVisibility(View.GONE);
        }
    }

    private void initTitleBarBack() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Starting the fetch here ties it to onCreate's order, so initViews has already set
        // coralUid. The request is sent even when no user is available.
        fetchUserPrivateInfo();
    }

    private void fetchUserPrivateInfo(){
        ThreadPoolHelper.startHttpTask(getUserDetailInfo(), new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest request) {

            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String httpMessage) {

            }

            @Override
            public void onHttpRecvOK(SignedRequest request, Object httpData) {
                // The tag check depends on getUserDetailInfo setting a non-null tag; the cast
                // below relies on its parser returning PirvateSettingResponse.
                if (request == null || httpData == null || request.tag == null) {
                    return;
                }
                PirvateSettingResponse pirvateSettingResponse = (PirvateSettingResponse) httpData;
                if(pirvateSettingResponse != null && pirvateSettingResponse.getUserinfo() != null
                        ){
                    // registerTime is passed as a string to TimeFormatter.formatTimestamp; if the
                    // field is missing from the JSON, it reaches the formatter as null.
                    String time = pirvateSettingResponse.getUserinfo().registerTime;
                    mTvRegisterTime.setRightDesc(TimeFormatter.formatTimestamp(time));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports to EventCollector before and after dispatch, returning the real handling result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }
    /**
     * Builds a gzip POST form request with needAuth set, aimed at ApiConfig.API_HOST +
     * "getUserPrivateInfo" with coral_uid as a URL parameter. It is tagged "privacy_account", and
     * its parser turns the body into a PirvateSettingResponse with fastjson.
     */
    public SignedRequest getUserDetailInfo() {

        FormRequest request = new FormRequest();
        request.gzip = true;
        request.sort = "POST";
        request.needAuth = true;
        request.addUrlParams("coral_uid",coralUid);
        request.setUrl(ApiConfig.API_HOST + "getUserPrivateInfo");
        request.tag = "privacy_account";
        request.mJsonParser = new JsonParser() {
            @Override
            public Object parser(String s) throws Exception {
                return JSON.parseObject(s, PirvateSettingResponse.class);
            }
        };
        return request;

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_account);
        initViews();
        initTitleBarBack();
    }

}
