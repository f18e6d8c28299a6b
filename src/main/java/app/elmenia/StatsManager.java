/*
 * Records counted actions and string events per integer id into two preference stores, and reads
 * them back as StatItem lists for reporting. Each write first passes a gate, isBlocked, driven by
 * a stored level and a JSON map of per-id expiry times that server config updates. The
 * read-modify-write then runs on a handler thread, so updates are serialized and happen after the
 * call returns. Actions are stored as "time&count[&extra];" runs and string events as
 * "time|value$" runs, one preference string per id; the get methods parse these formats back and
 * the clear methods drop them.
 */
package app.elmenia;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计器实现
 */
public final class StatsManager implements ActionReporter
{
    /**
     * Ids allowed when the level is neither 1 nor -1 and the stored expiry map has no entry for
     * the id.
     */
    private static final List<Integer> whitelist = new ArrayList<Integer>() {
        {
            add(399392);
            add(410007);
        }
    };

    static String idToString(int id) {
        return String.valueOf(id);
    }

    /**
     * Splits "t1|a$t2|b$" into Pair(t1,a) and Pair(t2,b); a piece without exactly one '|' is
     * skipped. It returns an empty list when '$' is absent or is only the first character, because
     * indexOf must be above 0.
     */
    static List splitPairs(String value) {
        List pairs = new ArrayList();
        if (value.indexOf("$") > 0){
            String[] splits = value.split("\\$");
            if (splits != null && splits.length > 0){
                for (String split : splits){
                    String[] subSplits = split.split("\\|");
                    if (subSplits != null && subSplits.length == 2){
                        String key = subSplits[0];
                        String val = subSplits[1];
                        pairs.add(new Pair(key,val));
                    }
                }
            }
        }
        return pairs;
    }

