package com.tencent.turingfd.sdk.base;

import android.content.Context;

/**
 * Stand-in for the Turing device-id SDK (TAID): fetches the ids. With no id service to ask, a
 * fetch made after {@link bj} has been initialised and allowed gives {@link ak#NO_SERVICE}.
 */
public final class bi {
    private static volatile ak last;

    private bi() {
    }

    /** The result of the last fetch, or null before any. */
    public static ak ʼ(Context context) {
        return last;
    }

    /** Fetches now; null when the SDK is not initialised or not allowed. */
    public static ak ʻ(Context context) {
        bj config = bj.current;
        if (config == null || (config.permission != null && !config.permission.ʻ())) {
            return null;
        }
        last = new ak(ak.NO_SERVICE, "", "", "");
        return last;
    }

    /** Fetches and hands the result to the callback. */
    public static void ʻ(Context context, al callback) {
        ak info = ʻ(context);
        if (callback != null) {
            callback.ʻ(info);
        }
    }
}
