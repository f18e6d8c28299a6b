/*
 * A non-cancelable dialog that shows an UpgradeDialogView and plays the view role of the upgrade
 * contract. The presenter pushes text, button progress and force-update state into it, and the
 * view's clicks go back to the presenter. The presenter must be set before any click, since both
 * handlers call it without a null check.
 */
package com.tencent.reading.module.upgrade;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;

public class UpgradeDialog extends ReportDialog implements UpgradeContract.UpgradeView {
    private Context context;
    public UpgradeContract.UpgradeActionListener presenter;
    private UpgradeDialogView dialogView;

    public UpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setCancelable(false);
        this.dialogView = new UpgradeDialogView(this.context);
        setContentView(this.dialogView);
        bindListener();
    }

    private void bindListener() {
        this.dialogView.setOnClickWidgetListener(new UpgradeDialogView.ClickListener() {
            @Override
            public void onProgressClick() {
                UpgradeDialog.this.presenter.onConfirm();
            }

            @Override
            public void onCloseClick() {
                // Close dismisses the dialog before calling onDismiss; the back arrow below is
                // ignored.
                UpgradeDialog.this.dismissDialog();
                UpgradeDialog.this.presenter.onDismiss();
            }

            @Override
            public void onBackClick() {
            }
        });
    }

    @Override
    public void setPresenter(UpgradeContract.UpgradeActionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        show();
    }

    @Override
    public void showToast(String text, int progress) {
        this.dialogView.setUpgradeBtnData(text, progress);
    }

    @Override
    public void showUpdateInfo(String title, String renzhengText, String desc) {
        this.dialogView.setTextData(title, renzhengText, desc);
    }

    @Override
    public void showResult(boolean forceUpdate, String tips) {
        // A forced update hides the close button and shows tips as the force title. Otherwise an
        // empty title hides that line and close is shown again. If the layout has no close view,
        // nothing changes, the title included.
        View close = this.dialogView.getClose();
        if (close != null) {
            if (forceUpdate) {
                close.setVisibility(View.GONE);
                this.dialogView.setForceTitle(tips);
                return;
            }
            this.dialogView.setForceTitle("");
            close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isActive() {
        return isShowing();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }
}
