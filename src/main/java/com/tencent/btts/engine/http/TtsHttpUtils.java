package com.tencent.btts.engine.http;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The online engine's request body and its signature, and reading the answer. The speaker and
 * speed that setParam and setSpeaker choose go into every body.
 */
class TtsHttpUtils {
    static String speaker;
    static int speed = 50;

    static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }

    /**
     * The body names the session (none on the first post) and the chunk asked for, as the answer
     * names its session under header.session.
     */
    static JSONObject buildBody(String text, String sessionId, int chunkId) throws JSONException {
        JSONObject session = new JSONObject();
        if (sessionId != null) {
            session.put("session_id", sessionId);
        }
        session.put("chunk_id", chunkId);
        JSONObject header = new JSONObject();
        header.put("session", session);
        JSONObject payload = new JSONObject();
        payload.put("text", text);
        if (speaker != null) {
            payload.put("speaker", speaker);
        }
        payload.put("speed", speed);
        JSONObject body = new JSONObject();
        body.put("header", header);
        body.put("payload", payload);
        return body;
    }

    /**
     * The app key and the body's HMAC-SHA256 under the app secret, Base64.
     */
    static String sign(JSONObject body, String appKey, String appSecret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes("utf-8"), "HmacSHA256"));
        byte[] digest = mac.doFinal(body.toString().getBytes("utf-8"));
        return appKey + ":" + Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
