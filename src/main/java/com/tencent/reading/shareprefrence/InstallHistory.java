/*
 * Keeps a per-device log of install, update and patch events in a text file under the app's files
 * directory, one JSON record per line with the newest first. writeInstallInfo compares the saved
 * and current version codes to classify the change, fills an Info record and hands it to a
 * background InstallLogTask. That task reads the existing lines, drops or replaces a duplicate of
 * the latest entry, puts the new one first and rewrites the whole file. readInstallHistoryLines
 * and Info.parseFromJson/getDisplayContent let the log be read back and shown as text.
 */
package com.tencent.reading.shareprefrence;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class InstallHistory {
    /**
     * Set once in the static block below; installHistoryFile is derived from it at class load, so
     * later changes to baseDir do not move the file.
     */
    public static String baseDir;
    public static final String installHistoryFile;

    /**
     * type holds the change code from getInstallChangeType: 1 new install, 2 update, 9 patch, 10
     * patch forbid, per the labels in getDisplayContent.
     */
    public static class Info implements Serializable {
        public String imei;
        public String imsi;
        public long installTime;
        public String originImei;
        public int targetApi;
        public int type;
        public String uuid;
        public int versionCode;
        public String versionName;

        private String getDateAndTime(long currentTimeMillis) {
            // Formats in the Locale.CHINA locale with seconds precision, for example "2020-01-31
            // 08:05:09".
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Long.valueOf(currentTimeMillis));
        }

        public static Info parseFromJson(String jsonText) {
            // Null or empty text and unparseable JSON both give null, so callers must treat null
            // as an unusable line rather than an error.
            if (TextUtils.isEmpty(jsonText)) {
                return null;
            }
            try {
                return JSON.parseObject(jsonText, Info.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUploader.logInfo("InstallHistory", "parse install history failure, msg = " + e.getMessage());
                return null;
            }
        }

        public String getDisplayContent() {
            SpannableString spannableStringUnknown;
            StringBuilder sb = new StringBuilder();
            // Codes 1, 2, 9 and 10 pick their label; any other value, including 0, falls back to
            // "[Unknown]".
            int i = this.type;
            if (i != 1) {
                if (i != 2) {
                    if (i != 9) {
                        if (i != 10) {
                            spannableStringUnknown = new SpannableString("[Unknown]");
                        } else {
                            spannableStringUnknown = new SpannableString("[Patch forbid]");
                        }
                    } else {
                        spannableStringUnknown = new SpannableString("[Patch]");
                    }
                } else {
                    spannableStringUnknown = new SpannableString("[Update]");
                }
            } else {
                spannableStringUnknown = new SpannableString("[New install]");
            }
            spannableStringUnknown.setSpan(new StyleSpan(1), 0, spannableStringUnknown.length() - 1, 33);
            SpannableString spannableString = new SpannableString(getDateAndTime(this.installTime));
            spannableString.setSpan(new StyleSpan(1), 0, spannableString.length(), 17);
            // Each record starts with a header line of time and label, then one "Key: value" line
            // per field, each ending in a newline.
            sb.append(spannableString).append(" ").append(spannableStringUnknown).append("\n");
            sb.append(String.format(Locale.CHINA, "Version: %s(%d)\n", this.versionName, Integer.valueOf(this.versionCode)));
            sb.append("TargetAPI: ").append(String.valueOf(this.targetApi)).append("\n");
            sb.append("UUID: ").append(this.uuid).append("\n");
            sb.append("IMSI: ").append(this.imsi).append("\n");
            sb.append("IMEI: ").append(this.imei).append("\n");
            sb.append("OriginIMEI: ").append(this.originImei).append("\n");
            return sb.toString();
        }

        public String toString() {
            try {
                // Fastjson writes compact JSON with no line breaks, which keeps one record per
                // line in the history file; on failure an empty string is written instead.
                return JSON.toJSONString(this);
            } catch (Throwable e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private static class InstallLogTask extends NamedTask {
        /**
         * The record built by writeInstallInfo; one task writes exactly one record.
         */
        private Info info;

        public InstallLogTask(String name, Info info) {
            super(name);
            this.info = info;
        }

        @Override
        public void run() {
            BufferedWriter writer = null;
            try {
                try {
                    File file = FileUtil2.createFile(InstallHistory.installHistoryFile);
                    // Entry 0 is the newest record, because every write inserts at the front.
                    List<String> installHistories = InstallHistory.readInstallHistoryLines();
                    if (installHistories.size() > 0) {
                        Info latestInfo = Info.parseFromJson(installHistories.get(0));
                        // the same version is logged once; a newer install of it replaces the old entry
                        if (latestInfo != null && latestInfo.versionCode == this.info.versionCode) {
                            if (latestInfo.installTime == this.info.installTime) {
                                // An identical version code and install time means this install
                                // was already logged, so the file is left untouched. For example,
                                // with versionCode 105 and installTime T already on top, a second
                                // call with 105 and T writes nothing.
                                return;
                            } else {
                                installHistories.remove(0);
                            }
                        }
                    }
                    installHistories.add(0, this.info.toString());
                    // FileOutputStream without append truncates the file, so the full list, old
                    // lines included, is written back each time.
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                    for (String h : installHistories) {
                        String s = h + "\n";
                        writer.write(s, 0, s.length());
                    }
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUploader.logInfo("InstallHistory", "log install history failure");
                }
            } finally {
                // Runs on every path, including the early return, so the writer is closed whenever
                // it was opened.
                FileUtil2.closeQuietly(writer);
            }
        }
    }

    private static int getInstallChangeType() {
        // 0 means the current version code equals the saved one, so nothing is logged.
        int typeStatus = 0;
        int savedVersionCode = VersionCodePrefs.getSavedVersionCode();
        // A saved code of exactly 1 is reported as a new install before any comparison is made.
        if (savedVersionCode == 1) {
            return 1;
        }
        // Example: saved 100 and current 105 give 2 (update), or 9 if the running build is a
        // patch; current 95 gives 10.
        if (DeviceIdentities.getVersionCode() > savedVersionCode) {
            if (DeviceIdentities.isPatchVersion()) {
                typeStatus = 9;
            } else {
                typeStatus = 2;
            }
        } else if (DeviceIdentities.getVersionCode() < savedVersionCode) {
            typeStatus = 10;
        }
        return typeStatus;
    }

    public static List<String> readInstallHistoryLines() {
        // LinkedList is used because InstallLogTask inserts and removes at index 0.
        List<String> linkedList = new LinkedList<>();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(installHistoryFile))));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                linkedList.add(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtil2.closeQuietly(bufferedReader);
        }
        return linkedList;
    }

    public static void recordInstallAsync() {
        // Moves the version checks and device queries off the calling thread; the file write
        // itself is then queued as a second task.
        ThreadPoolHelper.execute(new NamedTask("install_history_log") {
            @Override
            public void run() {
                InstallHistory.writeInstallInfo();
            }
        }, 1);
    }

    public static void writeInstallInfo() {
        int type = getInstallChangeType();
        // Unchanged versions stop here, so no task is queued and the file is not touched.
        if (type == 0) {
            return;
        }
        Info info = new Info();
        info.versionCode = DeviceIdentities.getVersionCode();
        info.versionName = DeviceIdentities.getVersionName();
        info.imei = DeviceIdentities.getInterceptedImei();
        info.imsi = DeviceIdentities.getFixImsi();
        info.uuid = ConfigPrefs.getGlobalUuid();
        // The app's last update time, together with the version code, is what InstallLogTask uses
        // to spot a record that is already logged.
        info.installTime = DeviceUtils2.getAppLastUpdateTime();
        info.originImei = DeviceIdentities.getDeviceToken();
        info.targetApi = DeviceUtils2.getTargetSdkVersion();
        info.type = type;
        ThreadPoolHelper.execute(new InstallLogTask("InstallLog", info), 4);
    }

    static {
        try {
            // Falls back to "/sdcard/" if the application or its files dir cannot be obtained
            // while the class loads.
            baseDir = AppGlobals.getApplication().getFilesDir() + "/tencent/TencentReading/";
        } catch (Exception e) {
            baseDir = "/sdcard/";
        }
        installHistoryFile = baseDir + "installhistory";
    }
}
