/*
 * Runs first at startup and decides, from boolean extras, what must happen before the main screen
 * opens: a data upgrade, a repair, an OEM consent dialog or a phone-state permission request, in
 * that order of precedence. Each successful path ends in launchMainActivity, mostly by way of
 * checkPhonePermission. That method starts the main intent and ends the process after a delay. A
 * failed task or a refused OEM dialog calls exitApp(false) instead, which ends the process at
 * once. The launching flag blocks re-entry from new intents until exitApp clears it, and the two
 * task flags stop a task from starting twice.
 */
package com.tencent.reading.startup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.multidex.MultiDex;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.startup.task.RepairTask;
import com.tencent.reading.startup.task.UpgradeDataTask;
import com.tencent.reading.utils.permission.PermissionConstants;
import com.tencent.reading.utils.permission.PermissionUtil;

public class InitAppActivity extends Activity {
    /**
     * The first four keys match the literals read in handleIntent and written by
     * InitIntentBuilder.
     */
    public static final String BUNDLE_NEED_REPAIR = "needRepair";
    public static final String BUNDLE_NEED_SHOW_OEM_ALERT_DIALOG = "needShowOemAlertDialog";
    public static final String BUNDLE_NEED_SHOW_PERMISSION_DIALOG = "needShowOemPermissionDialog";
    public static final String BUNDLE_NEED_UPGRADE_DATA = "needUpgradeData";
    public static final String BUNDLE_RECOVER_START = "recover_start";
    /**
     * The request code checked in onActivityResult.
     */
    public static final int REQUEST_CODE_SETTINGS = 1111;
    private AlertDialog oemAlertDialog;
    private ProgressDialog progressDialog;
    private Intent selectorIntent;
    private View decorView;
    private boolean launching;
    private boolean repairTaskStarted;
    private boolean upgradeTaskStarted;
    private boolean needRepair;
    private boolean needUpgradeData;
    private boolean needShowOemAlertDialog;
    private boolean needShowOemPermissionDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing 0 for both animations turns off the window transition.
        overridePendingTransition(0, 0);
        this.decorView = getWindow().getDecorView();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that arrive while a flow is running are ignored.
        if (!this.launching) {
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        this.needRepair = intent.getBooleanExtra("needRepair", false);
        this.needUpgradeData = intent.getBooleanExtra("needUpgradeData", false);
        this.needShowOemAlertDialog = intent.getBooleanExtra("needShowOemAlertDialog", false);
        this.needShowOemPermissionDialog = intent.getBooleanExtra("needShowOemPermissionDialog", false);
        // Intent.getSelector exists from API 15, so older devices keep a null selector and use the
        // default main intent.
        if (Build.VERSION.SDK_INT >= 15) {
            this.selectorIntent = intent.getSelector();
        }
        startInitFlow();
    }

    private void startInitFlow() {
        if (!this.launching) {
            this.launching = true;
            MultiDex.install(this);
            // Only the first set flag counts. For example, needUpgradeData with needRepair also
            // set runs the upgrade alone, yet needRepair stays true, so launchMainActivity still
            // adds the recover flag.
            if (this.needUpgradeData) {
                showProgress("正在更新数据,请稍候...");
                runUpgradeTask();
            } else if (this.needRepair) {
                showProgress("正在修复应用,请稍候...");
                runRepairTask();
            } else if (this.needShowOemAlertDialog) {
                showOemAlertDialog();
            } else if (this.needShowOemPermissionDialog) {
                dismissDialogs();
                checkPhonePermission();
            } else {
                dismissDialogs();
                launchMainActivity();
            }
        }
    }

