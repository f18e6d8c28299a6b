/*
 * Builds a request that posts a GetRmpInfoReq to the KBfProxyCgi path and reads back a
 * GetRmpInfoReply. The steps match OperateInfoBatchRequest, but the method and module names differ
 * and the raw reply is logged. The constructor fills bodyParams, calls prepare, and installs a
 * parser that unwraps the nested envelope.
 */
package com.tencent.reading.rmp.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.reading.log.LogUploader;
import com.tencent.renews.network.http.model.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class RmpEventRequest extends BaseHttpRequest<GetRmpInfoReply> {
    public RmpEventRequest(GetRmpInfoReq req) {
        String reqStr = JSON.toJSONString(req);
        // Keeps a map the base class may already have built, along with any entries it holds.
        bodyParams = bodyParams == null ? new HashMap<String, String>() : bodyParams;
        bodyParams.put("method", "RmpEventService");
        bodyParams.put("req", reqStr);
        bodyParams.put("module", "trpc.kb.kb_rmp_event.kb_rmp_event");
        prepare();
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String dataStr) throws Exception {
                // The full reply text is logged before any check, so a reply that fails to parse
                // is still logged.
                LogUploader.logInfo("RmpEventRequest", "rsp ->" + dataStr);
                GetRmpInfoReply response = new GetRmpInfoReply();
                // Input that is not a JSON object throws out of parser, because this line sits
                // outside the try.
                JSONObject jsonObject = new JSONObject(dataStr);
                // The body is used only when ecode is 0, then ret under data is 0, then an inner
                // data object holds an rsp string. That string is parsed again into the response
                // class.
                try {
                    if (jsonObject.getInt("ecode") == 0) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        if (jsonObject2.getInt("ret") == 0) {
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("data");
                            if (jsonObject3 != null) {
                                String content = jsonObject3.getString("rsp");
                                if (null != content) {
                                    return JSON.parseObject(content, getResponseClass());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing ecode, data or ret key makes org.json throw here, so the caller
                    // gets an empty GetRmpInfoReply.
                    e.printStackTrace();
                }
                return response;
            }
        };
    }

    @Override
    protected String getUrlPath() {
        return ApiConfig.apiHost + "KBfProxyCgi";
    }
}
