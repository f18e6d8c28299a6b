/*
 * Logs each crash reported by the Bugly SDK, gathers extra data from registered extensions, and
 * returns key/value info for the report. The constructor loads the IBuglyCrashHandleExtension list
 * from AppManifest and sorts it by order index. onCrashHandleStart writes a detailed log,
 * refreshes the static extraInfo map with device ids, tells each extension that handling started,
 * forwards native crashes to CrashMonitor and returns the map. onCrashHandleStart2GetExtraDatas
 * joins the byte data of all extensions, logs it, tells each extension that handling ended, and
 * returns the joined bytes. The static map is shared with setNewsId, so values stored between
 * crashes go out with the next report.
 */
package com.tencent.reading.bugly;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.monitor.CrashMonitor;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.FragmentUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BuglyCrashCallback extends CrashReport.CrashHandleCallback {

    /**
     * 存储用户相关的key/value数据
     */
    private static HashMap<String, String> extraInfo = null;

    /**
     * Both crash callbacks walk this array in its sorted order, so an extension with a lower order
     * index runs first.
     */
    private IBuglyCrashHandleExtension[] extensions;

    /**
     * Used only for the debug log file name. The pattern uses underscores, which keeps spaces and
     * colons out of the file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

    public BuglyCrashCallback() {
        extensions = AppManifest.getInstance().queryExtensions(IBuglyCrashHandleExtension.class);
        // 排序可能抛出异常，吞掉异常以保证崩溃捕获仍能进行
        try {
            // If sorting throws, the array keeps the order AppManifest returned.
            Arrays.sort(extensions, new ExtensionOrderComparator());
        } catch (Throwable throwable) {
            // nothing
        }
    }

    /**
     * 记录Crash异常log
     *
     * @param crashType    异常类型
     * @param errorType    异常名称
     * @param errorMessage 异常原因
     * @param errorStack   异常堆栈信息
     */
    private void recordCrashLog(int crashType, String errorType, String errorMessage, String errorStack) {
        // Codes other than 0, 2 and 4 keep their number as the name, e.g. 1 becomes "1". Only
        // those three codes produce the log block below.
        String crashTypeName = "" + crashType;
        if (crashType == 0) {
            crashTypeName = "JAVA_CRASH";
        } else if (crashType == 2) {
            crashTypeName = "NATIVE_CRASH";
        } else if (crashType == 4) {
            crashTypeName = "ANR";
        }

        // Other codes skip the log but still refresh the extra info at the end.
        if ((crashType == 2) || (crashType == 4) || (crashType == 0)) {
            StringBuffer sb = new StringBuffer();
            sb.append("------------------------recordLogStart-------------------\n");

            sb.append(FragmentUtils.getInstance().getSystemInfo());

            // activity stack
            sb.append(ActivityStack.getInstance().getStackDescription());

            //memory
            sb.append("Available memory:" + AppUtils2.MemoryUtils.getAvailableMemory(AppGlobals.getApplication()) + "Byte");
            sb.append("\n");
            sb.append("Total memory:" + AppUtils2.MemoryUtils.getTotalMemory() + "Byte");

            // crash detail
            sb.append("\nerrorType:");
            sb.append(errorType);
            sb.append("\nerrorMessage:");
            sb.append(errorMessage);
            sb.append("\nerrorStack:");
            sb.append(errorStack);
            sb.append("\n");
            sb.append("------------------------recordLogEnd-------------------\n");
            // The signature is the MD5 of a fixed prefix followed by all the text so far, end
            // marker included.
            sb.append("signature:" + StringUtils2.md5("Welcome to Sample App" + sb.toString()));

            LogUploader.logErrorWithMode("BuglyCallBack", sb.toString(), null, true);

            // Only debuggable builds also keep a local copy in the log directory.
            if (DeviceUtils2.isDebuggable()) {
                File dir = new File(AppPaths.logDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // For example, a native crash gives a name of the form
                // log<timestamp>_NATIVE_CRASH.txt. The timestamp has second precision, so two
                // crashes of the same type in the same second share one name.
                String logFileName = "log" + dateFormat.format(new Date()) + "_" + crashTypeName + ".txt";
                FileUtil2.writeString(AppPaths.logDir + logFileName, sb.toString(), false);
            }
        }
        // update extra info
        putExtraInfo("imei", DeviceIdentities.getInterceptedImei());
        // putExtraInfo skips empty ids, so an earlier non-empty value under the same key stays in
        // the map.
        putExtraInfo("guid", GuidManager.getInstance().getGuidString());
        putExtraInfo("omgid", OmgIdManager.getInstance().getOmgId());
    }

    /**
     * 记录Crash需要保存的数据
     *
     * @param crashType    异常类型
     * @param errorType    异常名称
     * @param errorMessage 异常原因
     * @param errorStack   异常堆栈信息
     * @param extraMessage 附加数据
     */
    private void recordExtraCrashLog(int crashType, String errorType, String errorMessage, String errorStack, String extraMessage) {
        // 添加自定义日志记录
        if ((crashType == 2) || (crashType == 4) || (crashType == 0) || crashType == 1) {
            // Unlike recordCrashLog, this also logs code 1.
            StringBuffer sb = new StringBuffer();
            sb.append("------------------------recordExtraLogStart-------------------\n");
            // extraMessage is the extensions' joined data, decoded with the default charset.
            sb.append("\ncrashtype:").append(crashType).append("\nGetExtraCrashDatas:").append(extraMessage).append("\n");
            sb.append("------------------------recordExtraLogEnd--------------------\n");
            LogUploader.logErrorWithMode("BuglyCallBack", sb.toString(), null, true);
        }
    }

    /**
     * 添加额外的标识项
     *
     * @param newsId 文章id
     */
    public static void setNewsId(String newsId) {
        // The id is sent with later crashes through the map returned by onCrashHandleStart. An
        // empty or null id is ignored.
        putExtraInfo("newsId", newsId);
    }

    /**
     * 用户信息存储
     *
     * @param key   键
     * @param value 值
     */
    private static void putExtraInfo(String key, String value) {
        // An empty pair is dropped rather than removing an existing entry, so a stored value can't
        // be cleared through this method.
        if (StringUtils2.isEmpty(key) || StringUtils2.isEmpty(value)) {
            return;
        }
        if (extraInfo == null) {
            extraInfo = new HashMap<String, String>();
        }

        extraInfo.put(key, value);
    }

    /**
     * The log is written and the ids are refreshed before the extensions run, so the returned map
     * includes the ids gathered for this crash.
     */
    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        recordCrashLog(crashType, errorType, errorMessage, errorStack);

        for (IBuglyCrashHandleExtension ext : extensions) {
            // Extensions learn only whether the crash is native, which is code 2.
            ext.onCrashHandleStart(crashType == 2);
        }

        // 将native crash回调到第三方观察者。
        if (crashType == 2) {
            // The native stack goes to CrashMonitor only while its crash catching is enabled.
            if (CrashMonitor.isEnableCrashCatched()) {
                CrashMonitor.onNativeCrash(errorStack);
            }
        }

        return extraInfo;
    }

    @Override
    public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
        // 从extensions数组中，获取额外信息，追加到附件中
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (IBuglyCrashHandleExtension ext : extensions) {
            // Each extension receives an empty crash time, a pid of -1 and the current time in
            // milliseconds.
            byte[] data = ext.getCrashExtraData(crashType == 2, crashType, "", errorStack, -1, System.currentTimeMillis());
            // Null or empty results are skipped, so an extension whose checks find nothing adds no
            // bytes.
            if (data != null && data.length > 0) {
                try {
                    // A failed write is printed, and the loop goes on with the next extension.
                    bos.write(data);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        recordExtraCrashLog(crashType, errorType, errorMessage, errorStack, bos.toString());

        // End notifications come after the data is collected and logged. Their return values are
        // ignored.
        for (IBuglyCrashHandleExtension ext : extensions) {
            ext.onCrashHandleEnd(crashType == 2);
        }

        try {
            // When no extension supplied data, this returns an empty array, not null.
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A raw Comparator, so each element is cast to IBuglyCrashHandleExtension.
     */
    class ExtensionOrderComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            IBuglyCrashHandleExtension i1 = (IBuglyCrashHandleExtension) o1;
            IBuglyCrashHandleExtension i2 = (IBuglyCrashHandleExtension) o2;

            int a = i1.getAppManifestOrderIndex();
            int b = i2.getAppManifestOrderIndex();
            // Sorts in ascending order. For indices 0 and 5 it returns -1, so index 0 comes first.
            // Comparing the values directly, rather than subtracting them, means extreme indices
            // can't overflow.
            return (a > b) ? 1 : ((a < b) ? -1 : 0);
        }
    }

}
