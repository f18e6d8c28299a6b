/*
 * Checks for a newer RDM test package and prompts the user to install it. checkUpdate either
 * reports an already stored update or sends one request, whose response onHttpRecvOK stores in
 * updateInfo; the requesting flag blocks overlapping requests and is cleared by each of the three
 * HttpCallback methods. showUpdateDialogIfDue later uses that stored info at most once per 24
 * hours, comparing the package's create time with this build's stamp to choose a forced dialog, a
 * prompt dialog or a toast. The dialogs read updateInfo directly, so a response must be stored
 * before they are shown.
 */
package com.tencent.reading.module.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.net.HttpTaskRunner;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

public class RdmUpgradeManager implements HttpCallback {
    /**
     * Volatile so double-checked locking in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile RdmUpgradeManager instance = null;

    private UpdateCallback updateCallback;
    private RdmUpdateInfo updateInfo;
    private HttpRequest3 updateRequest;
    /**
     * True from sending a request until any callback arrives, so a repeated checkUpdate call in
     * that window returns without sending.
     */
    private boolean requesting = false;
    /**
     * One day is 86,400,000 ms, seven days 604,800,000 and fourteen days 1,209,600,000.
     */
    private static long oneDayMillis = 24 * 60 * 60 * 1000;
    private static long sevenDaysMillis = 7 * oneDayMillis;
    private static long fourteenDaysMillis = 14 * oneDayMillis;

    private RdmUpgradeManager() {
    }

    public static RdmUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (RdmUpgradeManager.class) {
                if (instance == null) {
                    instance = new RdmUpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * The callback fires only when an update is found, either at once from stored info or later
     * from the response; no update and failed requests produce no callback.
     */
    public void checkUpdate() {
        if (isUpdateAvailable()) {
            notifyUpdateReady();
            return;
        }

        if (isRequesting()) {
            return;
        }

        // Set before executing so any call made while the request is pending sees it and returns.
        setRequesting(true);
        updateRequest = NewsRequestBuilder.getInstance().buildRdmUpgrade(String.valueOf(DeviceIdentityUtil.getFallbackVersionCode()));
        HttpTaskRunner.execute(updateRequest, this);
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setUpdateCallback(UpdateCallback callback) {
        this.updateCallback = callback;
    }

    /**
     * The listener is read inside the posted task, so a callback set after this call but before
     * the task runs still receives the result.
     */
    private void notifyUpdateReady() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (updateCallback != null) {
                    updateCallback.onResult(true);
                }
            }
        });
    }

    /**
     * Returns 0 when nothing is stored or the string is not a valid long, which makes both overdue
     * checks false for any positive build stamp.
     */
    private long parseCreateTime() {
        long createTime = 0;
        if (updateInfo != null) {
            try {
                createTime = Long.parseLong(updateInfo.getCreateTime());
            } catch (Exception ex) {
                // a missing or malformed create time counts as 0
            }
        }
        return createTime;
    }

    /**
     * The next-show time moves 24 hours ahead before anything is shown, so the toast path also
     * uses up the day's turn.
     */
    public void showUpdateDialogIfDue(Context context) {
        long nextShowTime = AppSharedPrefs.getLong4("sp_next_show_tips");
        if (System.currentTimeMillis() > nextShowTime) {
            AppSharedPrefs.setLong("sp_next_show_tips", System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        } else {
            return;
        }

        long createMilSec = parseCreateTime();
        long buildMilSec = DeviceIdentityUtil.getBuildStamp();

        // Force is checked first because a 14-day gap also passes the 7-day check; e.g. a package
        // created 15 days after this build gets the force dialog, 10 days the prompt, and 3 days
        // the toast.
        boolean force = isForceUpdateOverdue(buildMilSec, createMilSec);
        if (force) {
            showForceDialog(context, null);
            return;
        }

        boolean prompt = isPromptUpdateOverdue(buildMilSec, createMilSec);
        if (prompt) {
            showPromptDialog(context, null);
            return;
        }

        showNotLatestToast();
    }

    /**
     * Both values are subtracted as milliseconds; a package created before this build gives a
     * negative gap and neither check passes.
     */
    private boolean isForceUpdateOverdue(long buildMilSec, long currentCreateMilSec) {
        return (currentCreateMilSec - buildMilSec >= fourteenDaysMillis);
    }

    private boolean isPromptUpdateOverdue(long buildMilSec, long currentCreateMilSec) {
        return (currentCreateMilSec - buildMilSec >= sevenDaysMillis);
    }

    public void showNotLatestToast() {
        ToastManager.ToastHelper.getInstance().showWarningAlt("当前体验包不是最新体验包，如需升级\n请到设置->检查更新最新版本");
    }

    public void showUpdateDialog(Context context) {
        showPromptDialog(context, null);
    }

    /**
     * The dialog can be cancelled; "later" cancels it, and "update" opens the package URL with
     * ACTION_VIEW. Each caller in this class passes a null listener.
     */
    private void showPromptDialog(final Context context, final DialogListener listener) {
        final String url = updateInfo.getUrl();
        Dialog dialog = new AlertDialog.Builder(context, R.style.ds)
                .setTitle("RDM版本更新")
                .setMessage("当前体验包太旧，请立即更新升级！")
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (listener != null) {
                            listener.onLater();
                        }
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);

                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                }).setCancelable(true).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Back and outside touches cannot dismiss this dialog, and choosing "later" ends the process
     * with System.exit(0).
     */
    private void showForceDialog(final Context context, final DialogListener listener) {
        final String url = updateInfo.getUrl();
        Dialog dialog = new AlertDialog.Builder(context, R.style.ds)
                .setTitle("RDM版本更新")
                .setMessage("当前体验包太旧，请立即更新升级,否则无法使用！")
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (listener != null) {
                            listener.onLater();
                        }
                        System.exit(0);
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(it);

                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                }).setCancelable(false).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Only an RdmUpdateInfo result replaces the stored info; any other object leaves the previous
     * info in place. The flag is cleared after notifying.
     */
    @Override
    public void onHttpRecvOK(HttpRequest3 request, Object retObj) {
        if (retObj instanceof RdmUpdateInfo) {
            updateInfo = (RdmUpdateInfo) retObj;
            if (isUpdateAvailable()) {
                notifyUpdateReady();
            }
        }
        setRequesting(false);
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String msg) {
        setRequesting(false);
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 request) {
        setRequesting(false);
    }

    /**
     * Null info or null fields give false rather than throwing, because "0".equals(null) is false
     * and TextUtils.isEmpty(null) is true.
     */
    public boolean isUpdateAvailable() {
        if (updateInfo != null) {
            String url = updateInfo.getUrl();
            if ("0".equals(updateInfo.getRet()) && !TextUtils.isEmpty(url))
                return true;
        }
        return false;
    }

    public interface UpdateCallback {
        void onResult(boolean updateAvailable);
    }

    private interface DialogListener {
        void onLater();

        void onUpdate();
    }

    /**
     * Requires a debuggable build, an RDM version and the upgrade preference turned on, all three
     * together.
     */
    public static boolean canCheckUpdate() {
        return MobileUtil.isDebuggable() &&
                DeviceIdentityUtil.isRdmVersion() &&
                AppSharedPrefs.isRdmUpgrade();
    }
}
