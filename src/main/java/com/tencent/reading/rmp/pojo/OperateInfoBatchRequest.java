/*
 * Builds a request that posts a GetOperateInfoReq to the KBfProxyCgi path and reads back a
 * GetOperateInfoRsp. The constructor puts the method, the module and the request, written as JSON
 * by fastjson, into bodyParams and then calls prepare. It then installs a parser that unwraps the
 * server's nested JSON envelope.
 */
package com.tencent.reading.rmp.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.http.BaseHttpRequest;
import com.tencent.renews.network.http.model.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class OperateInfoBatchRequest extends BaseHttpRequest<GetOperateInfoRsp> {
    public OperateInfoBatchRequest(GetOperateInfoReq req) {
        String reqStr = JSON.toJSONString(req);
        // Keeps a map the base class may already have built, along with any entries it holds.
        bodyParams = bodyParams == null ? new HashMap<String, String>() : bodyParams;
        bodyParams.put("method", "GetOperateInfoBatch");
        bodyParams.put("req", reqStr);
        bodyParams.put("module", "KBF.KBRmpInfoSvr.KBRmpInfoObj");
        prepare();
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String dataStr) throws Exception {
                GetOperateInfoRsp response = new GetOperateInfoRsp();
                // Input that is not a JSON object throws out of parser, because this line sits
                // outside the try.
                JSONObject jsonObject = new JSONObject(dataStr);
                // The body is used only when ecode is 0, then ret under data is 0, then an inner
                // data object holds an rsp string. That string is itself JSON, and it is parsed
                // into the response class.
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
                    // org.json throws on a missing key, so a reply without ecode, data or ret
                    // lands here and gets the empty response below.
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
