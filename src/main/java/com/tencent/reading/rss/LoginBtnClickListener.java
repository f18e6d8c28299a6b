package com.tencent.reading.rss;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.login.activity.LoginActivity;

/**
 * The guide's "I have an account" button opens the login screen (login from the subscriptions,
 * 5); its broadcast on success reaches the guide's login receiver.
 */
public class LoginBtnClickListener implements View.OnClickListener {

    private final RssGuideActivity activity;

    public LoginBtnClickListener(RssGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("com.tencent.reading.login_from", 5);
        activity.startActivity(intent);
    }
}
