/*
 * Runs a crash-recovery routine on an AsyncTask background thread, with a breadth set by the
 * repair level BootCrashReporter holds. runStartup logs the attempt, runs the cleanup for that
 * level, marks the external files/data folder for deletion, and clears the level only below 3. It
 * then pads the run to two seconds and returns true, which StartupTaskBase delivers to the
 * callback as success.
 */
package com.tencent.thinker.bootloader.init.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.bootloader.init.BootCrashReporter;
import com.tencent.thinker.bootloader.init.StartupCallback;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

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

public class StartupTask extends StartupTaskBase {
    private static String onlineLogDir;
    /**
     * Bare names, not paths, that clearPrivateFiles spares; app_hotpatch is a directory name, so
     * the filter can match folders as well as files.
     */
    public static final List<String> keepFiles = new ArrayList<>();

    static {
        keepFiles.add("sp_keep_config.xml");
        keepFiles.add("app_hotpatch");
        keepFiles.add("sp_hotpatch.xml");
        keepFiles.add("sp_report_log.xml");
        keepFiles.add("sp_init_app.xml"); // 宿主初始化配置文件.
        keepFiles.add("mmkv_watchdog_config.xml");
        keepFiles.add("light_weight_config.xml"); // 轻量版全局配置文件
    }

    public StartupTask(Context context, StartupCallback callback) {
        super(context, callback);
    }

    /**
     * Cached in a static after the first call, so later contexts don't change it. For example, an
     * external cache of …/Android/data/<package>/cache gives …/<package>/files/onlinelog.
     */
    private static String getOnlineLogDir(Context context) {
        if (onlineLogDir == null) {
            File externalFileDir = context.getExternalCacheDir();
            if (externalFileDir != null) {
                onlineLogDir = new File(externalFileDir.getParentFile(), "files/onlinelog").getAbsolutePath();
            } else {
                onlineLogDir = new File("/sdcard/Android/data/" +
                        context.getPackageName() + "/files/onlinelog").getAbsolutePath();
            }
        }
        return onlineLogDir;
    }

    /**
     * 清理热修相关数据
     */
    private void clearHotpatchData() {
        try {
            BootCrashReporter.HotpatchHelper.rollback(context);
        } catch (Throwable e) {
            //NOOP
        }
    }

