/*
 * Turns a raw response string into a VideoCompiationResponse by walking a nested envelope: the
 * top-level ecode, then data.ret, then the rsp string inside data.data, which holds the real JSON
 * and is parsed with fastjson. A nonzero code at either level raises an exception that names it.
 */
package com.tencent.reading.kkvideo.detail.small.compiation.model;

import com.alibaba.fastjson.JSON;
import com.tencent.renews.network.http.model.ResponseParser;

import org.json.JSONObject;

public class VideoCompiationResponseParser implements ResponseParser {
    @Override
    public Object parser(String str) throws Exception {
        JSONObject originData = new JSONObject(str);
        VideoCompiationResponse response = new VideoCompiationResponse();
        try {
            // A missing key or a wrong type throws into the catch, which passes the exception on to
            // the caller.
            int ecode = originData.getInt("ecode");
            // For example, ecode 3 throws "ecode 3", and ecode 0 with ret 1 throws "ret 1".
            if (ecode == 0) {
                JSONObject data = originData.getJSONObject("data");
                int ret = data.getInt("ret");
                if (ret == 0) {
                    JSONObject temp = data.getJSONObject("data");
                    if (temp != null) {
                        String realJson = temp.getString("rsp");
                        if (realJson != null) {
                            // fastjson maps the rsp JSON onto VideoCompiationResponse fields by
                            // name, replacing the empty default response.
                            response = JSON.parseObject(realJson, VideoCompiationResponse.class);
                        }
                    }
                } else {
                    throw new Exception("ret " + ret);
                }
            } else {
                throw new Exception("ecode " + ecode);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
