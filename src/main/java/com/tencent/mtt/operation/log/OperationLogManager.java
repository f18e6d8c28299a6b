/*
 * Buffers operation records in memory, appends them to one file per category in a debug directory,
 * and prunes those files. log() builds a record and posts it to a static handler whose callback is
 * the singleton. Message 1 groups the record into pendingLogs by category, then by key, and
 * schedules message 2. Message 2 swaps that map out and passes it to a worker handler on a
 * separate looper. The worker appends each category with message 3, then message 4 reloads, trims
 * and rewrites the files of categories that got a flagged record or were not pruned for 24 hours.
 * Logging stays off unless a one-time check queued at class load turns the preference flag on.
 */
package com.tencent.mtt.operation.log;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.Md5Utils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.reading.system.injector.WifiNetworks;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;

/**
 * Implements Handler.Callback so that messages 1, 2 and 5 of the static handler run on the
 * singleton, and pendingLogs is filled and swapped on that handler's looper.
 */
public class OperationLogManager implements Handler.Callback {

    // 同一时间戳排序用
    static AtomicLong sequenceCounter = new AtomicLong(0);

    //三层HashMap，第一层是业务，第二层是每个业务下面不同的key，第三层是每个key下面的log值。
    HashMap<String, HashMap<String, ArrayList<OperationRecord>>> pendingLogs = new HashMap<String, HashMap<String, ArrayList<OperationRecord>>>();

    //用于自处理消息队列
    static Handler handler;

    //用于写文件、移除过期log
    Handler workerHandler;

