/*
 * Handles two debug schemes: one shows the installed search Hippy version in a dialog, the other
 * replaces or clears the developer build of a Hippy module. For a bundle url, dispatchScheme
 * builds the loading dialog and calls downloadDevBundle, whose download callback unzips the file
 * on a pool thread into the module's dev directory. Each outcome is sent as an empty message to
 * the main-looper handler, which drives the loading dialog and the result dialog. contextRef,
 * moduleName and loadingDialog are shared state: dispatchScheme sets them, and the later callbacks
 * read them.
 */
package com.tencent.reading.search.scheme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.hippy.qb.update.HippyFileUtils;
import com.tencent.mtt.hippy.qb.update.HippyUpdateConfig;
import com.tencent.mtt.search.direct.SearchRnManager;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.system.IQbSchemeExtension;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.NormalLoadingDialog;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class QbSchemeImpl implements IQbSchemeExtension {

    /**
     * Weak, so a pending download or dialog does not keep the caller's Context alive; each
     * dispatchScheme call replaces it.
     */
    private WeakReference<Context> contextRef;

    public String moduleName;

    public NormalLoadingDialog loadingDialog;

    // 0: show loading, 1: update done, 2: update failed, 3: dev module cleared
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so messages sent from the download callback or
        // the unzip worker thread are handled on the UI thread, where the dialogs are shown; the
        // super call at the end keeps normal dispatch.
        @Override
        public void dispatchMessage(Message msg) {
            int what = msg.what;
            if (what != 0) {
                // Codes 1 and 3 end the whole process from the dialog button, while code 2 only
                // closes its dialog, so the scheme can be opened again.
                if (what == 1) {
                    QbSchemeImpl.this.loadingDialog.dismiss();
                    QbSchemeImpl qbSchemeImpl = QbSchemeImpl.this;
                    qbSchemeImpl.showResultDialog("更新完成", "重新启动快报", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(-1);
                        }
                    });
                } else if (what == 2) {
                    QbSchemeImpl.this.loadingDialog.dismiss();
                    QbSchemeImpl qbSchemeImpl2 = QbSchemeImpl.this;
                    qbSchemeImpl2.showResultDialog("更新失败", "请重试？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else if (what == 3) {
                    QbSchemeImpl.this.loadingDialog.dismiss();
                    QbSchemeImpl qbSchemeImpl3 = QbSchemeImpl.this;
                    qbSchemeImpl3.showResultDialog("已经清除" + QbSchemeImpl.this.moduleName + "模块Dev版本", "重新启动快报", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(-1);
                        }
                    });
                }
            } else {
                QbSchemeImpl.this.loadingDialog.show();
            }
            super.dispatchMessage(msg);
        }
    };

    /**
     * Takes everything from the url's last slash onward, keeping the slash, when it ends in
     * ".zip"; otherwise it uses the fixed fallback name. Example: ".../pkg/b.zip" gives "/b.zip",
     * while ".../pkg/b" or a url with no slash gives "hippyDebugUpdate.zip".
     */
    private String getDownloadFileName(String url) {
        int slashIndex = url.lastIndexOf("/");
        String fileName = slashIndex != -1 ? url.substring(slashIndex) : "hippyDebugUpdate.zip";
        return fileName.endsWith(".zip") ? fileName : "hippyDebugUpdate.zip";
    }

    @Override
    public boolean dispatchScheme(Context context, String url) {
        // Set before any branch because the dialogs built here and in showResultDialog read it,
        // some of them after this method has returned.
        this.contextRef = new WeakReference<>(context);
        if (TextUtils.equals(url, "qb://searchhippy")) {
            new AlertDialog.Builder(this.contextRef.get(), 2131820729).setTitle("提示").setMessage("当前的搜索hippy版本是：" + SearchRnManager.getInstance().getVersionName()).create().show();
            return true;
        } else if (DebugHelperService.PROXY.get().isDebuggableOrRdm() && url.startsWith("qb://hippy?module=ugcfloat-ad&")) {
            HashMap<String, String> urlParam = UrlUtils.getUrlParam(url);
            this.moduleName = urlParam.get("module");
            String bundleUrl = urlParam.get("url");
            // Created before the empty-url check because the handler dismisses it for codes 1, 2
            // and 3, including the clear path.
            this.loadingDialog = new NormalLoadingDialog(this.contextRef.get());
            this.loadingDialog.setTitle("更新JsBundle");
            this.loadingDialog.setMessage("开始下载...");
            // A missing or empty url parameter means clear: the module's dev version is removed
            // and message 3 reports it, with no download.
            if (TextUtils.isEmpty(bundleUrl)) {
                HippyUpdateConfig.getInstance().clearDevModule(this.moduleName);
                this.handler.sendEmptyMessage(3);
                return true;
            }
            // The parameter is decoded once, and the decoded value serves both as the download
            // address and as the source of the file name.
            downloadDevBundle(UrlUtils.decode(bundleUrl));
            return true;
        } else {
            return false;
        }
    }

    private void downloadDevBundle(String url) {
        // A null file counts as a failed download and becomes message 2; a non-null file is
        // unzipped in a pool task, off the main thread.
        UnifiedResDownloader.getInstance().fetchRes(url, "", 3, getDownloadFileName(url), 3, new ResultCallback2<File>() {
            @Override
            public void onResult(final File file) {
                if (file != null) {
                    ThreadPoolHelper.execute(new NamedTask("HippyDebugUpdateTask") {
                        @Override
                        public void run() {
                            // Only a zero result code counts as success; only then is the dev
                            // module time recorded and message 1 sent. Other codes send
                            // message 2.
                            if (HippyFileUtils.unZipFile(file.getAbsolutePath(), HippyFileUtils.getDevModuleFileDir(QbSchemeImpl.this.moduleName).getAbsolutePath()).mResultCode == 0) {
                                HippyUpdateConfig.getInstance().setDevModule(QbSchemeImpl.this.moduleName, System.currentTimeMillis());
                                QbSchemeImpl.this.handler.sendEmptyMessage(1);
                            } else {
                                QbSchemeImpl.this.handler.sendEmptyMessage(2);
                            }
                            // The downloaded zip is deleted after the unzip attempt, whether or
                            // not it succeeded.
                            file.delete();
                        }
                    }, 1);
                } else {
                    QbSchemeImpl.this.handler.sendEmptyMessage(2);
                }
            }
        });
        // Sent after fetchRes has been started; it queues the loading dialog's show on the main
        // thread.
        this.handler.sendEmptyMessage(0);
    }

    /**
     * Not cancelable, so back presses and outside taps do not close it; the single negative button
     * is the only way out, and its listener decides whether the process exits. It reads
     * contextRef, so dispatchScheme must have run first.
     */
    public void showResultDialog(String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.contextRef.get(), 2131820729);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton("确定", onClickListener);
        builder.show();
    }
}
