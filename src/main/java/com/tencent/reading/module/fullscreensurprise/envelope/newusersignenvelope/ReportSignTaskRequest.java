/*
 * Reports the sign task to the cdnUrl path "g/reportSignTask" and parses the JSON body into a
 * SignTaskResponse. The constructor calls setupRequest, so the parser is in place before request
 * is called.
 */
package com.tencent.reading.module.fullscreensurprise.envelope.newusersignenvelope;

import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.renews.network.http.model.ResponseParser;

import org.json.JSONObject;

/**
 * 上报签到任务
 */
public class ReportSignTaskRequest extends BaseRequest<SignTaskResponse> {

    public ReportSignTaskRequest() {
        setupRequest();
    }

    @Override
    protected void setupRequest() {
        super.setupRequest();
        setParser(new ResponseParser() {
            @Override
            public Object parser(String jsonStr) throws Exception {
                SignTaskResponse response = new SignTaskResponse();
                JSONObject jsonObj = new JSONObject(jsonStr);
                // A missing "ret" leaves it at 0, which counts as success; a body of {} parses as
                // a successful response with a null msg.
                if (jsonObj.has("ret")) response.ret = jsonObj.getInt("ret");
                String msg = "";

                // msg stays null when the key is absent; the dialog then shows its default failure
                // text.
                if (jsonObj.has("msg")) {
                    msg = jsonObj.getString("msg");
                    response.msg = msg;
                }

                return response;
            }
        });
    }

    @Override
    protected String getRequestPath() {
        return ServerUrls.cdnUrl + "g/reportSignTask";
    }

}