    private void runRepairTask() {
        if (!this.repairTaskStarted) {
            this.repairTaskStarted = true;
            // On success, repair moves on to the permission check; on failure the process ends at
            // once without launching.
            new RepairTask(this, new InitTaskCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    InitAppActivity.this.dismissDialogs();
                    InitAppActivity.this.checkPhonePermission();
                }

                @Override
                public void onFailure(int code, Object result) {
                    InitAppActivity.this.exitApp(false);
                }
            }).execute();
        }
    }

    private void runUpgradeTask() {
        if (!this.upgradeTaskStarted) {
            this.upgradeTaskStarted = true;
            new UpgradeDataTask(this, new InitTaskCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    // Marks the upgrade as done before the permission check. The progress dialog
                    // stays up until exitApp dismisses it.
                    LaunchHelper.DataUpgrade.markUpgradeFinished();
                    InitAppActivity.this.checkPhonePermission();
                }

                @Override
                public void onFailure(int code, Object result) {
                    InitAppActivity.this.exitApp(false);
                }
            }).execute();
        }
    }

    private void showOemAlertDialog() {
        if (this.oemAlertDialog == null) {
            this.oemAlertDialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setTitle(R.string.splash_alert_title).setIconAttribute(android.R.attr.alertDialogIcon).setMessage(R.string.oem_splash_alert_message).setPositiveButton(R.string.splash_alert_btn_summit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Stores that the user accepted, under keys taken from string resources,
                    // before continuing.
                    SharedPreferences.Editor edit = InitAppActivity.this.getSharedPreferences(InitAppActivity.this.getString(R.string.sp_splash_alert), 0).edit();
                    edit.putBoolean(InitAppActivity.this.getString(R.string.key_alert_exists), true);
                    edit.commit();
                    InitAppActivity.this.checkPhonePermission();
                }
            }).setNegativeButton(R.string.splash_alert_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    InitAppActivity.this.exitApp(false);
                }
            }).create();
        }
        // Neither back nor an outside touch can close it, so only the two buttons do; errors from
        // show are swallowed.
        this.oemAlertDialog.setCanceledOnTouchOutside(false);
        this.oemAlertDialog.setCancelable(false);
        try {
            this.oemAlertDialog.show();
        } catch (Exception e) {
        }
    }

    private void launchMainActivity() {
        Bundle bundle = null;
        // The recover_start bundle is handed only to CrashHandler.launchPackage, which is used
        // when no main intent exists.
        if (this.needRepair) {
            bundle = new Bundle();
            bundle.putBoolean(BUNDLE_RECOVER_START, true);
        }
        Intent mainIntent = LaunchHelper.getMainIntent();
        // The incoming intent's selector replaces the main intent only when it resolves to an
        // activity in this package.
        if (this.selectorIntent != null && targetsOwnActivity(this.selectorIntent)) {
            mainIntent = this.selectorIntent;
        }
        if (mainIntent == null) {
            CrashHandler.launchPackage(getPackageName(), bundle);
        } else {
            startActivity(mainIntent);
            LaunchHelper.afterLaunch();
        }
        // Every launch ends by closing this activity and the process after one second.
        exitApp(true);
    }

    /**
     * Resolves the intent and rejects it when nothing matches or the match is in another package.
     * Otherwise it pins the resolved component on the passed intent itself and clears the four URI
     * grant flags, so the forwarded intent grants no URI access.
     */
    private boolean targetsOwnActivity(Intent intent) {
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return false;
        }
        intent.setComponent(component);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return true;
    }

    private void checkPhonePermission() {
        // Launches right away when the permission is held or has already been asked for once.
        // Otherwise it asks, and the answer arrives in onRequestPermissionsResult.
        if (PermissionUtil.hasPermission(this, "android.permission.READ_PHONE_STATE") || LaunchHelper.isPermissionRequested()) {
            launchMainActivity();
        } else {
            requestPhonePermission();
        }
    }

    private void requestPhonePermission() {
        PermissionUtil.requestPermissions(this, PermissionConstants.PHONE_PERMISSIONS, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1111 is REQUEST_CODE_SETTINGS; results for other request codes are ignored.
        if (requestCode == 1111) {
            checkPhonePermission();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED. A reported grant is checked
        // again, and either a denial or a grant the check does not confirm records the denial. The
        // app is launched whatever the outcome.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i] != null && permissions[i].contains("android.permission.READ_PHONE_STATE")) {
                if (grantResults[i] == -1) {
                    LaunchHelper.markPermissionDenied(true);
                }
                if (grantResults[i] == 0 && !PermissionUtil.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    LaunchHelper.markPermissionDenied(true);
                }
            }
        }
        launchMainActivity();
    }

    /**
     * Back is ignored so the flow cannot be left halfway.
     */
    @Override
    public void onBackPressed() {
    }

    private void showProgress(String str) {
        // launching is already true when startInitFlow calls this, so the dialog shows only when
        // neither OEM flag is set. For example, an upgrade requested with needShowOemAlertDialog
        // also set runs with no progress dialog.
        if (!this.launching || (!this.needShowOemPermissionDialog && !this.needShowOemAlertDialog)) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this, R.style.Common_Dialog);
            }
            this.progressDialog.setMessage(str);
            this.progressDialog.setCancelable(false);
            try {
                this.progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void dismissDialogs() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            if (this.oemAlertDialog != null) {
                this.oemAlertDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    // Closes this activity and kills the process, after a short delay when requested
    private void exitApp(boolean delayed) {
        // Clearing the flags lets a later intent start a new flow before the process ends.
        this.launching = false;
        this.repairTaskStarted = false;
        this.upgradeTaskStarted = false;
        dismissDialogs();
        overridePendingTransition(0, 0);
        // With delayed set but no decor view, neither branch runs: only the dialogs close and the
        // activity stays open.
        if (this.decorView != null && delayed) {
            this.decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InitAppActivity.this.finish();
                    System.exit(0);
                }
            }, 1000);
        } else if (!delayed) {
            finish();
            System.exit(0);
        }
    }

    /**
     * Builds the extras bundle that handleIntent reads; each setter returns this for chaining.
     */
    public static class InitIntentBuilder {
        private Bundle bundle = new Bundle();

        public InitIntentBuilder setNeedRepair(boolean value) {
            // This literal equals BUNDLE_NEED_REPAIR.
            this.bundle.putBoolean("needRepair", value);
            return this;
        }

        public InitIntentBuilder setNeedUpgradeData(boolean value) {
            this.bundle.putBoolean(InitAppActivity.BUNDLE_NEED_UPGRADE_DATA, value);
            return this;
        }

        public InitIntentBuilder setNeedShowOemAlertDialog(boolean value) {
            this.bundle.putBoolean(InitAppActivity.BUNDLE_NEED_SHOW_OEM_ALERT_DIALOG, value);
            return this;
        }

        public InitIntentBuilder setNeedShowOemPermissionDialog(boolean value) {
            this.bundle.putBoolean(InitAppActivity.BUNDLE_NEED_SHOW_PERMISSION_DIALOG, value);
            return this;
        }

        public Bundle getBundle() {
            return this.bundle;
        }
    }
}
