package com.qq.e.comm.pi;

import java.util.Map;

/**
 * Lets the host load an ad's data itself: RewardVideoAdImpl hands it the request url and params,
 * and a true return means the host answers through the callback instead of the standard request.
 */
public interface ICustomAdDataGenerator {

    boolean loadAD(String url, Map<String, String> params, LoadADCallback callback);

    interface LoadADCallback {
        void onADLoadSucc(String resp);

        void onADLoadErr(int errorCode);
    }
}
