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
    /**
     * Emits a WelfareInfo only when "ret" is 0 and data.jikaPopup.jikaPopup is a non-empty string.
     * Every other response parses to null.
     */
    public static Observable<WelfareInfo> getViolaCfgRequest(final String str) {
        return Observable.create(new ObservableOnSubscribe<WelfareInfo>() {
            @Override
            public void subscribe(ObservableEmitter<WelfareInfo> observableEmitter) throws Exception {
                FormRequest formRequest = new FormRequest();
                formRequest.gzip = true;
                formRequest.needAuth = false;
                formRequest.sort = "POST";
                // The argument is appended as-is as the "fields" query value.
                formRequest.setUrl(ApiConfig.apiHost + "getViolaCfg" + "?fields=" + str);
                formRequest.mJsonParser = new JsonParser() {
                    @Override
                    public Object parser(String str) throws Exception {
                        // Invalid JSON throws here, outside the try below. Missing keys throw
                        // inside it, get logged, and give null.
                        JSONObject jSONObject = new JSONObject(str);
                        try {
                            if (jSONObject.getInt("ret") != 0) {
                                return null;
                            }
                            JSONObject jSONObject2;
                            JSONObject jSONObject3 = jSONObject.getJSONObject("data");
                            if (jSONObject3 != null) {
                                jSONObject2 = jSONObject3.getJSONObject("jikaPopup");
                            } else {
                                jSONObject2 = null;
                            }
                            if (jSONObject2 != null) {
                                // The inner object holds a string under the same key name,
                                // "jikaPopup".
                                String string = jSONObject2.getString("jikaPopup");
                                if (string != null && !TextUtils.isEmpty(string)) {
                                    WelfareInfo welfareInfo = new WelfareInfo();
                                    welfareInfo.extra_info = new PendantExtraInfo();
                                    // Source is fixed to "RMP". sourceType and sAdName are set to
                                    // empty strings rather than left null.
                                    welfareInfo.extra_info.source = "RMP";
                                    PendantExtraInfo pendantExtraInfo = welfareInfo.extra_info;
                                    String string2 = "";
                                    pendantExtraInfo.sourceType = string2;
                                    welfareInfo.extra_info.sAdName = string2;
                                    welfareInfo.type = 4;
                                    welfareInfo.viola_js_url = string;
                                    return welfareInfo;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };
                // Runs the request on the HTTP thread pool; RxHttpCallback forwards the result to
                // the emitter.
                ThreadPoolHelper.startHttpTask(formRequest, new RxHttpCallback(observableEmitter));
            }
        });
    }
}
