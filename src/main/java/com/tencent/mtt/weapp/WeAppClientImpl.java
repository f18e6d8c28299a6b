/*
 * Carries out host-side requests from the mini app against the hosting Activity: showing a
 * navigation dialog, keeping the screen on, setting brightness and copying package files to disk.
 * UI work is posted to the main thread obtained from the shared WeAppContext. Each posted task and
 * lifecycle callback first checks the destroyed flag, which onDestroy sets before dismissing the
 * known dialog fragments. onPause2 and onResume2 forward background and foreground events into the
 * service webview's JS bridge.
 */
package com.tencent.mtt.weapp;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtt.weapp.component.NavigateDialog;
import com.tencent.mtt.weapp.util.AppletLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeAppClientImpl implements LifecycleDispatcher.LifecycleListener {

    private Activity activity;

    private WeAppContext context;

    // 标记，Activity 是否已经destroy，防止FragmentManager抛出异常
    private volatile int destroyed = 0;

    public WeAppClientImpl(Activity activity, WeAppContext context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The NavigateDialog receives the params string unchanged under the key "params" and is tagged
     * so onDestroy can find and dismiss it.
     */
    public void openNavigateMap(final String params) {
        context.getMainThread().post(new Runnable() {
            @Override
            public void run() {
                if (destroyed == 1)
                    return;

                NavigateDialog fragment = new NavigateDialog();
                Bundle bundle = new Bundle();
                bundle.putString("params", params);
                fragment.setArguments(bundle);
                fragment.show(activity.getFragmentManager(), "weappNavigateMap");
            }
        });
    }

    public void setKeepScreenOn(final boolean keepScreenOn) {
        context.getMainThread().post(new Runnable() {
            @Override
            public void run() {
                if (destroyed == 1)
                    return;

                if (keepScreenOn) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                AppletLog.logWarn("WeAppServerClientImpl", "setKeepScreenOn success");
            }
        });
    }

    /**
     * The value is applied to this window and also written to the system setting scaled to 0–255;
     * 0.5 becomes 127 after the int cast.
     */
    public void setScreenBrightness(final float screenBrightness) {
        context.getMainThread().post(new Runnable() {
            @Override
            public void run() {
                if (destroyed == 1)
                    return;

                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.screenBrightness = screenBrightness;
                window.setAttributes(lp);
                ContentResolver cr = activity.getContentResolver();
                Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, (int) (lp.screenBrightness * 255));
                AppletLog.logWarn("WeAppServerClientImpl", "setScreenBrightness success value:" + (int) (lp.screenBrightness * 255));

            }
        });
    }

    /**
     * Copies a file from the main package to filesDir/temp_<app version>/<relativePath> and
     * returns its absolute path. Returns null when the package gives no bytes, the path leaves the
     * temp directory, or writing fails. An existing file is reused without comparing contents, so
     * only the version-named directory separates copies from different package versions.
     */
    public String saveTempFile(String relativePath) {
        String path = null;
        byte[] data = context.getMainPackage().readBytes("/" + relativePath);
        if (data.length > 0) {
            String tempDir = "temp_" + context.getMainPackage().getAppVersion();
            String tempFile = tempDir + "/" + relativePath;
            File tempPath = new File(activity.getFilesDir(), tempFile);
            // Rejects relative paths such as "../x" that resolve outside the temp directory.
            if (!isInsideDir(new File(activity.getFilesDir(), tempDir), tempPath)) {
                return null;
            }
            if (tempPath.exists()) {
                path = tempPath.getAbsolutePath();
                return path;
            }
            if (!tempPath.getParentFile().exists()) {
                tempPath.getParentFile().mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(tempPath);
                fos.write(data);
                // path is set only after the write succeeds, so any exception leaves it null.
                path = (new File(activity.getFilesDir(), tempFile)).getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return path;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The appended
     * separator keeps a sibling such as temp_10 from matching temp_1, and the base directory
     * itself does not count as inside. A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPause2() {
        if (destroyed == 1)
            return;

        // Does nothing while no service webview exists; otherwise the JS side gets
        // onAppEnterBackground, then the webview is paused.
        if (context.getTransferManager().getServiceWebview() != null) {
            context.getTransferManager().getServiceWebview().evaluate("WeixinJSBridge.subscribeHandler(\"onAppEnterBackground\");", null);
            context.getTransferManager().getServiceWebview().onPause();
        }
    }

    @Override
    public void onResume2() {
        if (destroyed == 1)
            return;

        if (context != null && context.getTransferManager().getServiceWebview() != null) {
            context.getTransferManager().getServiceWebview().evaluate("WeixinJSBridge.subscribeHandler(\"onAppEnterForeground\", {});", null);
            context.getTransferManager().getServiceWebview().onResume();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Set first so tasks already posted to the main thread, and later pause or resume calls,
        // return early instead of touching a dying Activity.
        destroyed = 1;

        // weappNavigateMap is the tag openNavigateMap uses; a fragment found under any of the
        // three tags is cast to DialogFragment and dismissed.
        String [] fragments = new String[]{"weappChooseLocation", "weappOpenLocation", "weappNavigateMap",};
        for (String tag :
                fragments) {
            Fragment fragment  = activity.getFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                ((DialogFragment)fragment).dismiss();
            }
        }
    }
}
