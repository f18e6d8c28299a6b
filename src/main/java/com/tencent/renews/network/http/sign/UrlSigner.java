package com.tencent.renews.network.http.sign;

/**
 * The signing of {@link SignHelper}, under the names some requests use.
 */
public class UrlSigner extends SignHelper {

    public static String generateRandom() {
        return generateRid();
    }
}
