/*
 * Recovery screen, built on plain Activity, with three actions: restore wipes the app's stored
 * data, reinstall opens a download page and ends the process, and upload log sends logs. Each
 * action also reports an analytics event. Restore shows a progress bar, blocks the buttons and the
 * back key, wipes directories on a background thread, and then, on success or failure, posts
 * message 3 to SafeModeHandler after one second. onCreate resets LoadingManager before showing the
 * layout.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.reading.R;
import com.tencent.reading.managers.AppStateManager;
import com.tencent.reading.managers.LoadingManager;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.LogUtil;
import com.tencent.reading.utils.StorageUtils;

import java.io.File;

public class SafeModeActivity extends Activity {
    private IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Set just before the process exits in goToDownloadPage; reinstall does nothing while it is
     * true.
     */
    private boolean isReinstalling = false;
    /**
     * Cleared by restore and read by onKeyDown to block back during the wipe.
     */
    private boolean canGoBack = true;
    /**
     * Created while the activity is built on the main thread, so messages posted from the wipe
     * thread are handled on the main looper.
     */
    private Handler handler = new SafeModeHandler(this);
    private LinearLayout restoreLayout;
    private LinearLayout reinstallLayout;
    private LinearLayout uploadLogLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingManager.reset();
        setContentView(R.layout.activity_safemode);
        initViews();
        ReportManager.reportEvent(this, "boss_safemode_enter");
    }

    public void initViews() {
        this.restoreLayout = (LinearLayout) findViewById(R.id.restore);
        this.reinstallLayout = (LinearLayout) findViewById(R.id.reinstall);
        this.uploadLogLayout = (LinearLayout) findViewById(R.id.uploadlog);
        this.progressBar = (ProgressBar) findViewById(R.id.pb);
        this.restoreLayout.setOnClickListener(new RestoreClickListener(this));
        this.reinstallLayout.setOnClickListener(new ReinstallClickListener(this));
        this.uploadLogLayout.setOnClickListener(new UploadLogClickListener(this));
    }

    public void uploadLog() {
        LogUtil.uploadLogs();
        ReportManager.reportEvent(this, "boss_safemode_uploadlog");
    }

    public void showRestoreDialog() {
        // No dismiss option: the single confirm button goes to RestoreConfirmListener, and the
        // dialog can't be cancelled by back or an outside tap.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("一键还原后需要重新启动").setPositiveButton("确定", new RestoreConfirmListener(this)).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void reinstall() {
        if (!this.isReinstalling) {
            // A network type of 0 is treated as offline, and only a warning toast is shown; the
            // reinstall event is reported in both cases.
            if (NetStatusReceiver.networkType == 0) {
                ToastManager.getInstance().showWarning("无法连接到网络，请检查网络设置");
            } else {
                // The stored channel version is reset to 0 before the page leaves.
                ChannelVersionPrefs.setChannelVersion(0);
                goToDownloadPage();
            }
            ReportManager.reportEvent(this, "boss_safemode_reinstall");
        }
    }

    @Override
    protected void onDestroy() {
        this.restoreLayout.setOnClickListener(null);
        this.reinstallLayout.setOnClickListener(null);
        this.uploadLogLayout.setOnClickListener(null);
        super.onDestroy();
    }

    public void goToDownloadPage() {
        // The flag is set first; finish and System.exit(0) then end the process, so nothing after
        // this call runs.
        this.isReinstalling = true;
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://download.example/m")));
        finish();
        System.exit(0);
    }

    public void restore() {
        // 0 is View.VISIBLE; the progress bar shows while all three actions and back are disabled.
        this.progressBar.setVisibility(0);
        this.canGoBack = false;
        this.restoreLayout.setEnabled(false);
        this.uploadLogLayout.setEnabled(false);
        this.reinstallLayout.setEnabled(false);
        ReportManager.reportEvent(this, "boss_safemode_restore");
        TaskManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    clearAppData();
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Failure also posts message 3 after one second, so the handler runs whether
                    // the wipe succeeds or fails; each directory delete in clearAppData already
                    // catches its own errors.
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
            }
        });
    }

    public void clearAppData() {
        // Services are stopped and resources released before any directory is deleted.
        AppStateManager.stopServices();
        AppStateManager.releaseResources();
        // The parent of the files directory is the app's data root, which holds the databases and
        // shared_prefs folders deleted below.
        String str = getFilesDir().getParentFile().getPath();
        try {
            // Each delete is wrapped on its own, so a failing directory doesn't stop the later
            // ones.
            CacheUtils.deleteDir(getExternalCacheDir(), true);
        } catch (Exception e) {
        }
        try {
            CacheUtils.deleteDir(getExternalFilesDir(null), true);
        } catch (Exception e2) {
        }
        try {
            CacheUtils.deleteDir(StorageUtils.getAppStorageDir(getApplicationContext()), true);
        } catch (Exception e3) {
        }
        try {
            CacheUtils.deleteDir(getCacheDir(), true);
        } catch (Exception e4) {
        }
        try {
            CacheUtils.deleteDir(getFilesDir(), true);
        } catch (Exception e5) {
        }
        try {
            CacheUtils.deleteDir(new File(str + "/databases"), true);
        } catch (Exception e6) {
        }
        try {
            CacheUtils.deleteDir(new File(str + "/shared_prefs"), true);
        } catch (Exception e7) {
        }
        try {
            // Also removes a login data folder under external storage named after this package.
            CacheUtils.deleteDir(new File(Environment.getExternalStorageDirectory() + "/Tencent/wtlogin/" + getPackageName()), true);
        } catch (Exception e8) {
        }
        // Signals completion one second after the last delete.
        this.handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back is blocked while restoring
        if (keyCode != 4 || this.canGoBack) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
