/*
 * Repairs the app after crashes on an AsyncTask thread. It reads the repair level from
 * BootCrashReporter, appends a line to repairLog.txt in the external onlinelog directory, then
 * deletes or resets app data in steps that grow with the level. Every level ends by handing the
 * external files/data directory to InitAppUtils.renameForDeletion, and levels below 3 then clear
 * the stored repair level. runCleanup returns true, which BaseLoadTask reports as success. It
 * sleeps when the work finished in under two seconds. Most steps swallow every Throwable, so one
 * failing step does not stop the rest.
 */
package com.tencent.thinker.bootloader.init.repair;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.ResultCallback;
import com.tencent.thinker.bootloader.init.injectee.IRemoteConfigProvider;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InitCleanTask extends BaseLoadTask {
    /**
     * Absolute log path, set by the first getOnlineLogDir call and reused for the rest of the
     * process.
     */
    private static String logDir = null;
    /**
     * Matched only against bare file or directory names. sp_init_app.xml survives
     * cleanDataDirExceptKeep but is still deleted at level 3 by cleanInitPrefs.
     */
    private static final List<String> keepFiles = new ArrayList<>();

    // 清理数据目录时需要保留的文件和目录
    static {
        keepFiles.add("sp_keep_config.xml");
        keepFiles.add("app_hotpatch");          // 目录
        keepFiles.add("sp_hotpatch.xml");
        keepFiles.add("sp_report_log.xml");
        keepFiles.add("sp_init_app.xml");
        keepFiles.add("mmkv_watchdog_config.xml");
        keepFiles.add("light_weight_config.xml");
    }

    public InitCleanTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected Boolean doInBackground(Object... objects) {
        return runCleanup(objects);
    }

    /**
     * 清理过程的核心实现
     *
     * @param objects
     * @return 总是返回true
     */
    protected Boolean runCleanup(Object... objects) {
        int level = BootCrashReporter.CrashReporter.getRepairLevel(context);
        long startMillis = System.currentTimeMillis();
        // 由于修复操作可能会把所有文件清空，所以level要马上缓存
        BootCrashReporter.CrashReporter.setRepairLevel(context, level);
        // The log is written before any cleanup, so the entry exists even if a later step throws.
        writeRepairLog(level);

        // 入口, 尝试修复
        switch (level) {
            // Level 1 copies shared_prefs/sp_config.xml to the onlinelog directory before
            // resetting the dynamic configs.
            case 1: {
                backupConfig(context);
                resetDynamicConfigs();
                break;
            }
            case 2: {
                // Wipes the private data directory except entries named in keepFiles, then clears
                // the crash record.
                cleanDataDirExceptKeep();
                cleanInitConfig();
                break;
            }
            // Level 3 is level 2 plus a hotpatch rollback, deleting sp_init_app.xml and deleting
            // the tencent/<package> directory on external storage.
            case 3: {
                cleanDataDirExceptKeep();
                cleanInitConfig();
                // 去掉补丁, 如果打着的话
                rollbackHotpatch();
                cleanInitPrefs();
                // 清理/sdcard/tencent/包名下的内容
                cleanTencentDir();
                break;
            }
            // Any other value, for example 0 or 4, only resets the dynamic configs.
            default:
                resetDynamicConfigs();
                break;
        }

        // Runs at every level, including the default branch.
        cleanExternalData();

        // 等级小于3时清除记录的修复等级
        if (level < 3) {
            // Level 3 or higher stays recorded for the next start.
            BootCrashReporter.CrashReporter.clearRepairLevel(context);
        }

        // 不足2s时等待2s
        long delayDiff = System.currentTimeMillis() - startMillis;
        // Sleeps a full 2000 ms rather than the remainder. Work taking 500 ms ends near 2500 ms in
        // total, while work taking 2300 ms does not sleep.
        if (delayDiff < 2000L) {
            try {
                Thread.sleep(2000);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void cleanInitConfig() {
        try {
            BootCrashReporter.clearCrashRecord(context);
        } catch (Throwable e) {
        }
    }

    private void resetDynamicConfigs() {
        try {
            // Both steps share one try. If the service lookup or resetAssetsConfig throws,
            // including on a null service, dynamic_load_configs is not cleared.
            IRemoteConfigProvider remoteConfig = AppManifest.getInstance().queryService(IRemoteConfigProvider.class);
            remoteConfig.resetAssetsConfig();
            SharedPreferences sp = context.getSharedPreferences("dynamic_load_configs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            // commit writes synchronously, so the cleared prefs are on disk before the task moves
            // on.
            editor.commit();
        } catch (Throwable e) {
        }
    }

    private void rollbackHotpatch() {
        // 去掉补丁, 如果打着的话
        SharedPreferences sp = context.getSharedPreferences("sp_hotpatch", Context.MODE_MULTI_PROCESS);
        int greyVer = sp.getInt("using_hotpatch_ver", -1);
        // The default -1 and any value of 0 or less mean no patch is in use, so there is nothing
        // to roll back.
        if (greyVer <= 0) {
            return;
        }
        BootCrashReporter.HotpatchHelper.rollback(context);
    }

    private void cleanInitPrefs() {
        // 清理数据
        File dataDir = context.getCacheDir().getParentFile();
        // The parent of the cache directory is the app's private data root, so this points at its
        // shared_prefs/sp_init_app.xml.
        File sharedPrefs = new File(dataDir, "shared_prefs/sp_init_app.xml");
        InitAppUtils.deleteFile(sharedPrefs);
    }

    private void cleanExternalData() {
        try {
            File external = context.getExternalCacheDir();
            File exDataDir;
            // Derives the path from the external cache directory. The hardcoded /sdcard path is
            // used only when no external cache directory is available.
            if (external != null) {
                // /sdcard/Android/data/包名/cache
                File dataDir = external.getParentFile();
                // /sdcard/Android/data/包名/files/data/
                exDataDir = new File(dataDir, "files/data");
            } else {
                // /sdcard/Android/data/包名/files/data/
                exDataDir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/data");
            }
            InitAppUtils.renameForDeletion(exDataDir);
        } catch (Throwable e) {
        }
    }

    private void cleanDataDirExceptKeep() {
        try {
            File dataDir = context.getCacheDir().getParentFile();
            InitAppUtils.deleteRecursively(dataDir, new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Returning true makes an entry eligible for deletion, so names in keepFiles,
                    // such as app_hotpatch, are left in place.
                    return !keepFiles.contains(pathname.getName());
                }
            });
        } catch (Throwable e) {
        }
    }

    private void cleanTencentDir() {
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            File targetDir;
            if (sdcard != null) {
                // /sdcard/tencent/包名
                targetDir = new File(sdcard, "tencent/" + context.getPackageName());
            } else {
                // /sdcard/tencent/包名
                targetDir = new File("/sdcard/tencent/" + context.getPackageName());
            }
            // A null filter applies no keep list to this directory.
            InitAppUtils.deleteRecursively(targetDir, null);
        } catch (Throwable e) {
        }
    }

    /**
     * 备份当前的配置文件
     *
     * @param context
     */
    public static void backupConfig(Context context) {
        try {
            File onlineLogDir = new File(getOnlineLogDir(context));
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
            // Produces a name of the form backSpConfig_yyyy.MM.dd.txt, and FileOutputStream
            // truncates it, so a second backup on the same day replaces the first.
            String backName = "backSpConfig_" + format.format(new Date()) + ".txt";
            File backTxt = new File(onlineLogDir, backName);

            File dataDir = context.getCacheDir().getParentFile();
            File spConfig = new File(dataDir, "shared_prefs/sp_config.xml");
            FileInputStream inputStream = null;
            FileOutputStream ouputStream = null;
            FileChannel input = null;
            FileChannel output = null;
            try {
                inputStream = new FileInputStream(spConfig);
                input = inputStream.getChannel();
                ouputStream = new FileOutputStream(backTxt);
                output = ouputStream.getChannel();

                // Copies the whole file from position 0. A missing sp_config.xml throws
                // FileNotFoundException at the open, and nothing is copied.
                input.transferTo(0, spConfig.length(), output);
            } catch (FileNotFoundException ignore) {
            } catch (IOException ignore) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignore) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 记录修复记录
     *
     * @param level
     */
    private void writeRepairLog(int level) {
        try {
            // HH:mm:ss:SSS
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
            StringBuffer content = new StringBuffer();
            // Builds a line like "HH:mm:ss:SSS holy crash, try to repair, repair level:2" ending
            // in a newline.
            content.append(format.format(new Date())).append(" holy crash, try to repair, repair level:").append(level).append("\n");
            File onlineLogDir = new File(getOnlineLogDir(context));
            File logFile = new File(onlineLogDir, "repairLog.txt");
            FileWriter fileWriter = null;
            try {
                // Opened in append mode, so entries from repeated repairs accumulate in one file.
                fileWriter = new FileWriter(logFile, true);
                fileWriter.write(content.toString());
                fileWriter.flush();
            } catch (FileNotFoundException ignore) {
            } catch (IOException ignore) {
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static String getOnlineLogDir(Context context) {
        // The first context passed decides the path, and later calls reuse it even if external
        // storage availability has changed.
        if (logDir == null) {
            File external = context.getExternalCacheDir();
            if (external != null) {
                // Takes the external cache directory's parent, the app's external data root, and
                // adds files/onlinelog.
                logDir = new File(external.getParentFile(), "files/onlinelog").getAbsolutePath();
            } else {
                logDir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/onlinelog").getAbsolutePath();
            }
        }
        return logDir;
    }
}
