/*
 * Holds the settings that control how installed packages are listed, as a lazily created
 * singleton. parseConfig copies selected JSON fields into PmPrefs keys that PackageStrategyManager
 * reads: the daily test switch, the minimum list size and the strategy order.
 */
package com.tencent.reading.common.pm.strategy;

import android.text.TextUtils;

import com.tencent.reading.common.pm.PmPrefs;
import com.tencent.reading.log.UploadLogManager;

import org.json.JSONObject;

public class PmStrategyConfig {

    /**
     * Event table and property key used by PackageStrategyManager.reportResult for strategy
     * reports.
     */
    public static String REPORT_TABLE = "boss_pm_strategy";

    public static String RESULT_KEY = "pm_result";

    public static PmStrategyConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final PmStrategyConfig INSTANCE = new PmStrategyConfig();
    }

    public boolean isTestStrategyEnabled() {
        PmPrefs prefs = PmPrefs.getInstance();
        // The test stays enabled until a value other than 1 is stored.
        return prefs.getInt("KEY_TEST_STRATEGY_SWITCH", 1) == 1;
    }

    public void parseConfig(String config) {
        try {
            // Malformed JSON throws JSONException, which the outer catch logs; fields saved before
            // an exception stay saved.
            if (TextUtils.isEmpty(config)) return;
            JSONObject json = new JSONObject(config);
            if (json.has("pmStrategyTest")) {
                int on = json.optInt("pmStrategyTest");
                PmPrefs.getInstance().putInt("KEY_TEST_STRATEGY_SWITCH", on);
            }

            if (json.has("min_package_list_size")) {
                int minSize = json.optInt("min_package_list_size");
                // Values below 5 are ignored, for example 3 keeps whatever minimum was stored
                // before.
                if (minSize >= 5) {
                    PmPrefs.getInstance().putInt("KEY_MIN_PACKAGES_LIST_SIZE", minSize);
                }
            }

            if (json.has("pm_strategy_order")) {
                String order = json.optString("pm_strategy_order");
                // An empty order string keeps the previously saved order.
                if (!TextUtils.isEmpty(order)) {
                    PmPrefs.getInstance().putString("KEY_GET_INSTALLED_PACKAGES_STRATEGY_ORDER", order);
                }
            }
        } catch (Exception ex) {
            UploadLogManager.error("pm_settings", ex.getMessage(), ex);
        }
    }
}
