/*
 * A dialog with two text lines and two buttons, shown with the bottomdialog window animation. The
 * constructor sets the content view, looks up the views and binds the listeners; applyTheme() is
 * separate and must be called to apply the background and text colours. The open button launches
 * the launcher activity of package com.tencent.mm and the cancel button dismisses; each reports
 * the click to EventCollector.
 */
package com.tencent.reading.ui.view;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;

/**
 * Dialog that offers to open WeChat.
 */
public class RssWXDialog extends ReportDialog {

    public Context context;
    private ActivityStack skinManager;
    private LinearLayout container;
    private TextView titleText;
    private TextView secondText;
    private TextView openWeChatButton;
    private TextView cancelButton;

    public RssWXDialog(Context context, int theme) {
        super(context, theme);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        skinManager = ActivityStack.getInstance();
        initViews();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.rss_wx_dialog_layout);
        // The window animation is set after setContentView, once the dialog's window holds its
        // content.
        getWindow().setWindowAnimations(R.style.bottomdialog);

        container = (LinearLayout) findViewById(R.id.rss_wx_share_dialog_layout);
        titleText = (TextView) findViewById(R.id.first_view);
        secondText = (TextView) findViewById(R.id.second_view);
        openWeChatButton = (TextView) findViewById(R.id.open_wx_btn);
        cancelButton = (TextView) findViewById(R.id.cancel_wx_btn);
    }

    private void bindListeners() {
        openWeChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // The target is named by explicit package and activity class, so nothing else
                    // can answer the intent; if that activity is not installed, startActivity
                    // throws ActivityNotFoundException.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    // NEW_TASK is required when context is not an Activity, as it may be here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                    dismiss();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    dismiss();
                    ToastHelper.getInstance().showShort("打开微信失败或未安装微信");
                }
                // Reached on both success and ActivityNotFoundException, so the click is reported
                // either way.
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    public void applyTheme() {
        // The container background goes through skinManager; the title and second line each get
        // their own colour resource, while both buttons share one.
        skinManager.setBackgroundPreservePadding(context, container, R.drawable.aa_comment_dialog_bg);
        titleText.setTextColor(context.getResources().getColor(2131100407));
        secondText.setTextColor(context.getResources().getColor(2131100408));
        openWeChatButton.setTextColor(context.getResources().getColor(2131100409));
        cancelButton.setTextColor(context.getResources().getColor(2131100409));
    }
}
