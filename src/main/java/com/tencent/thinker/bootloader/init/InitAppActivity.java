/*
 * Acts as a gate before the app's main screen. onCreate reads boolean flags from the intent, and
 * once a GPU report finishes, successfully or not, it posts doInitTasks to the main thread.
 * doInitTasks picks one path by priority: data upgrade, repair through a background StartupTask,
 * an OEM confirm dialog, a privacy dialog, or a direct launch. Each path that succeeds ends in
 * launchTargetActivity, which forwards the pending intent or opens the main screen, then finishes
 * and exits the process. Refusing a dialog or a failed startup task also exits. The started flags
 * keep each step from running twice.
 */
package com.tencent.thinker.bootloader.init;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportProgressDialog;
import com.tencent.thinker.bootloader.init.oem.OemInitDialogFragment;
import com.tencent.thinker.bootloader.init.privacy.PrivacyDialogFragment;
import com.tencent.thinker.bootloader.init.privacy.PrivacyDialogFragment2;
import com.tencent.thinker.bootloader.init.startup.StartupTask;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

/**
 * 初始化Activity，负责：
 * 1. 初始化Loading页面。
 * 2. 权限检测.
 * 3. 首页启动.
 */
public class InitAppActivity extends Activity {

    /**
     * Kept so dismissAllDialogs can close whichever dialogs exist. A non-null reference also stops
     * the matching show method from creating a second dialog.
     */
    private ProgressDialog progressDialog;
    private OemInitDialogFragment oemDialog;
    private PrivacyDialogFragment privacyDialog;
    private PrivacyDialogFragment2 exitPrivacyDialog;

    // 当期是否正在启动的标记位
    private boolean loadingStarted;
    /**
     * Filled by readIntentFlags; doInitTasks tests them in this priority: upgrade, repair, OEM
     * alert, privacy, OEM permission.
     */
    private boolean showOemAlertDialog;
    private boolean showOemPermissionDialog;
    private boolean upgradeDataNeeded;
    private boolean repairNeeded;
    /**
     * Set when doInitTasks begins. It makes onNewIntent ignore later flags and hides the progress
     * dialog while an OEM flag is set.
     */
    private boolean initStarted;
    /**
     * Guards checkPermissionsOnce; exitProcess resets it together with the other two started
     * flags.
     */
    private boolean permissionsRequested;

    // 判定需要进行隐私声明弹框及逻辑
    private boolean showPrivacyDialog;
    private boolean showPermissionStatementDialog;
    private ViewGroup decorView;
    /**
     * The launching intent's selector, which launchTargetActivity prefers over the stored launch
     * intent.
     */
    private Intent selectorIntent;

    // 主线程Handler
    public Handler mHandler = new Handler(Looper.getMainLooper());

    // 是否已展示过退出隐私弹窗
    public boolean showPrivacyExitDialog = false;

    /**
     * Writes the same keys that readIntentFlags reads, and a key left unset reads back as false.
     */
    public static class Builder {
        public Bundle bundle;

        public Builder() {
            this.bundle = new Bundle();
        }

        public Builder setNeedRepair(boolean flag) {
            bundle.putBoolean("needRepair", flag);
            return this;
        }

        public Builder setNeedUpgradeData(boolean flag) {
            bundle.putBoolean("needUpgradeData", flag);
            return this;
        }

        public Builder setNeedShowOemAlertDialog(boolean flag) {
            bundle.putBoolean("needShowOemAlertDialog", flag);
            return this;
        }

        public Builder setNeedShowOemPermissionDialog(boolean flag) {
            bundle.putBoolean("needShowOemPermissionDialog", flag);
            return this;
        }

        public Builder setNeedShowPrivacyDialog(boolean flag) {
            bundle.putBoolean("needShowPrivacyDialog", flag);
            return this;
        }

        public Builder setNeedShowPermissionStatementDialog(boolean flag) {
            bundle.putBoolean("needShowPermissionStatementDialog", flag);
            return this;
        }

    }

    /**
     * Runs StartupTask at most once until exitProcess resets loadingStarted. On success it closes
     * the dialogs and continues to the privacy check; on failure it exits the process at once.
     */
    private void runBackgroundTask(){
        if (loadingStarted) {
            return;
        }
        loadingStarted = true;
        StartupTask task = new StartupTask(this, new StartupCallback() {
            @Override
            public void onSuccess(int id, Object data) {
                dismissAllDialogs();
                checkPermissions();
            }

            @Override
            public void onFailure(int id, Object data) {
                exitProcess(false);
            }
        });
        task.execute();
    }