    private static OperationLogManager instance;
    static {
        // The static block runs at class load, so the first touch of the class builds the
        // singleton, binds the handler to the short-running looper and queues message 5, the
        // one-time check that may turn logging on.
        handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(),getInstance());
        handler.sendEmptyMessage(5);
    }
    private OperationLogManager() {
    }

    /**
     * Returns the single instance shared by the static handler and every caller; it is created
     * inside the class lock when the first check finds it missing.
     */
    public static OperationLogManager getInstance() {
        if(instance == null){
            synchronized (OperationLogManager.class){
                if(instance == null){
                    instance = new OperationLogManager();
                }
            }
        }
        return instance;
    }

    /******* static method ********/

    public static File getLogDir() {
        // Every log file lives in the "debuginfo" directory under the app data directory, and
        // createDir is called again on each use.
        return FileUtilsF.createDir(FileUtilsF.getDataDir(), "debuginfo");
    }

    /**
     * The file name is a fixed prefix plus the MD5 of the category, so the category cannot be read
     * back from the name; loadAllLogs and deleteLogFile recover it from the file contents instead.
     */
    public static String getFileName(String category) {
        return "0X9527V1X0" + Md5Utils.getMD5(category);
    }

    // 读取日志文件，按 key 分组存入 logs，返回文件中记录的业务名
    private static String readLogFile(String fileName, HashMap<String, ArrayList<OperationRecord>> logs) throws IOException {
        // A missing file returns an empty category and leaves logs untouched.
        File logFile = new File(getLogDir(), fileName);
        if (!logFile.exists()) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new FileReader(logFile));
        OperationRecord record;
        String line;
        String category = "";
        try {
            line = reader.readLine();
            while (line != null) {
                record = new OperationRecord();
                // Each line is one JSON record. A line that fails to parse is skipped, and the
                // finally block still advances the reader. Records whose category and url are both
                // empty are not grouped, and the first non-empty category seen becomes the return
                // value.
                try {
                    record.parseJson(line);
                    if (!record.isEmpty()) {
                        ArrayList<OperationRecord> items = logs.get(record.key);
                        if (items == null) {
                            items = new ArrayList<OperationRecord>();
                            logs.put(record.key, items);
                        }
                        items.add(record);
                    }
                    if (TextUtils.isEmpty(category) && !TextUtils.isEmpty(record.category)) {
                        category = record.category;
                    }
                } catch (JSONException | NullPointerException | OutOfMemoryError e) {
                } finally {
                    line = reader.readLine();
                }
            }
        } finally {
            reader.close();
        }
        return category;
    }

    /**
     * Builds category → key → records from every prefixed file on disk; records still buffered in
     * memory are not included. Files that cannot be read or hold no category are skipped, and an
     * empty or missing directory gives an empty map.
     */
    static HashMap<String, HashMap<String, ArrayList<OperationRecord>>> loadAllLogs() {
        HashMap<String, HashMap<String, ArrayList<OperationRecord>>> result;
        result = new HashMap<String, HashMap<String, ArrayList<OperationRecord>>>();
        File directory = getLogDir();
        File[] files = directory.listFiles();
        if (null == files || 0 == files.length) {
            return result;
        }
        for (File file : files) {
            if (file.getName().startsWith("0X9527V1X0")) {
                try {
                    HashMap<String, ArrayList<OperationRecord>> logs = new HashMap<String, ArrayList<OperationRecord>>();
                    String category = readLogFile(file.getName(), logs);
                    if (TextUtils.isEmpty(category) || category.isEmpty()) {
                        continue;
                    }
                    result.put(category, logs);
                } catch (IOException | OutOfMemoryError e) {

                }
            }
        }
        return result;
    }

    /**
     * Loads one category's file grouped by key; a missing file gives an empty map, never null. On
     * OutOfMemoryError the singleton's unflushed in-memory records are discarded, and whatever was
     * read so far is returned.
     */
    public static HashMap<String, ArrayList<OperationRecord>> loadFileLogs(String category) throws IOException {
        String fileName = getFileName(category);
        HashMap<String, ArrayList<OperationRecord>> result = new HashMap<String, ArrayList<OperationRecord>>();
        try {
            readLogFile(fileName, result);
        } catch (OutOfMemoryError e) {
            getInstance().pendingLogs = new HashMap<String, HashMap<String, ArrayList<OperationRecord>>>();
        }
        return result;
    }

    /**
     * Returns the configured Wi-Fi networks, or null when getting the service or querying it
     * throws.
     */
    public static List<WifiConfiguration> getWifiConfigs() {
        List<WifiConfiguration> configs = null;
        WifiManager manager = null;
        try {
            manager = (WifiManager) ContextHolder.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {}

        if (manager != null) {
            try {
                configs = WifiNetworks.getConfiguredNetworks(manager);
            } catch (Exception e) {
            }
        }
        return configs;
    }

    /**
     * Posts the record as message 1; the callback groups it on the handler's looper, so callers
     * never touch pendingLogs directly.
     */
    public static void enqueue(OperationRecord record) {
        Message msg = handler.obtainMessage(1);
        msg.obj = record;
        msg.sendToTarget();
    }

    /**
     * Drops the call unless the operation_log_flag preference is true. The sequence number comes
     * from a process-wide counter, so records sharing a millisecond still sort in call order.
     * Action becomes the record key and page its source.
     */
    public static void log(String category, String action, String url, String page, String extra, int priority, int flag){
        if(!PrefsHelper.getInstance().getBoolean2("operation_log_flag",false)){
            return;
        }
        OperationRecord record = new OperationRecord();
        record.category = category;
        record.url = url;
        record.priority = priority;
        record.extra = extra;
        record.timestamp = System.currentTimeMillis();
        record.sequence = sequenceCounter.getAndAdd(1);
        record.key = action;
        record.flag = flag;
        record.source = page;
        OperationLogManager.enqueue(record);
    }

    /**
     * 删除指定业务的日志文件。
     *
     * @param key : 业务名
     * @return 是否删除成功
     */
    public static boolean deleteLogFile(String key) {
        // Because file names are hashed, each prefixed file is read in full until one is found
        // whose first stored category equals key, and only that first match is deleted. The method
        // returns false when no file matches, even if some reads failed along the way.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        File directory = getLogDir();
        File[] files = directory.listFiles();
        if (null == files || 0 == files.length) {
            return false;
        }
        for (File file : files) {
            if (file.getName().startsWith("0X9527V1X0")) {
                try {
                    if (key.equals(readLogFile(file.getName(), new HashMap<String, ArrayList<OperationRecord>>()))) {
                        return file.delete();
                    }
                } catch (IOException | OutOfMemoryError e) {

                }
            }
        }
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //将record保存到内存
            case 1: {
                // Groups the record under its category, then under its key, creating each level on
                // first use.
                if (msg.obj instanceof OperationRecord) {
                    OperationRecord record = (OperationRecord) msg.obj;

                    HashMap<String, ArrayList<OperationRecord>> pendingItems = pendingLogs.get(record.category);

                    if (pendingItems == null) {
                        pendingItems = new HashMap<String, ArrayList<OperationRecord>>();
                        pendingLogs.put(record.category, pendingItems);
                    }

                    ArrayList<OperationRecord> items = pendingItems.get(record.key);

                    if (items == null) {
                        items = new ArrayList<OperationRecord>();
                        pendingItems.put(record.key, items);
                    }

                    items.add(record);
                    // Each record schedules a flush 5 s later unless one is already pending. Records
                    // at 0 s, 3 s and 6 s are written at 5 s and 11 s.
                    if (!handler.hasMessages(2)) {
                        handler.sendEmptyMessageDelayed(2, 5 * 1000L);
                    }
                }
                return true;
            }
            case 2: {
                // Swapping in a fresh map hands this batch to the worker, while new records go
                // into the new map, so the worker never iterates the map still being filled.
                HashMap<String, HashMap<String, ArrayList<OperationRecord>>> logs = pendingLogs;
                pendingLogs = new HashMap<String, HashMap<String, ArrayList<OperationRecord>>>();
                // The worker handler is made on the first flush and bound to the long-running
                // looper, which keeps file I/O off this handler's looper.
                if (null == workerHandler) {
                    workerHandler = new LogHandler();
                }
                Message workerMessage = workerHandler.obtainMessage(3);
                workerMessage.obj = logs;
                workerMessage.sendToTarget();
                return true;
            }
            case 5:{
                // Runs once per install: the done flag is saved before the check, so a null
                // network list is not retried. Logging is switched on only when a configured SSID
                // contains the fixed substring; otherwise the flag is left as it was.
                if(PrefsHelper.getInstance().getBoolean2("operation_log_has_check_status",false)){
                    return true;
                }
                PrefsHelper.getInstance().putBoolean("operation_log_has_check_status",true);
                List<WifiConfiguration> configs = getWifiConfigs();
                if(configs == null){
                    return false;
                }
                boolean isRwOnOfficialWifi = false;
                Iterator<WifiConfiguration> iterator = configs.iterator();
                while (iterator.hasNext()){
                    WifiConfiguration configuration = iterator.next();
                    if(configuration.SSID!=null&&configuration.SSID.contains("Tencent-StaffWiFi")){
                        isRwOnOfficialWifi =true;
                        break;
                    }
                }
                if(isRwOnOfficialWifi){
                    PrefsHelper.getInstance().putBoolean("operation_log_flag",true);
                }
                return false;
            }
            default:
                return false;
        }
    }




    /**
     * Runs file work on the long-running looper: message 3 appends a batch and picks categories to
     * prune, and message 4 prunes them and rewrites their files.
     */
    public class LogHandler extends Handler {
        public LogHandler() {
            super(BrowserExecutorSupplier.getLooperForRunLongTime());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 3: {
                    // Each category in the batch is appended to its own file.
                    HashMap<String, HashMap<String, ArrayList<OperationRecord>>> logs = (HashMap<String, HashMap<String, ArrayList<OperationRecord>>>) msg.obj;

                    Set<String> keysOverTime = new HashSet<>();

                    Set<String> categoryKeys = logs.keySet();

                    for (String categoryKey : categoryKeys) {
                        // 用来记录是否需要强制清理该业务的log
                        boolean hasClear;
                        // 记录上次强制清除的时间点
                        long lastTime = PrefsHelper.getInstance().getLong2("key_event_log_last_force_clear_time_" + categoryKey, 0L);
                        // A category whose stored force-clear time is more than 24 hours old is
                        // marked for pruning, and its time is reset to now. A missing time reads
                        // as 0, so the first batch of a category is always marked.
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - lastTime > 24 * 60 * 60 * 1000L) {//这个节点超过24h没有做清理操作
                            hasClear = true;
                            PrefsHelper.getInstance().putLong("key_event_log_last_force_clear_time_" + categoryKey, nowTime);
                        } else {
                            hasClear = false;
                        }

                        HashMap<String, ArrayList<OperationRecord>> categoryItems = logs.get(categoryKey);

                        String fileName = getFileName(categoryKey);

                        try {
                            // writeLogs returns true when the batch holds any record whose flag is
                            // not -1, and that also marks the category. A category whose write
                            // throws is not pruned this time.
                            boolean result = writeLogs(categoryItems, fileName);
                            if(result){
                                hasClear = true;
                            }

                            if (hasClear) {
                                keysOverTime.add(categoryKey);
                            }
                        } catch (IOException e) {
                        }

                    }

                    // Pruning is posted as a separate message on this same looper, so it runs only
                    // after the whole batch has been written.
                    if (!keysOverTime.isEmpty()) {
                        Message removeMessage = obtainMessage(4);
                        removeMessage.obj = keysOverTime;
                        removeMessage.sendToTarget();
                    }
                    break;
                }

                case 4: {
                    // For each marked category the file is reloaded, every key's list is trimmed,
                    // and the file is replaced.
                    HashSet<String> keys = (HashSet<String>) msg.obj;

                    if (null == keys || keys.isEmpty()) {
                        break;
                    }

                    for (String key : keys) {
                        try {
                            HashMap<String, ArrayList<OperationRecord>> logs = loadFileLogs(key);
                            if (logs == null) {
                                continue;
                            }
                            Collection<ArrayList<OperationRecord>> logItemList = logs.values();
                            RecordComparator comparator = new RecordComparator();
                            for (ArrayList<OperationRecord> logItems : logItemList) {

                                // Sorting puts the newest records first, so the scan below meets
                                // recent records before old ones.
                                Collections.sort(logItems, comparator);

                                long currentTime = System.currentTimeMillis();

                                OperationRecord emergencyRecord = null;
                                OperationRecord importantRecord = null;
                                OperationRecord outOfDateRecord = null;

                                // The scan stops at the first record older than 24 hours. Before
                                // that it keeps the first record with flag 1, and the first
                                // priority-2 record seen while no flag-1 record has appeared yet.
                                // Example, newest first: A(p1), B(p2), C(p1), D(flag 1, p2),
                                // E(p1), F(25 h old) gives B as emergency, D as important and F as
                                // out of date.
                                for (OperationRecord log : logItems) {
                                    if (log.timestamp < currentTime - 1000 * 60 * 60 * 24) {// 24小时
                                        outOfDateRecord = log;
                                        break;
                                    }
                                    if (log.flag == 1 && importantRecord == null) {
                                        importantRecord = log;
                                    }

                                    if (importantRecord == null && emergencyRecord == null && log.priority == 2) {
                                        emergencyRecord = log;
                                    }
                                }

                                // Keeps only the records newer than the out-of-date one, so if the
                                // newest record is already out of date the list becomes empty. In
                                // the example the list becomes A to E.
                                if (outOfDateRecord != null) {
                                    int index = logItems.indexOf(outOfDateRecord);
                                    ArrayList<OperationRecord> cutItems = new ArrayList<>(logItems.subList(0, index));
                                    logItems.clear();
                                    logItems.addAll(cutItems);
                                }

                                // 重要日志移除后面的日志
                                if (importantRecord != null) {
                                    // Keeps the important record and everything newer than it; the
                                    // example becomes A, B, C, D.
                                    int index = logItems.indexOf(importantRecord);
                                    ArrayList<OperationRecord> cutItems = new ArrayList<>(logItems.subList(0, index + 1));
                                    logItems.clear();
                                    logItems.addAll(cutItems);
                                }

                                // 重要日志优先，没有重要日志，关键日志优先
                                if (emergencyRecord != null) {
                                    // In the example B is at index 1, so C, the only older
                                    // priority-1 record, is removed and A, B, D remain.
                                    int specialIndex = logItems.indexOf(emergencyRecord);
                                    // Older priority-1 records are dropped, and removing from the
                                    // end backward keeps the indices valid.
                                    if (specialIndex >= 0) {
                                        for (int i = logItems.size() - 1; i > specialIndex; i--) {
                                            OperationRecord record = logItems.get(i);
                                            if (record.priority == 1) {
                                                logItems.remove(i);
                                            }
                                        }
                                    }
                                }

                            }

                            // The file is deleted and recreated, then rewritten from the trimmed
                            // lists. writeLogs appends, so deleting first is what removes the old
                            // lines. When loading throws an IOException, the file is left as it
                            // was.
                            String fileName = getFileName(key);
                            File logFile = new File(getLogDir(), fileName);
                            if (logFile.exists()) {
                                logFile.delete();
                            }
                            logFile.createNewFile();
                            writeLogs(logs, fileName);

                        } catch (IOException e) {
                        } catch (OutOfMemoryError e) {
                            // On OutOfMemoryError the outer pendingLogs batch not yet flushed is
                            // discarded, and the loop moves on to the next category.
                            pendingLogs = new HashMap<String, HashMap<String, ArrayList<OperationRecord>>>();
                        }
                    }
                }
            }
        }
    }


    /**
     * 将数据写入日志文件中。并返回是否有重要数据。
     *
     * @param logs 需要写入的数据
     * @return 是否包含重要数据。
     */
    public boolean writeLogs(HashMap<String, ArrayList<OperationRecord>> logs, String fileName) throws IOException {
        // Opens the file in append mode, creating it if missing, and writes each record as one
        // JSON line. The result becomes true once any record with a flag other than -1 has been
        // written. A record whose write fails is skipped and does not count.
        boolean hasImportant = false;
        BufferedWriter writer = null;
        try {
            File logFile = new File(getLogDir(), fileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(logFile, true));
            Set<String> keys = logs.keySet();

            for (String key : keys) {
                ArrayList<OperationRecord> records = logs.get(key);
                if (null != records && !records.isEmpty()) {

                    for (OperationRecord record : records) {
                        try {
                            writer.write(record.toString());
                            writer.newLine();
                            if(!hasImportant && record.flag!=-1){
                                hasImportant = true;
                            }
                        } catch (IOException e) {
                        } catch (OutOfMemoryError e) {
                            // OutOfMemoryError while writing one record discards the unflushed
                            // in-memory records and continues with the next record.
                            pendingLogs = new HashMap<String, HashMap<String, ArrayList<OperationRecord>>>();
                        }
                    }
                }
            }

        } catch (OutOfMemoryError e) {

        } finally {
            // The writer is closed even after an error, and a failing close is ignored.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }

        return hasImportant;
    }

    /**
     * Orders records newest first by timestamp, and by the higher sequence for the same
     * millisecond; for example (1000, seq 3) sorts before (1000, seq 2), which sorts before (999,
     * seq 9).
     */
    public static class RecordComparator implements Comparator {
        @Override
        public int compare(Object object, Object object2) {
            OperationRecord a = (OperationRecord) object;
            OperationRecord b = (OperationRecord) object2;
            return compareRecords(a, b);
        }

        public int compareRecords(OperationRecord a, OperationRecord b) {
            if (a == b) return 0;

            if (a.timestamp > b.timestamp) {
                return -1;
            } else if (a.timestamp < b.timestamp) {
                return 1;
            } else {
                if (a.sequence > b.sequence) {
                    return -1;
                } else if (a.sequence < b.sequence) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }
}
