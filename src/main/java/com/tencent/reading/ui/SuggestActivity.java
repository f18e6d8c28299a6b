/*
 * Fills in the hooks of AbsWritingActivity: type 0, the input hint, and a submit that sends the
 * entered content with the current user's account and name through ApiManager. The request is sent
 * by RequestSender with this activity as the callback target, and configuration changes go to
 * EventCollector.
 */
package com.tencent.reading.ui;

import android.content.res.Configuration;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiManager;
import com.tencent.reading.task.RequestSender;
import com.tencent.renews.network.http.request.HttpTask;
import com.tencent.thinker.framework.base.account.manager.AccountManager;

public class SuggestActivity extends AbsWritingActivity {
    @Override
    int getType() {
        return 0;
    }

    @Override
    void setupHint() {
        inputView.setHint(getResources().getString(R.string.a5j));
    }

    @Override
    void submit() {
        // content comes from AbsWritingActivity; the account and the name are read from
        // AccountManager's current user info.
        HttpTask task = ApiManager.getInstance().submitSuggest(content, AccountManager.getInstance().getUserInfo().getAccount(),
                AccountManager.getInstance().getUserInfo().getName());
        RequestSender.send(task, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
