/*
 * Fetches the invite envelope config for a clipboard invite code and parses it into
 * NewUserRedEnvelopeResponse. The code is sent as the invitecode URL parameter, and request()
 * stamps the start time before delegating. The parser installed in setupRequest turns the JSON
 * body into ret, msg and the optional shareEnvelop and invite objects.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.reading.http.UrlParam;
import com.tencent.renews.network.http.model.ResponseParser;

import io.reactivex.Observable;

import org.json.JSONObject;

public class NewUserRedEnvelopeRequest extends BaseRequest<NewUserRedEnvelopeResponse> {

    @UrlParam(paramName = "invitecode")
    private String inviteCode;

    private long requestTime;

    public NewUserRedEnvelopeRequest(String inviteCode) {
        this.inviteCode = inviteCode;
        // Installs the custom parser at construction, so each instance is ready for request()
        // without further setup.
        setupRequest();
    }

    @Override
    protected void setupRequest() {
        super.setupRequest();
        setParser(new ResponseParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                long responseTime = System.currentTimeMillis();
                long duration = responseTime - requestTime;

                NewUserRedEnvelopeResponse response = new NewUserRedEnvelopeResponse();
                JSONObject data = new JSONObject(jsonStr);
                // Every key is optional. A missing ret leaves 0, which isSuccess treats as
                // success. A key present with the wrong type makes getInt, getString or
                // getJSONObject throw, and the parse fails.
                if (data.has("ret")) {
                    response.ret = data.getInt("ret");
                }
                if (data.has("msg")) {
                    response.msg = data.getString("msg");
                }

                if (data.has("config")) {
                    JSONObject config = data.getJSONObject("config");
                    if (config.has("shareEnvelop")) {
                        response.shareEnvelop = FullScreenNewUserRedEnvelopeInfo
                                .fromJson(config.getJSONObject("shareEnvelop"));
                    }
                    if (config.has("invite")) {
                        response.invite = FullScreenNewUserRedEnvelopeInfo
                                .fromJson(config.getJSONObject("invite"));
                    }
                }
                return response;
            }
        });
    }

    @Override
    protected String getRequestPath() {
        // Appended to the CDN base URL; the query asks only for the invite field.
        return ServerUrls.cdnUrl + "g/liteConfig?fields=invite";
    }

    @Override
    public Observable<NewUserRedEnvelopeResponse> request() {
        // Set here so the parser can measure time from the start of this request.
        requestTime = System.currentTimeMillis();
        return super.request();
    }

}
