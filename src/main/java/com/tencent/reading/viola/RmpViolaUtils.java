/*
 * Builds a cold Observable that, on each subscription, posts a gzip form request to the
 * getViolaCfg endpoint and turns the JSON reply into a WelfareInfo carrying a viola script URL.
 * Parsing runs inside the request's JsonParser, and the parsed value reaches the emitter through
 * RxHttpCallback. Every failure path in the parser yields null rather than throwing.
 */
package com.tencent.reading.viola;

import android.text.TextUtils;

import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.pubweibo.request.RxHttpCallback;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.FormRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

public class RmpViolaUtils {
    public static Observable<WelfareInfo> getViolaCfgRequest(final String fields) {
        return Observable.create(new ObservableOnSubscribe<WelfareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<WelfareInfo> emitter) throws Exception {
                // A fresh request is built per subscription, so subscribing again repeats the
                // network call.
                FormRequest formRequest = new FormRequest();
                formRequest.gzip = true;
                formRequest.needAuth = false;
                formRequest.sort = "POST";
                formRequest.setUrl(ApiConfig.apiHost + "getViolaCfg" + "?fields=" + fields);
                formRequest.mJsonParser = new JsonParser() {
                    @Override
                    public Object parser(String json) throws Exception {
                        JSONObject response = new JSONObject(json);
                        try {
                            // Any nonzero ret means failure and yields null; if ret is missing,
                            // getInt throws and the outer parser fails.
                            if (response.getInt("ret") != 0) {
                                return null;
                            }
                            JSONObject jikaPopup;
                            JSONObject data = response.getJSONObject("data");
                            if (data != null) {
                                // org.json's getJSONObject throws instead of returning null for a
                                // missing key, so a missing data or jikaPopup key ends in the
                                // catch and a null result.
                                jikaPopup = data.getJSONObject("jikaPopup");
                            } else {
                                jikaPopup = null;
                            }
                            if (jikaPopup != null) {
                                // The URL sits under a jikaPopup key nested inside the jikaPopup
                                // object, as in {"data":{"jikaPopup":{"jikaPopup":"x.js"}}}.
                                String jsUrl = jikaPopup.getString("jikaPopup");
                                if (jsUrl != null && !TextUtils.isEmpty(jsUrl)) {
                                    WelfareInfo welfareInfo = new WelfareInfo();
                                    welfareInfo.extra_info = new PendantExtraInfo();
                                    welfareInfo.extra_info.source = "RMP";
                                    welfareInfo.extra_info.sourceType = "";
                                    welfareInfo.extra_info.sAdName = "";
                                    // Type is fixed at 4 and source at RMP; sourceType and sAdName
                                    // are set to empty strings rather than left null.
                                    welfareInfo.type = 4;
                                    welfareInfo.viola_js_url = jsUrl;
                                    return welfareInfo;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };
                ThreadPoolHelper.startHttpTask(formRequest, new RxHttpCallback(emitter));
            }
        });
    }
}
