/*
 * Dialog with three actions: open this app's page in an app store, open a feedback screen, or
 * cancel. Each action dismisses the dialog and reports the click to EventCollector. The feedback
 * row is hidden when OemManager reports feedback as hidden. The constructor stores the context
 * used later to start activities.
 */
package com.tencent.reading.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.oem.OemManager;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.SuggestActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.toast.ToastHelper;

public class AppStoreDialog extends ReportDialog {

	private Context context;
	private LinearLayout rootLayout;
	private TextView goAppStoreView;
	private TextView feedbackView;
	private TextView cancelView;
	private TextView messageView;

	public AppStoreDialog(Context context, int style) {
		super(context, style);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initViews();
		setListeners();
	}

	private void initViews() {
		setContentView(R.layout.dialog_app_store);
		getWindow().setWindowAnimations(R.style.dialog_window_animation);
		rootLayout = (LinearLayout) findViewById(R.id.layout_root);
		goAppStoreView = (TextView) findViewById(R.id.dialog_go_appstore);
		feedbackView = (TextView) findViewById(R.id.dialog_go_feedback);
		cancelView = (TextView) findViewById(R.id.dialog_go_cancel);
		messageView = (TextView) findViewById(R.id.dialog_appstore_message);
		if (OemManager.getInstance().isFeedbackHidden()) {
			feedbackView.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		goAppStoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goToAppStore runs before dismiss, so it uses the context stored in init.
				goToAppStore();
				dismiss();
            	EventCollector.getInstance().onViewClicked(v);
			}
		});
		feedbackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToFeedback();
				dismiss();
            	EventCollector.getInstance().onViewClicked(v);
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
            	EventCollector.getInstance().onViewClicked(v);
			}
		});
	}

	private void goToAppStore() {
		try {
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.getPackageManager().queryIntentActivities(intent, 0);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {// 防止没有应用商店
			ToastHelper.getInstance().show(AppGlobals.getApplication().getString(R.string.no_app_store_found));
		} catch (Exception e) {
		}
	}

	private void goToFeedback() {
		Intent intent = new Intent();
		RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
		if (config != null) {
			// A closeSupport value of exactly 1 opens SuggestActivity. Any other value targets the
			// activity named "SupportActivity" through KBIntentAgent.
			if (config.getCloseSupport() == 1) {
				intent.setClass(context, SuggestActivity.class);
			} else {
				KBIntentAgent.setTargetActivity(intent, "SupportActivity");
			}
		}
		context.startActivity(intent);
	}
}
