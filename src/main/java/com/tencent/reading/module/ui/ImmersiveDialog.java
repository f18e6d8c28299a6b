/*
 * Hosts one of five immersive popup views inside a non-cancelable dialog and turns the view's
 * confirm and close actions into navigation plus calls to the registered presenter. The integer
 * type is fixed at construction. It picks the view in createView and is passed back to the
 * presenter on close. A caller sets the presenter, supplies content through showData, shows the
 * dialog with loadImmersiveData and hides it with handleExit. showData forwards the data to the
 * current view and keeps it, because confirm reads it again later.
 */
package com.tencent.reading.module.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.IMainService;
import com.tencent.reading.module.data.PulliveImmersiveData;
import com.tencent.reading.module.immersive.ImmersiveContract;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.Router;

public class ImmersiveDialog extends ReportDialog implements ImmersiveContract.ImmersivePresenter {
    private Context hostContext;
    public PulliveImmersiveData data;
    private ImmersiveBaseView immersiveView;
    public ImmersiveContract.ImmersiveView presenter;
    public int type = -1;

    public ImmersiveDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        initView(context, type);
    }

    /**
     * Types 0 to 4 each map to their own view subclass; any other value returns null, and initView
     * installs and binds whatever comes back.
     */
    private ImmersiveBaseView createView(Context context, int type) {
        if (type == 0) {
            return new ImmersiveBootView(context);
        }
        if (type == 1) {
            return new ImmersiveConsumeView(context);
        }
        if (type == 2) {
            return new ImmersivePreCloseView(context);
        }
        if (type == 3) {
            return new ImmersiveCloseView(context);
        }
        if (type == 4) {
            return new ImmersiveButtonCloseView(context);
        }
        return null;
    }

    private void initView(Context context, int type) {
        this.hostContext = context;
        this.type = type;
        setCancelable(false);
        this.immersiveView = createView(this.hostContext, type);
        setContentView(this.immersiveView);
        bindListener();
    }

    private void bindListener() {
        this.immersiveView.setListener(new ImmersiveBaseView.ImmersiveListener() {
            @Override
            public void onConfirm() {
                // Only the boot view (type 0) acts on confirm, routing to bootJumpUrl when both
                // data and its boot_info are set; every type then reports exit to the presenter.
                if (ImmersiveDialog.this.type != 0) {
                    int i = ImmersiveDialog.this.type;
                } else if (!(ImmersiveDialog.this.data == null || ImmersiveDialog.this.data.boot_info == null)) {
                    ImmersiveDialog.this.openRouterUrl(ImmersiveDialog.this.data.boot_info.bootJumpUrl);
                }
                if (ImmersiveDialog.this.presenter != null) {
                    ImmersiveDialog.this.presenter.onImmersiveExit();
                }
            }

            @Override
            public void onClose() {
                // This test covers every type createView builds, so each close first sends the
                // switch-off intent, then backgrounds the task, then tells the presenter the type
                // and the exit, in that order.
                if (ImmersiveDialog.this.type == 0 || ImmersiveDialog.this.type == 3 || ImmersiveDialog.this.type == 2 || ImmersiveDialog.this.type == 1 || ImmersiveDialog.this.type == 4) {
                    ImmersiveDialog.this.openKuaiBaoSwitch();
                }
                ImmersiveDialog.this.moveActivityToBack();
                if (ImmersiveDialog.this.presenter != null) {
                    ImmersiveDialog.this.presenter.onPositionChanged(ImmersiveDialog.this.type);
                    ImmersiveDialog.this.presenter.onImmersiveExit();
                }
            }
        });
    }

    @Override
    public void setPresenter(ImmersiveContract.ImmersiveView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadImmersiveData() {
        show();
    }

    @Override
    public void showData(PulliveImmersiveData data) {
        this.data = data;
        this.immersiveView.setData(this.data);
    }

    /**
     * Routing starts from the application context rather than the host; CLEAR_TOP removes
     * activities above an existing instance of the target.
     */
    public void openRouterUrl(String url) {
        Router.route(AppGlobals.getApplication(), url).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    @Override
    public void handleExit() {
        dismiss();
    }

    /**
     * Does nothing unless the dialog was built with an Activity. moveTaskToBack(true) sends the
     * whole task to the background. The host is then finished with zero transition animations,
     * unless the main service reports it as the splash activity, which is left running.
     */
    public void moveActivityToBack() {
        Context context = this.hostContext;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.moveTaskToBack(true);
            if (!AppManifest.getInstance().queryService(IMainService.class).isSplashActivity(this.hostContext)) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
     * Activity; any failure, such as no handler for the URI, is printed and swallowed so the close
     * path still continues.
     */
    public void openKuaiBaoSwitch() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mttbrowser://KuaiBao?KuaiBaoSwitch=OFF"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppGlobals.getApplication().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