    private void readIntentFlags(Intent intent) {
        repairNeeded = intent.getBooleanExtra("needRepair", false);
        upgradeDataNeeded = intent.getBooleanExtra("needUpgradeData", false);
        showOemAlertDialog = intent.getBooleanExtra("needShowOemAlertDialog", false);
        showOemPermissionDialog = intent.getBooleanExtra("needShowOemPermissionDialog", false);
        showPrivacyDialog = intent.getBooleanExtra("needShowPrivacyDialog", false);
        showPermissionStatementDialog = intent.getBooleanExtra("needShowPermissionStatementDialog", false);
        selectorIntent = intent.getSelector();
        // Both outcomes post doInitTasks to the main looper, so initialisation runs on the UI
        // thread only after the report ends, whether it succeeded or not.
        AppUtils2.reportGpuInfo(decorView, new StartupCallback<String>() {
            @Override
            public void onSuccess(int eventId, String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doInitTasks();
                    }
                });
            }

            @Override
            public void onFailure(int eventId, String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doInitTasks();
                    }
                });
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to EventCollector before dispatch and again afterwards with the
        // dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    /**
     * @param strResId 显示的提示文字.
     */
    private void showProgressDialog(String strResId) {
        // Example: with upgradeDataNeeded and showOemAlertDialog both true, doInitTasks sets
        // initStarted first, so this returns and the upgrade runs with no progress dialog. Before
        // init starts, the OEM flags have no effect here.
        if (initStarted) {
            if (showOemPermissionDialog || showOemAlertDialog) {
                return;
            }
        }
        if (progressDialog == null) {
            progressDialog = new ReportProgressDialog(this, R.style.ProgressDialogStyle);
        }
        progressDialog.setMessage(strResId);
        progressDialog.setCancelable(false);
        // Failures from show() are swallowed so startup goes on without the dialog.
        try {
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Window attributes are changed before super.onCreate: fullscreen always, and from API 28
        // the layout extends into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 全屏拓展到刘海区域
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        decorView = (ViewGroup) getWindow().getDecorView();
        AppUtils2.markFirstLaunchDone(this);
        readIntentFlags(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After init has begun, a new intent's flags are ignored.
        if (initStarted) {
            return;
        }
        readIntentFlags(intent);
    }

    /**
     * 检查隐私协议，之后继续自身权限检查
     */
    public void checkPermissions() {
        try {
            // privacyDialog is built at most once, and later calls do nothing while it exists.
            // Agreeing continues to the launch. The first refusal shows the exit confirmation, and
            // a refusal after that ends the process.
            if (showPrivacyDialog) {
                if (privacyDialog == null) {
                    privacyDialog = PrivacyDialogFragment.newInstance(new PrivacyDialogFragment.OnPrivacyChoiceListener() {
                        @Override
                        public void onAgree() {
                            checkSelfPermissionsStatement();
                        }

                        @Override
                        public void onDisagree() {
                            if (!showPrivacyExitDialog) {
                                showExitPrivacyDialog();
                            } else {
                                exitProcess(false);
                            }
                        }
                    });
                    privacyDialog.showIfActivity(this);
                }
            } else {
                checkSelfPermissionsStatement();
            }
        } catch (Throwable t) {
            // Any throwable is logged and not rethrown.
            InitLogger.logError(this, "InitAppActivity", t.getMessage(), t);
        }
    }

    public void checkSelfPermissions() {
        // Repair is marked done before the launch.
        BootCrashReporter.setRepairDone(this, true);
        launchTargetActivity();
    }

    public void checkSelfPermissionsStatement() {
        checkSelfPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1111 reruns the privacy check; other codes are ignored.
        if (requestCode == 1111) {
            checkPermissions();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Continues to the launch whatever grantResults hold.
        checkSelfPermissions();
    }

    /**
     * 关闭所有弹窗
     */
    public void dismissAllDialogs() {
        // An exception from one dismiss is swallowed and skips the dismisses after it.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (oemDialog != null) {
                oemDialog.dismiss();
            }
            if (privacyDialog != null) {
                privacyDialog.dismiss();
            }
            if (exitPrivacyDialog != null) {
                exitPrivacyDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 进程退出
     */
    public void exitProcess(boolean isFinish) {
        // 退出时初始化flag全部复位
        initStarted = false;
        // The guards are cleared, dialogs closed and the activity finished without animation. With
        // isFinish true, System.exit runs on the main handler 1000 ms later; with false, it ends
        // the process immediately.
        loadingStarted = false;
        permissionsRequested = false;
        dismissAllDialogs();
        finish();
        overridePendingTransition(0, 0);
        if (isFinish) {
            // 延迟退出进程
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1000);
        } else {
            System.exit(0);
        }
    }

    /**
     * 执行初始化任务
     */
    public void doInitTasks() {
        if (initStarted) {
            return;
        }
        // Set before any work, so a second posted call returns at once.
        initStarted = true;
        //install multiDex
        MultiDex.install(this);
        // An upgrade goes through checkPermissionsOnce, not the background task.
        if (upgradeDataNeeded) {
            // 升级数据.
            showProgressDialog("\u6b63\u5728\u66f4\u65b0\u6570\u636e,\u8bf7\u7a0d\u5019...");
            checkPermissionsOnce();
        } else if (repairNeeded) {
            // 修复应用.
            showProgressDialog("\u6b63\u5728\u4fee\u590d\u5e94\u7528,\u8bf7\u7a0d\u5019...");
            // A repair runs the StartupTask, and its success callback moves on to
            // checkPermissions.
            runBackgroundTask();
        } else if (showOemAlertDialog) {
            // Nothing launches until the OEM dialog is confirmed.
            showOemDialog();
        } else if (showPrivacyDialog) {
            dismissAllDialogs();
            checkPermissions();
        } else if (showOemPermissionDialog) {
            dismissAllDialogs();
            checkSelfPermissionsStatement();
        } else {
            dismissAllDialogs();
            launchTargetActivity();
        }
    }

    /**
     * 展示退出确认隐私弹框
     */
    public void showExitPrivacyDialog() {
        if (exitPrivacyDialog == null) {
            showPrivacyExitDialog = true;
            exitPrivacyDialog = PrivacyDialogFragment2.newInstance(new PrivacyDialogFragment2.PrivacyChoiceListener() {
                @Override
                public void onAgree() {
                    checkSelfPermissionsStatement();
                }

                @Override
                public void onRefuse() {
                    exitProcess(false);
                }
            });
            exitPrivacyDialog.showIfNeeded(this);
        }
    }

    private void launchTargetActivity() {
        Bundle bundle = null;
        if (repairNeeded) {
            // 修复启动时带上恢复启动标记
            bundle = new Bundle();
            bundle.putBoolean("recover_start", true);
        }

        Intent targetIntent = BootCrashReporter.getLaunchIntent(InitAppActivity.this);
        Intent intent = null;
        // The selector intent takes precedence over the stored launch intent.
        if (selectorIntent != null) {
            intent = selectorIntent;
        } else {
            intent = targetIntent;
        }
        if (intent == null) {
            // With no intent at all, the main screen opens. The recover_start bundle is passed
            // only on this path.
            AppUtils2.launchAppMain(this, getPackageName(), bundle);
        } else {
            String className = null;
            if (intent == null || TextUtils.isEmpty(intent.getDataString()) || !intent.getDataString().contains("qnreading://miniapp")) {
                className = "com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity";
            } else {
                className = "com.tencent.reading.miniapp.MiniAppActivity";
            }
            intent.setClassName(getPackageName(), className);
            // Clears the four URI-grant flags, so the forwarded intent passes no URI permissions
            // to the target.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // The stored launch intent is cleared only after a start that did not throw.
            startActivity(intent);
            //启动完成后，清除启动Intent
            BootCrashReporter.clearLaunchIntent(InitAppActivity.this);

        }

        // Runs on both branches, ending the process 1000 ms after finishing.
        exitProcess(true);
    }

    private void showOemDialog() {
        // Only one OEM dialog is ever built.
        if (oemDialog != null) {
            return;
        }
        oemDialog = OemInitDialogFragment.newInstance(new OemInitDialogFragment.ActionListener() {
            @Override
            public void onConfirm() {
                // On confirm, a boolean true is written to a preferences file and the launch
                // follows. commit writes synchronously, so the value is stored before the launch
                // exits the process.
                SharedPreferences sp = getSharedPreferences(
                        getString(2131756213), 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(
                        getString(R.string.oem_had_pop_start_home_confirm),
                        true);
                editor.commit();
                checkSelfPermissions();
            }

            @Override
            public void onCancel() {
                exitProcess(false);
            }
        });
        oemDialog.show(this);
    }

    private void checkPermissionsOnce() {
        // Only the first call reaches checkPermissions until exitProcess resets the guard.
        if (permissionsRequested) {
            return;
        }
        permissionsRequested = true;
        checkPermissions();
    }

}
