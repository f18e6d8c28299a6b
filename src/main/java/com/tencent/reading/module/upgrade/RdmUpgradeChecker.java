/*
 * Checks a server for a newer test build and prompts the user to install it. checkUpdate sends a
 * signed POST carrying the installed version code. The reply arrives through the HttpRecvListener
 * callbacks, which cache the RdmUpdateInfo and clear the in-flight flag. A positive result reaches
 * callback on the main thread. showUpdateTipsIfNeeded compares stamps from the cached info to
 * choose between a blocking dialog, a dismissible dialog or a toast, and the dialogs read their
 * URL from that same cached info.
 */
package com.tencent.reading.module.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

public class RdmUpgradeChecker implements HttpRecvListener {
    private SignedRequest request;
    private static volatile RdmUpgradeChecker instance;
    /**
     * Day length in milliseconds; it is added to System.currentTimeMillis, so the week thresholds
     * below are also in milliseconds.
     */
    private static long oneDay = 86400000;
    private static long oneWeek = 7 * oneDay;
    private static long twoWeeks = 14 * oneDay;
    /**
     * Last response received; replaced on every successful reply, even one reporting no update,
     * and read by hasUpdate and both dialogs.
     */
    private RdmUpdateInfo updateInfo;
    /**
     * Receives true when an update is found; it is read only when the posted notification runs, so
     * an assignment made before then still takes effect.
     */
    public OnCheckFinishedListener callback;
    /**
     * Prevents overlapping checks; set in checkUpdate and cleared by each of the three network
     * callbacks.
     */
    public boolean requesting = false;

    public interface OnCheckFinishedListener {
        void onCheckFinished(boolean needUp);
    }

    /**
     * Returns 0 when no info is cached or the create time is not a parseable number, which sends
     * the stamp comparisons to the toast branch for any positive build stamp.
     */
    private long getCreateTime() {
        long l = 0;
        RdmUpdateInfo info = updateInfo;
        if (info != null) {
            try {
                l = Long.parseLong(info.getCreateTime());
            } catch (Exception ignored) {}
        }
        return l;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static RdmUpgradeChecker getInstance() {
        if (instance == null) {
            synchronized (RdmUpgradeChecker.class) {
                if (instance == null) {
                    instance = new RdmUpgradeChecker();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a gzip, authenticated form POST to the checkRdmUpdate endpoint with the installed
     * version code; the tag identifies it to the network layer.
     */
    private SignedRequest createRequest(String versionCode) {
        FormRequest request = new FormRequest();
        request.gzip = true;
        request.needAuth = true;
        request.tag = HttpTag.RDM_UPGRADE;
        request.sort = "POST";
        request.setUrl(ApiConfig.apiHost + "checkRdmUpdate");
        request.addUrlParams("versionCode", versionCode);
        return request;
    }

    /**
     * Shows the dismissible dialog without consulting hasUpdate, using whatever URL is cached.
     */
    public void promptUpdate(Context context) {
        showUpdateDialog(context, null);
    }

    public boolean hasUpdate() {
        if (updateInfo == null) {
            return false;
        }
        String url = updateInfo.getUrl();
        // An update counts only when ret is exactly 0 as a string and a download URL is present.
        return "0".equals(updateInfo.getRet()) && !TextUtils.isEmpty(url);
    }

    private RdmUpgradeChecker() {}

    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        // Responses of any other type are ignored, but the flag is still cleared so later checks
        // can run.
        if (response instanceof RdmUpdateInfo) {
            updateInfo = (RdmUpdateInfo) response;
            if (hasUpdate()) {
                notifyUpdateAvailable();
            }
        }
        requesting = false;
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        requesting = false;
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode code, String extra) {
        requesting = false;
    }

    public void checkUpdate() {
        // A cached positive result is reported again without another network round trip.
        if (hasUpdate()) {
            notifyUpdateAvailable();
            return;
        }
        // A request already in flight absorbs this call; its own response will notify.
        if (requesting) {
            return;
        }
        requesting = true;
        request = createRequest(String.valueOf(DeviceIdentities.getVersionCode()));
        TaskManager.sendRequest(request, this);
    }

    // Shows the tips at most once per day; the older the build, the stronger the prompt
    public void showUpdateTipsIfNeeded(Context context) {
        // The next allowed time is stored before a branch is chosen, so even the toast uses up
        // that day's slot.
        if (System.currentTimeMillis() > ConfigPrefs.getConfigLong("sp_next_show_tips")) {
            ConfigPrefs.setConfigLong("sp_next_show_tips", System.currentTimeMillis() + oneDay);
            long createStamp = getCreateTime();
            long buildStamp = DeviceIdentities.getBuildStamp();
            // Expiry is tested first because any gap of two weeks also passes the one-week test.
            // Example: a create time 10 days after the build stamp gives 864000000 ms, at least
            // oneWeek (604800000) but below twoWeeks (1209600000), so the dismissible dialog
            // appears.
            if (isExpired(buildStamp, createStamp)) {
                showForceUpdateDialog(context, null);
            } else if (isOutdated(buildStamp, createStamp)) {
                showUpdateDialog(context, null);
            } else {
                showNotLatestToast();
            }
        }
    }

    private void notifyUpdateAvailable() {
        // Posted to the main thread so the callback can touch UI; this path only ever reports
        // true.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCheckFinished(true);
                }
            }
        });
    }

    private boolean isOutdated(long current, long time) {
        // Measures how far time lies after current; gaps under one week, including negative ones,
        // return false.
        return time - current >= oneWeek;
    }

    public void showNotLatestToast() {
        ToastHelper.getInstance().showDefault("当前体验包不是最新体验包，如需升级\n请到设置->检查更新最新版本");
    }

    private boolean isExpired(long current, long time) {
        return time - current >= twoWeeks;
    }

    // Declining the update quits the app
    private void showForceUpdateDialog(Context context, final UpdateDialogListener listener) {
        final String url = updateInfo.getUrl();
        // Not cancelable, so back or an outside tap cannot close it and only the two buttons can.
        Dialog dialog = new AlertDialog.Builder(context, 2131820729)
                .setTitle("RDM版本更新")
                .setMessage("当前体验包太旧，请立即更新升级,否则无法使用！")
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (listener != null) {
                            listener.onCancel();
                        }
                        // Runs after the listener, so onCancel gets to run before the process
                        // ends.
                        System.exit(0);
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(url);
                        // Hands the download URL to whatever app handles ACTION_VIEW for it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private void showUpdateDialog(Context context, final UpdateDialogListener listener) {
        final String url = updateInfo.getUrl();
        // Same as the forced dialog, except that declining only closes it and back or an outside
        // tap may cancel it.
        Dialog dialog = new AlertDialog.Builder(context, 2131820729)
                .setTitle("RDM版本更新")
                .setMessage("当前体验包太旧，请立即更新升级！")
                .setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                })
                .setCancelable(true)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    private interface UpdateDialogListener {
        void onCancel();
        void onUpdate();
    }

    public static boolean isRdmCheckEnabled() {
        // All three must hold: a debuggable build, the RDM version check, and the stored upgrade
        // switch.
        return DeviceUtils2.isDebuggable() && DeviceIdentities.isRdmVersion() && ConfigPrefs.isRdmUpgrade();
    }
}
