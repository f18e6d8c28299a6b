/*
 * Fetches an upload key from the server, uses it to upload the app's log files, and opens the
 * share screen for text. sendKeyLog sends a KeyRequest inside an Rx observable, receives the
 * parsed key on the main thread and hands a non-empty key to reportLog. reportLog uploads only
 * when LogUploader counts at least one log file. sendKeyLog's empty onError drops key-request
 * failures silently.
 */
package com.tencent.thinker.bizmodule.diagnose.woodpecker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.pubweibo.request.DefaultResponseParser;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.share.ShareActivityProvider;
import com.tencent.thinker.framework.base.share.ShareData;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WoodPeckerHelper {


    /**
     * Fire-and-forget: the subscription is neither kept nor disposed, and reportLog is called with
     * showToast false, so the user sees nothing either way.
     */
    public static void sendKeyLog() {
        io.reactivex.Observable observable = io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                KeyRequest keyReq = new KeyRequest();
                // Reduces the response to its "key" string, or to an empty string when that field
                // is absent; a body that is not JSON makes the JSONObject constructor throw out of
                // parser.
                keyReq.mJsonParser = new JsonParser() {
                    @Override
                    public Object parser(String pJsonStr) throws Exception {
                        JSONObject json = new JSONObject(pJsonStr);
                        if (json != null && json.has("key")) {
                            return json.getString("key");
                        } else {
                            return "";
                        }
                    }
                };
                // RxHttpCallback receives the emitter e, which is how the parsed key reaches the
                // observer below.
                ThreadPoolHelper.submitHttpRequest(keyReq, new RxHttpCallback(e, new DefaultResponseParser()));
            }
        });

        // The request is set up on the io scheduler, and the key is handled on the main thread.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleKey((String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // An empty key, for example from a response without a "key" field, stops here
                    // and nothing is uploaded.
                    public void handleKey(String key) {
                        if (!TextUtils.isEmpty(key)) {
                            reportLog(key, false);
                        }
                    }
                });
    }

    /**
     * Starts the activity class returned by ShareActivityProvider, with the text wrapped in a
     * ShareData extra; a null activity or empty text does nothing.
     */
    public static void shareText(Activity activity, String text) {
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ShareActivityProvider.getShareActivityClass());
        ShareData data = new ShareData();
        data.text = text;
        intent.putExtra("share_data", data);
        intent.putExtra("tencent_news_do_something_with_weixin", 8192);
        activity.startActivity(intent);
    }

    // Shares only once a key has been received.
    public static void shareTextIfValid(Activity activity, String text, String key) {
        // All three values must be present; in WoodPeckerWebBrowserFragment the key stays empty
        // until onReceiveKey runs, so prompts before then share nothing.
        if (activity == null || TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return;
        }

        shareText(activity, text);
    }

    /**
     * Uploads all log files to a report URL that carries the key, on a pool thread; showToast
     * chooses whether success and failure toasts are shown.
     */
    public static void reportLog(String key, final boolean showToast) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The key goes into the query string as-is, with no URL encoding.
        final String url = "https://log.logservice.example/reportLog?key=" + key;

        // With zero log files no task is scheduled and no toast appears, even when showToast is
        // true.
        int logCount = LogUploader.countLogFiles();
        if (logCount > 0) {
            //日志上传
            ThreadPoolHelper.execute(new NamedTask("WoodPecker_sendLogToServer") {
                @Override
                public void run() {
                    LogUploader.uploadAllLogs(url
                            , new HttpRecvListener() {
                                @Override
                                public void onHttpRecvCancelled(SignedRequest request) {
                                }

                                @Override
                                public void onHttpRecvOK(SignedRequest request, Object result) {
                                    // Toasts appear only on the interactive path: sendKeyLog
                                    // passes false, and the fragment passes true.
                                    if (showToast) {
                                        com.tencent.reading.utils.view.ToastHelper.getInstance().showShort("日志上传成功");
                                    }
                                }

                                @Override
                                public void onHttpRecvError(SignedRequest request, HttpCode errCode, String errStr) {
                                    if (showToast) {
                                        com.tencent.reading.utils.view.ToastHelper.getInstance().showDefault("日志上传失败");
                                    }
                                }
                            }, false);
                }
            }, 1);
        }
    }

}
