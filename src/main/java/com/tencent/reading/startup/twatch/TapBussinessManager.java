/*
 * Reads a red-dot configuration JSON from an Intent's "useraction" extra and keeps its type, count
 * and profile id in the singleton's fields. It applies the configuration by type: type 0 sets a
 * launcher badge count through BadgerController, and type 1 updates or shows the app icon through
 * AppIconController. handleTAPBusiness drives the sequence: handleUserAction parses and applies
 * the config once, then showRedDot applies the stored fields again and logs the outcome.
 * showRedDot uses whatever the most recent parse stored.
 */
package com.tencent.reading.startup.twatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.EventMessage;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.reading.push.badger.BadgeManager;

import org.json.JSONObject;

public class TapBussinessManager {
    private static TapBussinessManager instance;

    /**
     * type 0 means badge, 1 means icon, and any other value is logged as unsupported; all three
     * fields start as 0, null and 0.
     */
    int type;
    String profileId;
    int num;

    TapBussinessManager() {
    }

    /**
     * The instance is created at most once, under the class lock; later calls return the stored
     * object without locking.
     */
    public static TapBussinessManager getInstance() {
        if (instance == null) {
            synchronized (TapBussinessManager.class) {
                if (instance == null) {
                    instance = new TapBussinessManager();
                }
            }
        }

        return instance;
    }

    public void handleTAPBusiness(EventMessage msg) {
        LogUtils.d("RedDotManager", "handleTAPBusiness");

        Intent intent = null;

        if (msg != null) {
            if (msg.arg instanceof Intent) {
                intent = (Intent) msg.arg;
            }
        }

        // showRedDot runs whenever the extra was non-empty, even if parsing failed. In that case
        // it uses earlier values or the defaults, and with the defaults type 0 calls setBadge(0,
        // null).
        if (intent != null && handleUserAction(intent)) {

            showRedDot();
        }
    }


    /**
     * Turns a type into a label for log lines; any value other than 0 or 1 gives "unknown".
     */
    String typeName(int rType) {
        String name = "unknown";

        switch (rType) {
            case 0: {
                name = "桌面红点";
            }
            break;
            case 1: {
                name = "动态换图";
            }
            break;
        }

        return name;
    }

    /**
     * 根据配置实现展示icon
     */
    void showRedDot() {
        String rPlanMsg = "type:" + typeName(type) + " num:" + num;

        OperationLogger.log("TAP", "Bussiness", "展示红点", rPlanMsg, "rroe");

        String rResult;
        boolean rSuccess = false;
        if (type == 0) {
            rSuccess = BadgerController.getInstance().setBadge(num, profileId);

            rPlanMsg = "type:" + typeName(type) + " num:" + num;
            if (rSuccess) {
                rResult = "展示成功";
            } else {
                rResult = "展示失败，系统不支持桌面红点";
            }

        } else if (type == 1) {
            // Type 1 clears the numeric badge to 0 before showing the icon.
            BadgeManager.setBadgeCount(ContextHolder.getAppContext(), 0);
            rSuccess = AppIconController.getInstance().showIcon(num, profileId);

            rPlanMsg = "type:" + typeName(type) + " num:" + num;

            if (rSuccess) {
                rResult = "假红点展示成功";
            } else {
                rResult = "假红点展示失败";
            }

        } else {
            rPlanMsg = "type:" + typeName(type) + " num:" + num;

            rResult = "不支持类型";
        }

        OperationLogger.log("TAP", "Bussiness", rResult, rPlanMsg, "rroe");

    }

    /**
     * 解析配置
     */
    void parseRedDotConfig(String redDotconfig) {
        LogUtils.d("RedDotManager", "parseRedDotConfig:" + redDotconfig);
        OperationLogger.log("TAP", "Bussiness", "解析红点配置", "config:" + redDotconfig, "rroe");

        try {
            if (!TextUtils.isEmpty(redDotconfig)) {
                JSONObject root = new JSONObject(redDotconfig);

                JSONObject redconfig = root.optJSONObject("red_dot");
                if (redconfig != null) {
                    LogUtils.d("RedDotManager", "parseRedDotConfig:" + redconfig);
                    // Missing keys fall back to type 0, num 0 and profileId null. For example,
                    // {"red_dot":{"type":1,"num":5,"profileId":"p"}} leads to updateIcon("5","p").
                    type = redconfig.optInt("type", 0);
                    num = redconfig.optInt("num", 0);
                    profileId = redconfig.optString("profileId", null);

                    if (type == 0) {
                        BadgerController.getInstance().setBadge(num, profileId);

                    } else if (type == 1) {
                        AppIconController.getInstance().updateIcon(num + "", profileId);

                    }

                } else {
                    OperationLogger.log("TAP", "Bussiness", "解析配置失败", "", "rroe");
                }
            }
        } catch (Exception e) {

            OperationLogger.log("TAP", "Bussiness", "解析配置失败", e + "", "rroe");
            e.printStackTrace();

        }
    }

    boolean handleUserAction(Intent intent) {
        if (intent == null) {
            return false;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Returns true for any non-empty extra, whether or not the parse succeeded.
            String action = bundle.getString("useraction", "");
            if (!TextUtils.isEmpty(action)) {
                parseRedDotConfig(action);

                return true;
            }
        }

        return false;
    }
}