    /**
     * Appends one line with the time of day and the level to repairLog.txt. If the log directory
     * doesn't exist, the writer fails and the line is skipped; every error is swallowed so logging
     * never stops the repair.
     */
    private void writeRepairLog(int level) {
        try {
            SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss:SSS", Locale.US);
            StringBuffer sb = new StringBuffer();
            sb.append(sd.format(new Date()))
                    .append(" holy crash, try to repair, repair level:")
                    .append(level).append("\n");
            File repairLogFile = new File(getOnlineLogDir(context), "repairLog.txt");
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(repairLogFile, true);
                fileWriter.write(sb.toString());
                fileWriter.flush();
            } catch (FileNotFoundException e) {
                //NOOP
            } catch (IOException e) {
                //NOOP
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        //NOOP
                    }
                }
            }
        } catch (Throwable e) {
            //NOOP
        }
    }

    /**
     * Copies shared_prefs/sp_config.xml from the app data directory (the parent of the cache dir)
     * to a backSpConfig_yyyy.MM.dd.txt file, so a second backup on the same day overwrites the
     * first. A missing source fails before the output is opened, so no empty backup is made.
     */
    public static void backupSpConfig(Context context) {
        try {
            File onlineLogDir = new File(getOnlineLogDir(context));
            SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
            File bakSpConfig = new File(onlineLogDir, "backSpConfig_" + sd.format(new Date()) + ".txt");
            File dataDir = context.getCacheDir().getParentFile();
            File spConfigFile = new File(dataDir, "shared_prefs/sp_config.xml");
            FileChannel inChan = null;
            FileChannel outChan = null;
            try {
                inChan = new FileInputStream(spConfigFile).getChannel();
                outChan = new FileOutputStream(bakSpConfig).getChannel();
                inChan.transferTo(0, spConfigFile.length(), outChan);
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } finally {
                if (inChan != null) {
                    try {
                        inChan.close();
                    } catch (IOException e) {

                    }
                }
                if (outChan != null) {
                    try {
                        outChan.close();
                    } catch (IOException e) {

                    }
                }
            }
        } catch (Throwable e) {
            //NOOP
        }
    }

    /**
     * 重置远程配置: 发送resetRemoteConfigs事件并清空dynamic_load_configs
     */
    private void resetRemoteConfigs() {
        // The event is emitted before the local store is cleared, and commit clears
        // dynamic_load_configs synchronously, before the task moves on.
        try {
            EventMessage eventMessage = new EventMessage("resetRemoteConfigs");
            EventEmiter.getDefault().emit(eventMessage);

            SharedPreferences sp = context.getSharedPreferences("dynamic_load_configs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        } catch (Throwable e) {
            //NOOP
        }

    }

    private void cleanUnusedHotpatch() {
        // MODE_MULTI_PROCESS makes this read reload from disk; sp_hotpatch.xml is in keepFiles, so
        // it survives the earlier clearPrivateFiles.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_hotpatch",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        int usingHotPatchVer = sharedPreferences.getInt("using_hotpatch_ver", -1);
        // The default of -1 covers a missing key, so rollback happens only when a positive
        // hotpatch version is recorded.
        if (usingHotPatchVer <= 0) {
            return;
        }
        BootCrashReporter.HotpatchHelper.rollback(context);
    }

    private void clearInitAppConfig() {
        File dataDir = context.getCacheDir().getParentFile();
        // keepFiles spares sp_init_app.xml during clearPrivateFiles, so only this explicit delete
        // at level 3 removes it.
        File initAppConfigFile = new File(dataDir, "shared_prefs/sp_init_app.xml");
        AppUtils2.deleteQuietly(initAppConfigFile);
    }

    /**
     * 清除外部存储中的files/data目录.
     */
    private void clearDataDir() {
        try {
            File externalFileDir = context.getExternalCacheDir();
            File dataDir;
            if (externalFileDir != null) {
                dataDir = new File(externalFileDir.getParentFile(), "files/data");
            } else {
                dataDir = new File("/sdcard/Android/data/" +
                        context.getPackageName() + "/files/data");
            }
            // Marked through AppUtils2.markFileForDelete rather than deleted here; this runs at
            // every repair level.
            AppUtils2.markFileForDelete(dataDir);
        } catch (Throwable e) {
            // NO-OP
        }
    }

    private void clearPrivateFiles() {
        try {
            AppUtils2.deleteRecursively(
                    context.getCacheDir().getParentFile(), new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            // The filter returns false for any name in keepFiles, and every other
                            // entry under the app data directory is offered for deletion.
                            return !keepFiles.contains(pathname.getName());
                        }
                    });
        } catch (Throwable e) {
            // NO-OP
        }
    }

    /**
     * 清空Tencent目录
     */
    private void clearExternalFiles() {
        try {
            File storageDir = Environment.getExternalStorageDirectory();
            File tencentDir;
            if (storageDir != null) {
                // The package-named folder under the external storage root is deleted whole, since
                // a null filter excludes nothing.
                tencentDir = new File(storageDir, "tencent/" + context.getPackageName());
            } else {
                tencentDir = new File("/sdcard/tencent/" + context.getPackageName());
            }
            AppUtils2.deleteRecursively(tencentDir, null);
        } catch (Throwable e) {
            // NO-OP
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Delegates so that runStartup can declare a Boolean result, which AsyncTask then hands to
        // onPostExecute.
        return runStartup(params);
    }

    protected Boolean runStartup(Object... params) {

        // 修复等级：1备份配置，2清理私有文件，3最高等级，其余等级仅重置远程配置
        int repairLevel = BootCrashReporter.CrashReporter.getRepairLevel(context);
        long current = System.currentTimeMillis();
        BootCrashReporter.CrashReporter.setRepairLevel(context, repairLevel);
        writeRepairLog(repairLevel);

        // Level 3 repeats everything level 2 does and adds three more steps; levels 0, negative or
        // above 3 fall to the last branch.
        if (repairLevel == 1) {
            backupSpConfig(context);
            resetRemoteConfigs();
        } else if (repairLevel == 2) {
            clearPrivateFiles();
            clearHotpatchData();
        } else if (repairLevel == 3) {
            clearPrivateFiles();
            clearHotpatchData();
            cleanUnusedHotpatch();
            clearInitAppConfig();
            clearExternalFiles();
        } else {
            resetRemoteConfigs();
        }

        // This runs after whichever branch was taken, so every level marks the external data
        // folder.
        clearDataDir();
        // 如果>=3级，则不标记已修复
        if (repairLevel < 3) {
            BootCrashReporter.CrashReporter.clearRepairLevel(context);
        }

        // 整个修复过程至少持续2秒
        long elapsed = System.currentTimeMillis() - current;
        if (elapsed < 2000) {
            try {
                // For example, a repair that took 350 ms sleeps another 1650 ms; an interrupted
                // sleep is only printed.
                Thread.sleep(2000 - elapsed);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // This is the only return, so the callback sees success whenever the method finishes.
        return true;
    }
}
