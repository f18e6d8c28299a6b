package com.tencent.oma.push.guid;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The text form of the guid request and answer bodies: UTF-8 JSON in Base64.
 */
class PayloadCodec {

    static String encode(String json) throws UnsupportedEncodingException {
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    static String decode(String body) throws UnsupportedEncodingException {
        return new String(Base64.decode(body, Base64.NO_WRAP), "UTF-8");
    }
}
