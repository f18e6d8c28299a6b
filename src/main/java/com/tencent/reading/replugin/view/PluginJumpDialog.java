/*
 * Shows a full-screen, translucent dialog that loads the plugin named by the "packageName"
 * argument through PluginBatchLoader and reports the outcome to a ResultListener. show adds it by
 * tag to an Activity's FragmentManager, and onActivityCreated reads the arguments, binds the state
 * view and starts the load. A load success or error dismisses the dialog after a short delay and
 * notifies the listener, while the state view's download and retry actions restart the load. On
 * dismissal the dialog cancels its load registration and drops the listener.
 */
package com.tencent.reading.replugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.replugin.ResourceIds.Drawable2;
import com.tencent.reading.replugin.ResourceIds.Layout2;
import com.tencent.reading.replugin.ResourceIds.Style;
import com.tencent.reading.replugin.ResourceIds.ViewIds;
import com.tencent.reading.replugin.loader.PluginBatchLoader;
import com.tencent.reading.replugin.loader.PluginLoader;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.ToastManager.ToastHelper;

public class PluginJumpDialog extends DialogFragment implements PluginLoader.LoadListener, PluginStateView.ActionListener {

    private Handler handler;
    private PluginStateView stateView;
    private String packageName;
    private String tips;
    private int iconResId;
    private Throwable loadError;
    private ResultListener resultListener;

    /**
     * Returns null when the context is not an Activity, when no FragmentManager is available, or
     * when adding throws; the non-Activity case is logged and, in debuggable builds, also shown as
     * a toast.
     */
    public static PluginJumpDialog show(Context context, Bundle bundle, ResultListener l) {
        if (context instanceof Activity) {
            try {
                FragmentManager fm = ((Activity) context).getFragmentManager();
                if (fm != null) {
                    PluginJumpDialog dialog = newInstance(bundle);
                    dialog.setResultListener(l);
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, at the cost of it not being restored with that state.
                    fm.beginTransaction().add(dialog, "plugin_jump").commitAllowingStateLoss();
                    return dialog;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (MobileUtil.isDebuggable()) {
                ToastHelper.getInstance().showWarning("未能成功打开跳转 - context不是Activity的子类");
            }
            UploadLogManager.error("Replugin.PluginJumpDialog", "未能成功打开跳转 - context不是Activity的子类");
        }
        return null;
    }

    private static PluginJumpDialog newInstance(Bundle bundle) {
        PluginJumpDialog dialog = new PluginJumpDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen window with a translucent background and a fade animation; the window
        // settings are skipped if the dialog has no window.
        Dialog dialog = new Dialog(getActivity(), Style.Theme_FullScreen_NoTitleBar_Dialog);
        dialog.setContentView(Layout2.plugin_jump_layout);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            dialog.getWindow().setBackgroundDrawableResource(Drawable2.translucent_background);
            dialog.getWindow().setWindowAnimations(Style.DialogFadeAnim);
        }

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null arguments bundle makes parseArguments throw, and the catch dismisses the dialog
        // just as a missing or empty package name does.
        try {
            if (!parseArguments()) {
                dismissAllowingStateLoss();
                return;
            }
        } catch (Exception e) {
            dismissAllowingStateLoss();
            return;
        }

        setupViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path, including failed argument parsing, where packageName can
        // still be null. Clearing the listener afterwards keeps a late load result from reaching
        // the caller.
        PluginBatchLoader.getInstance().cancelLoad(packageName, this);
        resultListener = null;
        super.onDismiss(dialog);
    }

    /**
     * Dismisses 500 ms later through the main-thread handler; handler is only created in
     * setupViews, so if that has not run the dialog is dismissed at once.
     */
    private void dismissDelayed() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            }, 500);
        } else {
            dismissAllowingStateLoss();
        }
    }

    public void setResultListener(ResultListener l) {
        this.resultListener = l;
    }

    private boolean parseArguments() {
        Bundle arguments = getArguments();
        if (arguments.containsKey("packageName")) {
            this.packageName = arguments.getString("packageName");
            this.tips = arguments.getString("tips");
            // getInt returns 0 when "iconResId" is absent.
            this.iconResId = arguments.getInt("iconResId");
            if (!TextUtils.isEmpty(this.packageName)) {
                return true;
            }
        }
        return false;
    }

    private void setupViews() {
        handler = new Handler(Looper.getMainLooper());
        ViewGroup root = (ViewGroup) getDialog().findViewById(ViewIds.root);
        bindStateView();
        // A tap anywhere on the root view dismisses the dialog, which in turn cancels the load in
        // onDismiss.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        registerLoader();
    }

    private void bindStateView() {
        this.stateView = (PluginStateView) getDialog().findViewById(ViewIds.viewStubPluginDownloadView);
        this.stateView.setActionListener(this);
        this.stateView.setData(this.tips, this.iconResId);
    }

    private void registerLoader() {
        // Download and retry clicks repeat this load call, whatever the retry type.
        PluginBatchLoader.getInstance().load(packageName, this);
        startLoading();
    }

    private void startLoading() {
        stateView.showLoading();
    }

    @Override
    public void onClickDownload() {
        startLoading();
        PluginBatchLoader.getInstance().load(packageName, this);
    }

    @Override
    public void onClickRetry(int retryType) {
        startLoading();
        PluginBatchLoader.getInstance().load(packageName, this);
    }

    @Override
    public void onLoadSuccess(String packageName) {
        onLoaded();
    }

    @Override
    public void onLoadError(String packageName, Throwable throwable) {
        onLoadFailed(throwable);
    }

    @Override
    public void onClickClearSpace() {
    }

    /**
     * The listener is notified right away, before the delayed dismissal clears it in onDismiss, so
     * it still receives the result.
     */
    private void onLoaded() {
        this.loadError = null;
        dismissDelayed();
        if (resultListener != null) {
            resultListener.onPluginReady(packageName);
        }
    }

    private void onLoadFailed(Throwable error) {
        // Failures reach the listener with error code -1; a null throwable logs an empty message.
        UploadLogManager.error("Replugin.PluginJumpDialog", "onLoadFail :" + (error != null ? error.getMessage() : "") + " " + packageName);
        dismissDelayed();
        if (resultListener != null) {
            resultListener.onPluginFailed(packageName, -1, error);
        }
    }

    public interface ResultListener {

        void onPluginReady(String packageName);

        void onPluginFailed(String packageName, int errorCode, Throwable error);
    }
}