    /**
     * Each record becomes time&count, plus &extra when extra is non-zero, ended by ';'. For
     * example, time 1000 with count 1 gives "1000&1;", and with extra 5 gives "1000&1&5;".
     */
    public static String serialize(ArrayList<StatRecord> records) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < records.size(); i++) {
            buffer.append(records.get(i).time);
            buffer.append("&");
            buffer.append(records.get(i).count);
            if (records.get(i).extra != 0) {
                buffer.append("&");
                buffer.append(records.get(i).extra);
            }
            buffer.append(";");
        }

        return buffer.toString();
    }

    /**
     * Consumes one ';'-terminated segment per pass and tags each record with the given type. A
     * segment without '&' is skipped, and a stored time of 0 becomes the current time. For
     * example, "1000&1;2000&1&5;" gives (1000, count 1) and (2000, count 1, extra 5).
     */
    private static ArrayList<StatRecord> parseRecords(int type, String recordsStr) {
        ArrayList<StatRecord> ret = new ArrayList<StatRecord>();
        if (recordsStr == null) {
            return ret;
        }

        try {
            do {
                // The loop ends when no ';' remains, so any text after the last ';' is ignored.
                int pos = recordsStr.indexOf(";");
                if (pos == -1)
                    break;

                StatRecord record = new StatRecord();
                String str = recordsStr.substring(0, pos);

                if (str.indexOf("&") != -1) {
                    record.type = type;
                    record.time = Long.parseLong(str.substring(0, str.indexOf("&")));
                    if (record.time == 0) {
                        record.time = System.currentTimeMillis();
                    }
                    str = str.substring(str.indexOf("&") + 1);
                    if (str.indexOf("&") != -1) {
                        record.count = Integer.parseInt(str.substring(0, str.indexOf("&")));
                        record.extra = Integer.parseInt(str.substring(str.indexOf("&") + 1));
                    } else {
                        record.count = Integer.parseInt(str);
                    }

                    ret.add(record);
                }

                if (pos == recordsStr.length()) {
                    break;
                }

                recordsStr = recordsStr.substring(pos + 1);
            } while (true);
        } catch (Exception e) {
            // 遇到数据错误时视为数据已经结束，返回已解析的记录
        }

        return ret;
    }

    /**
     *
     * @param records 采样数据
     * @return 转换后的统计项
     */
    private static ArrayList<StatItem> toStatItems(ArrayList<StatRecord> records) {
        ArrayList<StatItem> ret = new ArrayList();
        for (StatRecord record : records) {
            if (record.count > 0) {
                StatItem item = new StatItem();
                item.type = record.type;
                item.time = (int) (record.time / 1000);
                item.count = record.count;
                if (record.extra != 0) {
                    item.intValues = new ArrayList<Integer>();
                    item.intValues.add(record.extra);
                }

                ret.add(item);
            }
        }

        return ret;
    }

    /**
     * Each key is parsed as the id, and each "time|value" pair under it becomes one item with time
     * in seconds and the value as its single string. Values without '$' past the first character
     * are skipped. A non-numeric key or time ends processing of that key through the catch,
     * keeping items already added.
     */
    private static ArrayList<StatItem> readStringStats(Preferences prefs) {
        ArrayList<StatItem> ret = new ArrayList<StatItem>();
        Map<String, ?> allContent = prefs.getAll();
        if (allContent != null) {
            for (Map.Entry<String, ?> entry:allContent.entrySet()){
                try {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value == null || !(value instanceof String)) {
                        continue;
                    }
                    if (((String)value).indexOf("$") <= 0){
                        continue;
                    }
                    int id = Integer.valueOf(key);
                    String[] splits = ((String)value).split("\\$");
                    if (splits == null || splits.length <= 0){
                        continue;
                    }
                    for (String split : splits){
                        String[] subSplits = split.split("\\|");
                        if (subSplits != null && subSplits.length == 2){
                            long time = Long.valueOf(subSplits[0]);
                            String arg = subSplits[1];
                            StatItem item = new StatItem();
                            item.type = id;
                            item.time = (int) (time / 1000);
                            item.stringValues = new ArrayList<String>();
                            item.stringValues.add(arg);
                            ret.add(item);
                        }
                    }
                } catch (Exception e){
                    continue;
                }
            }
        }
        return ret;
    }

    /**
     * Level 1 allows every id and level -1 blocks every id. Any other level consults VALID_TIMES,
     * a JSON object mapping id strings to expiry times in milliseconds. An id absent from it, or
     * unreadable JSON, falls back to the whitelist. A present id is allowed only while its time is
     * in the future. Otherwise it is denied, and unless its time is -1 its key is removed before
     * the map is written back. For example, {"7":T} with T already past denies 7 and drops the
     * key.
     */
    private static boolean isAllowed(int type) {
        ConfigAccess.load();
        int level = ConfigAccess.readInt(ConfigKeys.Keys.LEVEL);
        if (level == 1) {
            return true;
        } else if (level == -1) {
            return false;
        }

        try {
            boolean flag = false;
            long time = Long.MIN_VALUE;

            ConfigAccess.load();
            String timesStr = ConfigAccess.readString(ConfigKeys.Keys.VALID_TIMES);
            JSONObject object = null;
            if (!TextUtils.isEmpty(timesStr)) {
                try {
                    object = new JSONObject(timesStr);
                    flag = object.has(String.valueOf(type));
                } catch (Throwable ignored) {
                    flag = false;
                    Logger.logError();
                }
            }

            if (!flag) {
                return whitelist.contains(type);
            }

            // A present but non-numeric value reads as Long.MIN_VALUE, so it counts as expired and
            // is removed.
            time = object.optLong(String.valueOf(type), Long.MIN_VALUE);
            if (time > System.currentTimeMillis()) {
                return true;
            }

            if (time != -1) {
                object.remove(String.valueOf(type));
            }

            ConfigAccess.load();
            ConfigAccess.writeString(ConfigKeys.Keys.VALID_TIMES, object.toString());
        } catch (Throwable e) {
            Logger.logError();
            return false;
        }

        return false;
    }

    private static boolean isBlocked(int type) {
        return !isAllowed(type);
    }

    /**
     * Returns null for a null store. Otherwise every string value is parsed with its integer key
     * as type, and all records are converted together. Keys that are not integers are skipped.
     */
    private static ArrayList<StatItem> readActionStats(Preferences prefs) {
        if (prefs == null) {
            return null;
        }

        Map<String, ?> allContent = null;
        ArrayList<StatRecord> records = new ArrayList<StatRecord>();
        try {
            allContent = prefs.getAll();
        } catch (Exception e) {
        }
        if (allContent != null) {
            for (Map.Entry<String, ?> entry : allContent.entrySet()) {
                try {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        int id = Integer.valueOf(key);
                        records.addAll(parseRecords(id, (String) value));
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }

        return toStatItems(records);
    }

    /**
     * Both stores are fetched by name on every call rather than cached.
     */
    private static Preferences stringStore() {
        return ServiceLocator.get(ConfigStore.class).getPreferences("stringStats");
    }

    private static Preferences actionStore() {
        return ServiceLocator.get(ConfigStore.class).getPreferences("actionStats");
    }

    /**
     * Created lazily on the looper from LooperHolder. If that fails, the post is dropped and the
     * next post tries again.
     */
    private Handler handler = null;

    private void postToHandler(final Runnable r) {
        if (handler == null) {
            try {
                handler = new Handler(ServiceLocator.get(LooperHolder.class).getLooper());
            } catch (Throwable ignored) {
            }
        }

        if (handler == null) {
            return;
        }
        handler.post(r);
    }

    /**
     * The gate is checked on the caller's thread, and the update runs later on the handler. If a
     * pair with the same value exists, its time is replaced with now; otherwise a new pair is
     * appended. For example, stored "100|a$" with event "a" at time 200 becomes "200|a$", while
     * event "b" gives "100|a$200|b$". A result over 16*1024 characters leaves the stored value as
     * it was.
     */
    private void appendStringTo(final Preferences prefs, final int id, final String event) {
        if (isBlocked(id)) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    if (event == null || event.length() <= 0){
                        return;
                    }

                    String key = idToString(id);
                    String eventData = prefs.getString(key, null);
                    boolean isAddLast = true;
                    long time = System.currentTimeMillis();
                    String timeStr = String.valueOf(time);
                    if (!TextUtils.isEmpty(eventData)){
                        List pairs = splitPairs(eventData);
                        for (Object tmpPair : pairs){
                            Pair pair = (Pair)tmpPair;
                            Object secondObj = pair.second;
                            if (((String)secondObj).equals(event)) {
                                //key是time
                                Object firstObj = pair.first;
                                String tmpPairStr = (String) firstObj + "|" + (String) secondObj + "$";
                                String replacePariStr = timeStr + "|" + event + "$";
                                // String.replace swaps every occurrence of that exact pair text.
                                eventData = eventData.replace(tmpPairStr, replacePariStr);
                                isAddLast = false;
                                break;
                            }
                        }
                        //not found, append at the end
                        if (isAddLast){
                            eventData = eventData + timeStr + "|" + event + "$";
                        }
                    } else {
                        eventData = timeStr + "|" + event + "$";
                    }
                    if (eventData.length() > 16 * 1024)		//数据超过上限直接丢弃
                    {
                        return;
                    }
                    prefs.putString(key, eventData);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Removes the first pair whose value equals event and writes back only if one was found; for
     * example, "100|a$200|b$" minus "a" becomes "200|b$". Empty events and empty stored strings
     * change nothing.
     */
    private void removeStringFrom(final Preferences prefs, final int id,
                                  final String event) {
        if (isBlocked(id)) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                try {
                    if (event == null || event.length() <= 0){
                        return;
                    }

                    String key = idToString(id);
                    String eventData = prefs.getString(key, null);
                    boolean isReplaced = false;
                    if (!TextUtils.isEmpty(eventData)){
                        List pairs = splitPairs(eventData);
                        for (Object tmpPair : pairs){
                            Pair pair = (Pair)tmpPair;
                            Object secondObj = pair.second;
                            if (((String)secondObj).equals(event)) {
                                Object firstObj = pair.first;
                                String tmpPairStr = (String) firstObj + "|" + (String) secondObj + "$";
                                eventData = eventData.replace(tmpPairStr, "");
                                isReplaced = true;
                                break;
                            }
                        }
                        if (isReplaced){
                            prefs.putString(key, eventData);
                        }
                    } else {
                        return;
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Appends one record with count 1 and the given extra to the id's string. For example,
     * "1000&1;" plus extra 0 at time 2000 becomes "1000&1;2000&1;". The 8*1024 check applies to
     * the stored value before the new record is added.
     */
    private void appendActionRecord(final int type, final int extra) {
        if (isBlocked(type)) {
            return;
        }

        postToHandler(new Runnable() {
			@Override
            public void run() {
                try {
                    String key = idToString(type);
                    long time = System.currentTimeMillis();
                    String eventData = actionStore().getString(key, null);
                    if (eventData != null && eventData.length () > 8 * 1024)		//数据超过上限直接丢弃
                    {
                        return;
                    }

                    ArrayList<StatRecord> records = new ArrayList<StatRecord>();
                    StatRecord record = new StatRecord();
                    record.type = type;
                    record.time = time;
                    record.count = 1;
                    record.extra = extra;
                    records.add(record);
                    String newRecord = StatsManager.serialize(records);
                    if (newRecord != null) {
                        StringBuilder builder = new StringBuilder();
                        if (eventData != null) {
                            builder.append(eventData);
                        }
                        builder.append(newRecord);
                        actionStore().putString(key, builder.toString());
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    @Override
    public int getReportLevel() {
        ConfigAccess.load();
        int level = ConfigAccess.readInt(ConfigKeys.Keys.LEVEL);
        return level;
    }

    @Override
    public void setReportLevel(int level) {
        ConfigAccess.load();
        ConfigAccess.writeInt(ConfigKeys.Keys.LEVEL, level);
        if (level == -1) {
            ConfigAccess.load();
            ConfigAccess.writeString(ConfigKeys.Keys.VALID_TIMES, null);
        }
    }

    @Override
    public void applyServerConfig(List<String> events) {
        if (events == null || events.size() == 0) {
            return;
        }
        try {
            String levelStr = events.get(0);
            try {
                setReportLevel(Integer.parseInt(levelStr));
            } catch (Throwable th) {
                Logger.logError();
            }

            if (events.size() == 1) {
                return;
            }

            Map<Integer, Long> validTimes = new HashMap<>();
            for (int i = 1; i < events.size(); i++) {
                try {
                    JSONObject object = new JSONObject(events.get(i));
                    JSONArray eids = object.getJSONArray("emids");
                    long validTime = object.getLong("validTime");
                    for (int j=0; j<eids.length(); j++) {
                        validTimes.put(eids.getInt(j), validTime);
                    }

                } catch (Throwable error) {
                    Logger.logError();
                }
            }
            saveValidTimes(validTimes);

        } catch (Throwable e) {
            Logger.logError();
        }
    }

    @Override
    public void saveValidTimes(Map<Integer, Long> validTimes) {
        try {
            ConfigAccess.load();
            String timesStr = ConfigAccess.readString(ConfigKeys.Keys.VALID_TIMES);
            JSONObject object = null;
            if (!TextUtils.isEmpty(timesStr)) {
                try {
                    object = new JSONObject(timesStr);
                } catch (Throwable th) {
                    Logger.logError();
                }
            }
            if (object == null) {
                object = new JSONObject();
            }

            for (Map.Entry<Integer, Long> entry : validTimes.entrySet()) {
                object.put("" + entry.getKey(), entry.getValue());
            }

            ConfigAccess.load();
            ConfigAccess.writeString(ConfigKeys.Keys.VALID_TIMES, object.toString());
        } catch (Throwable e) {
            Logger.logError();
        }
    }

    @Override
    public void recordAction(int type) {
        // Extra 0 makes serialize leave out the extra field.
        appendActionRecord(type, 0);
    }

    @Override
    public void recordActionValue(int type, int value) {
        appendActionRecord(type, value);
    }

    @Override
    public ArrayList<StatItem> getActionStats() {
        return readActionStats(actionStore());
    }

    @Override
    public void clearActionStats() {
        actionStore().clear();
    }

    @Override
    public void clearAction(int type) {
        String key = String.valueOf(type);
        actionStore().remove(key);
    }

    @Override
    public void recordString(int id) {
        appendStringRecord(id, "1");
    }

    @Override
    public void appendStringRecord(int id, String event) {
        appendStringTo(stringStore(), id, event);
    }

    @Override
    public void removeString(int id) {
        removeStringRecord(id, "1");
    }

    @Override
    public void removeStringRecord(int id, String event) {
        removeStringFrom(stringStore(), id, event);
    }

    @Override
    public void clearString(int id) {
        String key = String.valueOf(id);
        stringStore().remove(key);
    }

    @Override
    public ArrayList<StatItem> getStringStats() {
        return readStringStats(stringStore());
    }

    @Override
    public void clearStringStats() {
        stringStore().clear();
    }

    /**
     * Unlike appendStringRecord, this always appends a new time|value pair, even when the value is
     * already stored. Empty values are ignored, and a result over 16*1024 characters is not saved.
     */
    @Override
    public void recordStringValue(final int id, final String value) {
        if (isBlocked(id)) {
            return;
        }

        try {
            final Preferences prefs = stringStore();
            if (isBlocked(id)) {
                return;
            }

            postToHandler(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (value == null || value.length() <= 0){
                            return;
                        }
                        String key = idToString(id);
                        String eventData = prefs.getString(key, null);
                        if (eventData == null || false) {
                            eventData = "";
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(eventData);
                        builder.append(System.currentTimeMillis());
                        builder.append("|");
                        builder.append(value);
                        builder.append("$");
                        if (builder.length() > 16 * 1024)		//数据超过上限直接丢弃
                        {
                            return;
                        }

                        prefs.putString(key, builder.toString());
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
        }
    }
}
