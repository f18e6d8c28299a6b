/*
 * Web page fragment that requests an upload key when created, then loads the check URL from the
 * activity intent with the key appended, and uploads logs with toasts shown. The key request
 * mirrors WoodPeckerHelper.sendKeyLog, but here it is bound to the fragment's lifecycle and
 * finishes the hosting activity on error or completion. JavaScript prompts are passed on for
 * sharing only once a key is held.
 */
package com.tencent.thinker.bizmodule.diagnose.woodpecker;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.module.detail.web.WebBrowserFragment;
import com.tencent.reading.pubweibo.request.DefaultResponseParser;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.JsonParser;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class WoodPeckerWebBrowserFragment extends WebBrowserFragment {

    /**
     * Set in onCreate from the "woodPeakerCheckUrl" intent extra; onReceiveKey appends the key to
     * it to build the page URL.
     */
    private String checkUrl = "";
    /**
     * Empty until a key arrives; handlePrompt shares text only while this is non-empty.
     */
    private String key = "";

    private void initWritingCommentView() {
        io.reactivex.Observable observable = io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                KeyRequest keyReq = new KeyRequest();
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
                ThreadPoolHelper.submitHttpRequest(keyReq, new RxHttpCallback(e, new DefaultResponseParser()));
            }
        });

        observable
                .compose(this.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleKey((String) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getActivity can be null once the fragment is detached, hence the check
                        // before finishing.
                        Activity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Activity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }

                    public void handleKey(String key) {
                        if (!TextUtils.isEmpty(key)) {
                            onReceiveKey(key);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is not null-checked here, so onCreate requires the fragment to be attached
        // to an activity.
        checkUrl = getActivity().getIntent().getStringExtra("woodPeakerCheckUrl");
        initWritingCommentView();
    }

    public void onReceiveKey(String aKey) {
        if (!TextUtils.isEmpty(aKey)) {
            key = aKey;
            url = checkUrl + "&key=" + aKey;
            loadInitialUrl();
            // Unlike sendKeyLog, this passes showToast true, so the user sees upload success or
            // failure, but only when log files exist.
            WoodPeckerHelper.reportLog(aKey, true);
        }
    }

    @Override
    protected boolean handlePrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        // The second string argument is offered as share text once a key is held; the prompt still
        // goes to the base handler, whose result is returned.
        WoodPeckerHelper.shareTextIfValid(getActivity(), s1, key);
        return super.handlePrompt(webView, s, s1, s2, jsPromptResult);
    }

}
