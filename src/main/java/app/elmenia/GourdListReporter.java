/*
 * Reports the list of supported plugins to the server when the interval has passed or the list has
 * changed. scheduleReport debounces calls onto a Handler; 3 seconds later reportTask builds the
 * JSON list, asks isReportDue and sends it with command 4060. Only a reply with retCode 0 stores
 * the sent list and time in preferences, which isReportDue compares against on the next run. The
 * preference switch read by isReportEnabled gates both scheduling and sending.
 */
package app.elmenia;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tmsdk.common.gourd.GourdEnv;

public class GourdListReporter {
    private static volatile GourdListReporter instance = null;
    private Handler handler = null;
    /**
     * Field 11 carries the JSON list; fields 6 and 7 carry the app version and build for the host
     * package, and field 9 the channel.
     */
    public Runnable reportTask = new Runnable() {
        @Override
        public final void run() {
            String json = buildListJson();
            // A null list (no registry entries) stops here, but "[]" from entries that are all
            // unsupported is not empty and can still be sent.
            if (TextUtils.isEmpty(json) || !isReportDue(json)) {
                return;
            }
            ReportRequest request = new ReportRequest();
            request.cmdId = 270;
            ReportItem2 item = new ReportItem2();
            Map<Integer, String> fields = new HashMap<>();
            fields.put(6, "" + PhoneInfo.getAppVersion(AppContext.getContext(), AppContext.getContext().getPackageName()));
            fields.put(7, "" + PhoneInfo.getAppBuild(AppContext.getContext(), AppContext.getContext().getPackageName()));
            fields.put(8, "" + "");
            fields.put(9, AppContext.getChannel());
            fields.put(10, "221");
            fields.put(11, "" + json);
            item.fields = fields;
            request.items = new ArrayList<>();
            request.items.add(item);
            ServiceLocator.getService(NetworkService.class)
                    .sendRequest(4060, request, null, 0, new QueryCallback() {
                        @Override
                        public final void onQueryResult(int seqNo, int retCode, int dataRetCode, JceStruct2 response) {
                            // A failed send stores nothing, so the next run sees the old list and
                            // time and tries again.
                            if (retCode != 0) {
                                return;
                            }
                            Preferences prefs = ServiceLocator.getService(ConfigStore.class).getPreferences();
                            prefs.putString(ConfigKeys.GourdReportKeys.LAST_REPORT_LIST, json);
                            prefs.putLong(ConfigKeys.GourdReportKeys.LAST_REPORT_TIME, System.currentTimeMillis());
                        }
                    });
        }
    };

    private GourdListReporter() {}

    public static GourdListReporter getInstance() {
        if (instance == null) {
            synchronized (GourdListReporter.class) {
                if (instance == null) {
                    instance = new GourdListReporter();
                }
            }
        }

        return instance;
    }

    public final void scheduleReport() {
        try {
            if (!isReportEnabled()) return;
            // Built once on the looper supplied by LooperHolder, then reused.
            if (handler == null) {
                handler = new Handler(ServiceLocator.getService(LooperHolder.class).getLooper());
            }
            // Removing the pending task first collapses repeated calls within 3 seconds into one
            // run, timed from the last call.
            handler.removeCallbacks(reportTask);
            handler.postDelayed(reportTask, 3000L);
        } catch (Throwable e) {
            Logger.logError();
        }
    }

    public static String buildListJson() {
        String json = null;
        GourdRegistry.ensureLoaded();
        List<GourdEntry> entries = GourdRegistry.getEntries(null);
        // Returns null when the registry gives null or an empty list.
        if ((entries != null) && (entries.size() != 0)) {
            JSONArray arr = new JSONArray();
            try {
                for (GourdEntry entry : entries) {
                    if (GourdEnv.isSupport(entry.pluginId)) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", entry.id);
                        obj.put("ver", entry.version);
                        obj.put("state", entry.state);
                        arr.put(obj);
                    }
                }
            } catch (Throwable unused) {
                // An exception mid-loop keeps the objects already added, so a partial list is
                // still serialized below.
                Logger.logError();
            }
            json = arr.toString();
        }

        return json;
    }

    private static boolean isReportDue(String json) {
        try {
            if (!isReportEnabled()) return false;
            Preferences prefs = ServiceLocator.getService(ConfigStore.class).getPreferences();
            long lastTime = prefs.getLong(ConfigKeys.GourdReportKeys.LAST_REPORT_TIME);
            // The interval defaults to 86400000 ms (24 hours). Example: a last send 90000000 ms
            // ago exceeds it, so a report is due even with an unchanged list. Any exception makes
            // it not due.
            long interval = prefs.getLong(ConfigKeys.GourdReportKeys.REPORT_INTERVAL, 86400000L);
            // A report is due when more than the interval has passed since the last successful
            // send, or when HashUtil.isSameHash does not match this json against the last stored list.
            return System.currentTimeMillis() - lastTime > interval || !HashUtil.isSameHash(json, prefs.getString(ConfigKeys.GourdReportKeys.LAST_REPORT_LIST));
        } catch (Throwable unused) {
            Logger.logError();
            return false;
        }
    }

    private static boolean isReportEnabled() {
        // Defaults to on, and stays on if reading the preference throws.
        boolean enabled = true;
        try {
            enabled = ServiceLocator.getService(ConfigStore.class).getPreferences()
                    .getBoolean(ConfigKeys.GourdReportKeys.REPORT_SWITCH, true);
        } catch (Throwable unused) {
            Logger.logError();
        }

        Logger.logInfo("GourdListInfo", "gourd list info report switch: " + enabled);
        return enabled;
    }
}
