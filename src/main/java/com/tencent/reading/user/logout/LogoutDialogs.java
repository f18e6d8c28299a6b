/*
 * Builds a two-button logout confirmation dialog. Confirming shows a toast, refreshes every red
 * dot, logs out through the login service found via AppManifest, then calls the caller's
 * LogoutCallback and closes the dialog. Cancelling only calls back and closes. Both buttons end by
 * reporting the click to EventCollector.
 */
package com.tencent.reading.user.logout;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.utils.view.ToastHelper;

/**
 * 用于封装各式各样的Dialog
 */

public class LogoutDialogs {

    public static CustomCommonDialog createLogoutDialog(Context context, final LogoutCallback callback) {
        final CustomCommonDialog dialog = new CustomCommonDialog(context)
                .setTitle(context.getResources().getString(R.string.logout_dialog_title))
                .setMessage(context.getResources().getString(R.string.logout_dialog_message));



        dialog.setConfirmButton(context.getResources().getString(R.string.logout_dialog_btn_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red dots are refreshed and the logout is requested before onConfirm runs.
                // callback is used without a null check, so callers must always pass one.
                ToastHelper.getInstance().showShort(context.getResources().getString(R.string.logout_dialog_toast));
                RedDotManager.getInstance().refreshAll();

                AppManifest.getInstance()
                        .queryService(ILoginManager.class)
                        .doLogout();
                callback.onConfirm();
                dialog.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        }).setCancelButton(context.getResources().getString(R.string.logout_dialog_btn_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                dialog.dismiss();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        return dialog;
    }

    /**
     * Each button press makes exactly one of these two calls, before the dialog is dismissed.
     */
    public interface LogoutCallback {
        void onConfirm();

        void onCancel();
    }
}
