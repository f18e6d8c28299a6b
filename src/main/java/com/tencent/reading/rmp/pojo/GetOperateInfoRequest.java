/*
 * Builds a POST-style request whose body params carry the GetOperateInfoReq as fastjson text plus
 * fixed method and module names, sent to the CDN proxy path. Its parser walks the reply envelope:
 * ecode 0, then data.ret 0, then data.data.rsp, whose string is parsed into the data class. A
 * failure inside that walk leaves an empty GetOperateInfoRsp as the result.
 */
package com.tencent.reading.rmp.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.api.ServerUrls;
import com.tencent.reading.http.BaseRequest;
import com.tencent.renews.network.http.model.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetOperateInfoRequest extends BaseRequest<GetOperateInfoRsp> {

    public GetOperateInfoRequest(GetOperateInfoReq req) {
        String s = JSON.toJSONString(req);
        Map<String, String> map;
        // Existing body params are reused so entries added earlier are kept; only a null map is
        // replaced by a new one.
        if (this.getBodyParams() == null) {
            map = new HashMap();
        } else {
            map = this.getBodyParams();
        }

        map.put("method", "GetOperateInfoBatch");
        map.put("req", s);
        map.put("module", "KBF.KBRmpInfoSvr.KBRmpInfoObj");
        this.setBodyParams(map);
        this.setupRequest();
        this.setParser(new ResponseParser() {
            public Object parser(String responseString) throws Exception {
                GetOperateInfoRsp result = new GetOperateInfoRsp();
                // Built outside the try, so a response that is not valid JSON makes parser throw
                // instead of returning an empty result.
                JSONObject json = new JSONObject(responseString);
                try {
                    // Example: {"ecode":0,"data":{"ret":0,"data":{"rsp":"{...}"}}} yields the
                    // parsed rsp; an ecode of 1 or a missing key returns the empty result.
                    if (json.getInt("ecode") == 0) {
                        JSONObject data = json.getJSONObject("data");
                        if (data.getInt("ret") == 0) {
                            JSONObject dataData = data.getJSONObject("data");
                            if (dataData != null) {
                                String rspString = dataData.getString("rsp");
                                if (rspString != null) {
                                    result = JSON.parseObject(rspString, GetOperateInfoRequest.this.getDataClass());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }
        });
    }

    protected String getRequestPath() {
        // The path is appended to the CDN base URL held in ServerUrls.
        return ServerUrls.cdnUrl + "KBfProxyCgi";
    }


}
