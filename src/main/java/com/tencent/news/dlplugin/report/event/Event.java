/*
 * Builds one report event and turns it into a positional JSON array. The constructor takes the
 * caller's map, adds common app and device properties to it, and fixes a key order in
 * mSortedEventParams. toJsonArrayStr then emits one value per ordered key, so each value is
 * identified by its index, not its name. Keys the caller adds outside that ordered list are not
 * emitted.
 */
package com.tencent.news.dlplugin.report.event;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.news.dlplugin.report.network.AppUtils;
import com.tencent.news.dlplugin.report.network.NetStatusReceiver;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class Event {
    /**
     * Sent as the bossId of every stored event when EventService builds the upload body.
     */
    public static final int BOSS_ID = 8396;
    private HashMap<String, String> mEventParams;
    private LinkedHashMap<String, String> mSortedEventParams;
    // 上报参数

    public static final String KEY_BOSS_ID = "bossId";
    /**
     * Top-level key of the upload body. Its array holds one object per stored event, each with
     * bossId and bossMsg.
     */
    public static final String KEY_BOSS_MSG_LIST = "bossMsgList";
    public static final String KEY_BOSS_MSG = "bossMsg";

    public static final String key_appversion = "appversion"; // 当前App的version name
    public static final String key_store = "store"; // 渠道
    public static final String key_sdkint = "sdkint"; // android sdk
    public static final String key_devid = "devid"; // 设备id
    public static final String key_uid = "uid";//安卓id
    public static final String key_hw = "hw";//硬件信息
    public static final String key_model = "model";//手机型号
    public static final String key_targetsdk = "targetsdk";//targetSdkVersion
    public static final String key_networktype = "networktype";//网络类型
    public static final String key_pluginName = "plugin_name";//插件名称
    public static final String key_event = "event";//事件类型
    public static final String key_target = "target";//操作对象
    public static final String key_lib_version = "lib_version";
    public static final String key_t_version = "t_version";
    public static final String key_p_version = "p_version";
    public static final String key_trace = "trace";//堆栈
    public static final String key_appid = "appid";//包名
    public static final String key_error_code = "error_code";//错误码

    /**
     * The caller's map is used as is, so the public properties below are written into it,
     * replacing any caller values under the same keys. The values are read at construction time,
     * so the network type reflects when the event was created, not when it is stored.
     */
    Event(Context context, HashMap<String, String> params) {
        mEventParams = params;
        if (mEventParams == null) {
            mEventParams = new HashMap<String, String>();
        }
        insertPublicProperties(context, mEventParams);

        // Insertion order here is the array index in toJsonArrayStr: appversion is index 0,
        // plugin_name 9, event 10 and error_code 17. Every array therefore has 18 elements, and
        // adding, removing or reordering a put shifts every later position.
        mSortedEventParams = new LinkedHashMap<String, String>();
        mSortedEventParams.put(key_appversion, "");
        mSortedEventParams.put(key_store, "");
        mSortedEventParams.put(key_sdkint, "");
        mSortedEventParams.put(key_devid, "");
        mSortedEventParams.put(key_uid, "");
        mSortedEventParams.put(key_hw, "");
        mSortedEventParams.put(key_model, "");
        mSortedEventParams.put(key_targetsdk, "");
        mSortedEventParams.put(key_networktype, "");
        mSortedEventParams.put(key_pluginName, "");
        mSortedEventParams.put(key_event, "");
        mSortedEventParams.put(key_target, "");
        mSortedEventParams.put(key_lib_version, "");
        mSortedEventParams.put(key_t_version, "");
        mSortedEventParams.put(key_p_version, "");
        mSortedEventParams.put(key_trace, "");
        mSortedEventParams.put(key_appid, "");
        mSortedEventParams.put(key_error_code, "");
    }

    /**
     * 插入必须的属性项
     */
    private HashMap<String, String> insertPublicProperties(Context context, HashMap<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<String, String>();
        }

        properties.put(key_appversion, AppUtils.getVersionName(context));
        properties.put(key_store, AppUtils.getChannel(context));
        properties.put(key_sdkint, String.valueOf(AppUtils.getSystemSDK()));
        properties.put(key_devid, AppUtils.getDevId(context));
        properties.put(key_uid, AppUtils.getAndroidID(context));
        properties.put(key_hw, AppUtils.getHardWareInfo());
        properties.put(key_model, Build.MODEL);
        properties.put(key_targetsdk, String.valueOf(AppUtils.getTargetSdkVersion(context)));
        properties.put(key_networktype, NetStatusReceiver.getNetworkType());
        // The package name of the given context, stored under the appid key.
        properties.put(key_appid, context.getPackageName());
        return properties;
    }

    @Override
    public String toString() {
        return "Event{" +
                ", mEventParams=" + mEventParams +
                '}';
    }

    String toJsonArrayStr() {
        if (mEventParams == null || mEventParams.size() == 0 ||
                mSortedEventParams == null || mSortedEventParams.size() == 0) {
            return null;
        }

        JSONArray jsonArr = new JSONArray();
        for (String key : mSortedEventParams.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = "";
            // 获取值
            if (mEventParams.get(key) == null) {
                value = "";
            } else {
                value = mEventParams.get(key);
            }
            // 存入新的集合
            mSortedEventParams.put(key, value);
            // 存入Json数组
            jsonArr.put(value);
        }

        return jsonArr.toString();
    }
}
