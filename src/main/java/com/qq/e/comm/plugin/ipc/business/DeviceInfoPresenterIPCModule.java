/*
 * Serves device-information requests that arrive over IPC. onCall maps an action string from
 * BusinessAction to a private handler. Each handler calls the DeviceInfoApi module obtained from
 * PublicApiHelper and packs the answer into a new Bundle under a BusinessResultKey key. Every
 * handler sets result code 0 even when the underlying call failed, so callers must check for
 * missing or null values in the Bundle, not the code. Handlers that need input read the position
 * type and a FragmentLifecycleWatcher from the request Bundle using BusinessParamsKey keys. The
 * class adds no fields, so each call stands alone.
 */
package com.qq.e.comm.plugin.ipc.business;

import android.os.Bundle;
import android.util.Pair;

import com.qq.e.comm.plugin.ids.FragmentLifecycleWatcher;
import com.qq.e.comm.plugin.ipc.IPCModule;
import com.qq.e.comm.plugin.ipc.IPCResult;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;
import com.qq.e.comm.plugin.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoPresenterIPCModule extends IPCModule {
    public DeviceInfoPresenterIPCModule(String name) {
        super(name);
    }

    /**
     * An unknown action returns null, so the caller gets no IPCResult at all rather than an error
     * code. A null action throws NullPointerException, because Java cannot switch on a null
     * String.
     */
    @Override
    public IPCResult onCall(String action, Bundle params) {
        IPCResult result = null;
        switch (action) {
            case BusinessAction.ACTION_GET_DEVICE_INFO:
                result = getDeviceInfoByIPC(params);
                break;
            case BusinessAction.ACTION_GET_DEVICE_FUTURE:
                result = getDeviceInfoFutureByIPC(params);
                break;
            case BusinessAction.ACTION_GET_HASH_DEVICE_ID:
                result = getHashDeviceId(params);
                break;
            case BusinessAction.ACTION_GET_DEVICE_ID:
                result = getDeviceId(params);
                break;
            case BusinessAction.ACTION_GET_HEIGHT_WIDTH:
                result = getHeightAndWidth(params);
                break;
            case BusinessAction.ACTION_GET_CARRIER:
                result = getCarrier(params);
                break;
            case BusinessAction.ACTION_GET_IMEI:
                result = getImei(params);
                break;
            case BusinessAction.ACTION_GET_OAID:
                result = getTaidAndOaidTicket(params);
                break;
            case BusinessAction.ACTION_GET_ONLY_CACHE:
                result = getOnlyCache(params);
                break;
            case BusinessAction.ACTION_NETWORK_TYPE:
                result = getNetworkType(params);
                break;
            case BusinessAction.ACTION_BUILD_MODEL:
                result = getBuildModel(params);
                break;
            case BusinessAction.ACTION_ANDROID_ID:
                result = getAndroidId(params);
                break;
        }
        return result;
    }

    /**
     * Builds the full device-info JSON for the given position type and watcher and sends it as a
     * string. The request Bundle must not be null. A missing position type reads as 0 and a
     * missing watcher as null. On JSONException the key is still written but holds null, so
     * containsKey is true while getString returns null.
     */
    private IPCResult getDeviceInfoByIPC(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        int posType = params.getInt(BusinessParamsKey.PARAMS_KEY_POS_TYPE);
        FragmentLifecycleWatcher watcher = params.getParcelable(BusinessParamsKey.PARAMS_KEY_DEVICE_PARAMS);
        JSONObject jsonObject = null;
        try {
            jsonObject = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).get(posType, watcher);
            bundle.putString(BusinessResultKey.RESULT_KEY_GET_DEVICE_INFO, jsonObject.toString());
        } catch (JSONException e) {
            bundle.putString(BusinessResultKey.RESULT_KEY_GET_DEVICE_INFO, null);
            e.printStackTrace();
        }
        result.data = bundle;
        return result;
    }

    /**
     * Starts the future-based lookup only for its side effect. The API's return value is ignored
     * and any Throwable is swallowed. The result key always holds null, so the reply says nothing
     * about whether the lookup succeeded.
     */
    private IPCResult getDeviceInfoFutureByIPC(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        int posType = params.getInt(BusinessParamsKey.PARAMS_KEY_POS_TYPE);
        FragmentLifecycleWatcher watcher = params.getParcelable(BusinessParamsKey.PARAMS_KEY_DEVICE_PARAMS);
        try {
            PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getFuture(posType, watcher);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        bundle.putString(BusinessResultKey.RESULT_KEY_GET_FUTURE, null);
        result.data = bundle;
        return result;
    }

    /**
     * The params argument is ignored here and in the other no-input getters. The API's string is
     * stored as is, so a null from the API arrives as a null value under the key.
     */
    private IPCResult getHashDeviceId(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        bundle.putString(BusinessResultKey.RESULT_KEY_GET_HASH_DEVICE_ID,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getHashDeviceId());
        result.data = bundle;
        return result;
    }

    private IPCResult getDeviceId(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        bundle.putString(BusinessResultKey.RESULT_KEY_GET_DEVICE_ID,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getDeviceId());
        result.data = bundle;
        return result;
    }

    /**
     * When the API returns no pair, neither key is written. The reader's getInt then falls back to
     * its default, which is 0 unless the reader gives another, for both height and width.
     */
    private IPCResult getHeightAndWidth(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        Pair<Integer, Integer> p = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getHeightAndWidth();
        if(null != p){
            bundle.putInt(BusinessResultKey.RESULT_KEY_GET_HEIGHT, p.first);
            bundle.putInt(BusinessResultKey.RESULT_KEY_GET_WIDTH, p.second);
        }
        result.data = bundle;
        return result;
    }

    private IPCResult getCarrier(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        // The carrier comes back as an int, so readers must use getInt on this key, not getString.
        bundle.putInt(BusinessResultKey.RESULT_KEY_GET_CARRIER,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getCarrier());
        result.data = bundle;
        return result;
    }

    private IPCResult getImei(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        bundle.putString(BusinessResultKey.RESULT_KEY_GET_IMEI,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getImei());
        result.data = bundle;
        return result;
    }

    /**
     * Both values come from one API call. A null pair leaves both keys absent, while a pair
     * holding nulls writes both keys with null values.
     */
    private IPCResult getTaidAndOaidTicket(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        Pair<String, String> p = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getTaidAndOaidTicket();
        if(null != p) {
            bundle.putString(BusinessResultKey.RESULT_KEY_GET_TAID, p.first);
            bundle.putString(BusinessResultKey.RESULT_KEY_GET_OAID_TICKET, p.second);
        }
        result.data = bundle;
        return result;
    }

    /**
     * Asks the API for cached device info only. Unlike getDeviceInfoByIPC, the key is written only
     * when JsonUtils.isValid accepts the object. A thrown JSONException leaves jsonObject null and
     * the key absent, instead of mapped to null.
     */
    private IPCResult getOnlyCache(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        int posType = params.getInt(BusinessParamsKey.PARAMS_KEY_POS_TYPE);
        FragmentLifecycleWatcher watcher = params.getParcelable(BusinessParamsKey.PARAMS_KEY_DEVICE_PARAMS);
        JSONObject jsonObject = null;
        try {
            jsonObject = PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getOnlyCache(posType, watcher);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (JsonUtils.isValid(jsonObject)) {
            bundle.putString(BusinessResultKey.RESULT_KEY_GET_ONLY_CACHE, jsonObject.toString());
        }
        result.data = bundle;
        return result;
    }

    private IPCResult getNetworkType(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        // The network type also travels as an int, so readers must use getInt.
        bundle.putInt(BusinessResultKey.RESULT_KEY_GET_NETWORK_TYPE,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getNetWorkType());
        result.data = bundle;
        return result;
    }

    private IPCResult getBuildModel(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        bundle.putString(BusinessResultKey.RESULT_KEY_GET_BUILD_MODEL,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getBuildModel());
        result.data = bundle;
        return result;
    }

    private IPCResult getAndroidId(Bundle params) {
        IPCResult result = new IPCResult();
        result.code = 0;
        Bundle bundle = new Bundle();
        bundle.putString(BusinessResultKey.RESULT_KEY_GET_ANDROID_ID,
                PublicApiHelper.getModuleApi(PublicApi.DeviceInfoApi.class).getAndroidId());
        result.data = bundle;
        return result;
    }
}
