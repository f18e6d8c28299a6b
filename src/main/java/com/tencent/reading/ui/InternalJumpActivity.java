/*
 * Opens a news item inside the app. jump puts the news id into an intent as its data URI and
 * starts this activity. The activity then runs NewsJumpActivity's creation, marks the home screen
 * inactive and sets up the window.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.module.home.HomeState;
import com.tencent.thinker.bootloader.init.window.WindowInitializer;

public class InternalJumpActivity extends NewsJumpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the parent's creation work sees HomeState.active with
        // its earlier value.
        HomeState.active = false;
        WindowInitializer.init(getWindow());
    }

    @Override
    protected boolean shouldShowProgressBar() {
        // jump never adds this extra, so screens opened through it get false and show no progress
        // bar.
        return getIntent().getBooleanExtra("showProgressBar", false);
    }

    public static void jump(Context context, String newsId) {
        if (context == null || TextUtils.isEmpty(newsId)) {
            return;
        }
        Intent intent = new Intent(context, InternalJumpActivity.class);
        intent.setData(Uri.parse(newsId));
        // Starting from a non-activity context requires a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
