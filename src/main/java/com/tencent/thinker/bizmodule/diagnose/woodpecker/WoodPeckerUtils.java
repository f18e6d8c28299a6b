/*
 * Fetches a key from the server and uploads pending log files under it, and shares text through
 * the activity class that WxEntryFinder returns. In uploadLog, a GetKeyRequest is sent on an io
 * thread and its parser extracts the key. The key then reaches a main-thread observer, which calls
 * sendLogToServer with toasts turned off. sendLogToServer can also be called directly with
 * showToast set to true, so that the user sees a success or failure toast. shareWhenReady forwards
 * to shareText only when both the message and the key are present.
 */
package com.tencent.thinker.bizmodule.diagnose.woodpecker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.pubweibo.request.PassThroughParser;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.share.ShareData;
import com.tencent.thinker.framework.base.share.WxEntryFinder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WoodPeckerUtils {
    public static void shareWhenReady(Activity activity, String message, String key) {
        if (activity == null) {
            return;
        }

        // The share happens only when both message and key are non-empty; only message is
        // forwarded to shareText.
        if (!TextUtils.isEmpty(message)&& !TextUtils.isEmpty(key)) {
            shareText(activity, message);
        }
    }

    public static void uploadLog() {
        // The key request is built and sent inside subscribe, which runs on an io scheduler
        // thread; observeOn moves the observer's callbacks to the Android main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                GetKeyRequest sendCommentRequest = new GetKeyRequest();
                // The parser reduces the response body to its "key" string; a JSON body without
                // that field yields "", and a body that is not JSON makes the JSONObject
                // constructor throw.
                sendCommentRequest.setParser(new ResponseParser() {
                    @Override
                    public Object parser(String s) throws Exception {
                        JSONObject jsonObj = new JSONObject(s);
                        if (jsonObj.has("key")) {
                            return jsonObj.getString("key");
                        }

                        return "";
                    }
                });
                // EmitterHttpCallback wraps this emitter, which links the HTTP result of the key
                // request to the observer below.
                TaskExecutor.sendRequest(sendCommentRequest, new EmitterHttpCallback(emitter, new PassThroughParser()));
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String value) {
                // sendLog drops an empty key, such as the "" from a response without "key", and
                // uploads with showToast false, so this automatic path never toasts.
                sendLog(value);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            public void sendLog(String key) {
                if (!TextUtils.isEmpty(key)) {
                    sendLogToServer(key, false);
                }
            }
        });
    }

    public static void sendLogToServer(final String key, final boolean showToast) {
        // A null or empty key ends the call here, so no URL is built and nothing is uploaded.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The key is appended to the query string exactly as received, with no encoding.
        final String url = "http://logs.example/reportLog?key=" + key;

        // Only upload when there are log files waiting
        if (UploadLogManager.getPendingFileCount() > 0) {
            // The pending-file count is checked once, when this method is called and before the
            // task is queued; with zero pending files, no task is created at all.
            TaskExecutor.execute(new NamedRunnable("WoodPecker_sendLogToServer") {
                @Override
                public void run() {
                    UploadLogManager.uploadBlockLogs(url, new HttpCallback() {
                        @Override
                        public void onHttpRecvOK(HttpRequest3 httpRequest3, Object o) {
                            // Success and error toasts depend only on showToast; a cancelled
                            // upload shows nothing either way.
                            if (showToast) {
                                ToastHelper.getInstance().showSuccess("日志上传成功");
                            }
                        }

                        @Override
                        public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String s) {
                            if (showToast) {
                                ToastHelper.getInstance().showDislike("日志上传失败");
                            }
                        }

                        @Override
                        public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                        }
                    }, false);
                }
            }, 1);
        }
    }

    public static void shareText(Activity context, String message) {
        // A null activity or empty message ends the share silently, before any intent is built.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        Intent shareIntent = new Intent();
        // The intent targets whatever class WxEntryFinder returns, and it carries the text in a
        // ShareData extra together with a fixed int extra.
        shareIntent.setClass(context, WxEntryFinder.getWxEntryClass());
        ShareData shareData = new ShareData();
        shareData.text = message;
        shareIntent.putExtra("share_data", shareData);
        shareIntent.putExtra("tencent_news_do_something_with_weixin", 8192);
        context.startActivity(shareIntent);
    }
}
