/*
 * Builds a "vid:<vid>[<ts>];guid:<guid>" string, encrypts it with the stored private key through
 * KeyCipher, and returns it Base64-encoded behind a "++01" prefix.
 */
package com.selvarel;

import android.util.Log;

import com.tencent.common.utils.Base64;

import java.security.PrivateKey;

/**
 * Used for 41 encryption.
 */

public class TokenEncryptor{
    private static String privateKey="YOUR_PRIVATE_KEY_BASE64";

    /*ids format : vid:<vid>[<timestamp>];guid:<guid>*/
    public static String encryptIds(String vid, long ts, String guid){
        // Any failure, including key loading, is logged and gives back the empty string, so
        // callers must check for "" rather than catch.
        String ret = "";
        try {
        String text = "vid:" + vid + "[" + Long.toString(ts) + "]" + ";" + "guid:" + guid;
        PrivateKey privKey = KeyCipher.loadPrivateKey(privateKey);
        byte[] encrypted = KeyCipher.encrypt(text.getBytes(), privKey);

        String version = "01";
        ret = "++" + version + Base64.encode(encrypted);
        }catch(Throwable e){
        Log.i("CKey41Facade", "41 err");
        e.printStackTrace();
        }
        return ret;
    }
}
