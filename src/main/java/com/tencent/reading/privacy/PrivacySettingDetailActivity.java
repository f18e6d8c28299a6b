/*
 * Offers four account-related entries: history, user center, follow and favorites. onCreate
 * creates a UserAccountHelper before initViews and bindClickListeners run, and each entry's click
 * calls one goTo method and then reports the click to EventCollector. The favorites and user
 * center entries check login through that helper and open its login dialog when no user is signed
 * in; history and follow open without any check. History and favorites start activities by
 * class-name string, while follow goes through Router.
 */
package com.tencent.reading.privacy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bizservice.router.Router;

public class PrivacySettingDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    private SettingItemView historyItem;
    private SettingItemView userCenterItem;
    private SettingItemView myFocusItem;
    private SettingItemView favoritesItem;

    /**
     * Assigned in onCreate; while it is null, the goTo methods that use it return early.
     */
    private UserAccountHelper loginHelper;

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        historyItem = (SettingItemView) findViewById(R.id.item_history);
        userCenterItem = (SettingItemView) findViewById(R.id.item_user_center);
        myFocusItem = (SettingItemView) findViewById(R.id.item_focus);
        favoritesItem = (SettingItemView) findViewById(R.id.item_favorites);

        titleBar.getTitleTextView().setTextColor(Color.parseColor("#303030"));
        titleBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.Ft4));
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }


    private void bindClickListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        historyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToHistoryActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        userCenterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToUserCenter();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        myFocusItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMyFocusActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        favoritesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFavorActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_setting_detail_activity);

        // Created before the views are wired, so the helper is already set when the first click
        // arrives.
        loginHelper = new UserAccountHelper();

        initViews();
        bindClickListeners();
    }


    /**
     * Example: with no user logged in, the helper shows the login dialog with code 45 and the
     * method returns; with a user logged in, the favorites screen starts.
     */
    public void goToFavorActivity() {
        if (loginHelper == null) {
            return;
        }

        if (getContext() == null || !loginHelper.isLoggedIn()) {
            loginHelper.startLoginDialog(45, getContext());
            return;
        }

        // The target class is named as a string, so the compiler does not check it; moving or
        // renaming that activity makes startActivity throw ActivityNotFoundException at run time.
        // The package name comes from the application object.
        ComponentName comp = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.favorites.FavoritesListActivity");
        Intent intent = new Intent();
        intent.setComponent(comp);
        getContext().startActivity(intent);
    }

    public void goToHistoryActivity() {
        // There is no login check here, unlike favorites and user center, and the package name
        // comes from getContext rather than from the application.
        ComponentName comp = new ComponentName(getContext().getPackageName(), "com.tencent.reading.articlehistory.ArticleHistoryActivity");
        Intent intent = new Intent();
        intent.setComponent(comp);
        getContext().startActivity(intent);
    }

    public void goToMyFocusActivity() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the receiver can
        // compare this value against a later elapsedRealtime reading.
        Router.route(this, "/detail/user/follow")
                .withParam("nativeClickTime", SystemClock.elapsedRealtime())
                .start();
    }

    /**
     * Uses the same login gate as goToFavorActivity, but with code 44. Once a user is logged in,
     * it opens the user center only when the context is an Activity, passing an empty string; it
     * reports through BossReporter2 only when the helper says a media id exists.
     */
    public void goToUserCenter() {
        if (loginHelper == null) {
            return;
        }

        if (getContext() == null || !loginHelper.isLoggedIn()) {
            loginHelper.startLoginDialog(44, getContext());
            return;
        }

        if (getContext() instanceof Activity) {
            loginHelper.openUserCenter((Activity) getContext(), "");
            if (loginHelper.hasMediaId()) {
                BossReporter2.reportChannelMineCommentAuthor();
            }
        }
    }
}
