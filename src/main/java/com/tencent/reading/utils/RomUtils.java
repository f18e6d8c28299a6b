/*
 * Identifies the device's ROM name and version from system properties and keeps the result in
 * static fields used by the single instance. detectRom loads build.prop from the system directory,
 * then tests property key families in a fixed order. Each lookup reads the loaded Properties first
 * and falls back to running the getprop shell command. The first family that matches sets the name
 * and version, and the two are joined into the romInfo string read by getRomInfo and matchesRom.
 * Only the first detectRom call does any work, and the getters return their defaults until it has
 * run.
 */
package com.tencent.reading.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.reading.proxy.log.UploadLogProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class RomUtils {

    /**
     * Set at the start of detectRom, before any work, so a failed or partial detection is never
     * retried.
     */
    private boolean initialized;

    /** rom类型以及版本及相关信息 */
    private static String romInfo = "";
    /**
     * Stays unknown when no key family matches, or when neither the file nor the shell is usable.
     */
    private static String romName = "unknown";
    /**
     * May become null when the matched family's version key is absent.
     */
    private static String romVersion = "";

    public static RomUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Runs getprop with the key and returns the first output line. Empty output or an IOException
     * gives null. The finally block always closes the reader and destroys the process.
     */
    private String execGetProp(String propName) {
        String ret = null;
        BufferedReader localBufferedReader = null;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("getprop " + propName);
            if (proc == null) return null;
            localBufferedReader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
            ret = localBufferedReader.readLine();
            if (TextUtils.isEmpty(ret)) ret = null;
            localBufferedReader.close();
        } catch (IOException e) {
            ret = null;
            UploadLogProxy.getInstance().createFallbackProxy().execute().error("RomUtil", "Unable to execute getProp " + propName, e);
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return ret;
    }

    private String getProp(String propName, Properties prop) {
        String ret = null;
        // The loaded file takes priority. A shell process is spawned only for a key missing from
        // it, or for every key when Properties is null after a failed load. detectRom branches
        // call this repeatedly, so an unmatched device may spawn many processes.
        if (prop != null) ret = prop.getProperty(propName);
        if (ret == null) {
            ret = execGetProp(propName);
        }
        return ret;
    }

    private boolean canExecShell() {
        boolean result = false;
        try {
            Process proc = Runtime.getRuntime().exec("getprop");
            // True only when the command could start. The output itself is not read.
            result = proc.getInputStream() != null;
            proc.destroy();
        } catch (IOException e) {
            UploadLogProxy.getInstance().createFallbackProxy().execute().error("boss_rom", "Unable to execute getProp ", e);
        }
        return result;
    }

    public String getRomInfo() {
        return romInfo;
    }

    /**
     * 确定rom信息.
     * 一个是用shell 命令 <br/>
     * 另外一个是用文件 <br/>
     * <p/>
     * 特征码:<br/>
     * 小米 : ro.miui.ui.version.name \ ro.miui.ui.version.code \ ro.miui.internal.storage<br/>
     * 乐视 : ro.letv.release.version<br/>
     * 360 : ro.build.uiversion<br/>
     * OPPO : ro.build.version.opporom<br/>
     * VIVO : ro.vivo.os.name<br/>
     * 华为 : ro.build.version.emui \ ro.build.hw_emui_api_level<br/>
     * 金立 : ro.gn.gnromvernumber, ro.gn.extvernumber<br/>
     */
    public void detectRom() {
        if (initialized) {
            return;
        }

        initialized = true;
        // 文件读取失败时再检查 getprop 能否执行
        boolean isResultAvailable = true;
        // Without this file nothing is detected, and romInfo stays empty.
        File propFile = new File(Environment.getRootDirectory(), "build.prop");
        FileInputStream is = null;
        if (propFile.exists()) {
            Properties prop = new Properties();
            try {
                is = new FileInputStream(propFile);
                prop.load(is);
            } catch (IOException e) {
                UploadLogProxy.getInstance().createFallbackProxy().execute().error("boss_rom", "Unable to read propFile ", e);
                // A failed load drops the Properties, so every getProp falls through to the shell.
                // canExecShell must then confirm the shell is usable.
                prop = null;
                isResultAvailable = false;
            }

            // 尝试使用getProp
            if (isResultAvailable || canExecShell()) {

                // Oppo
                if (getProp("ro.build.version.opporom", prop) != null) {
                    // Branches are tested in order, and the first family with a present key wins.
                    // A device exposing both this key and a miui key is reported here.
                    romName = "ColorOS";
                    romVersion = getProp("ro.build.version.opporom", prop);
                }
                // VIVO
                else if (getProp("ro.vivo.os.version", prop) != null || getProp("ro.vivo.os.name", prop) != null) {
                    romName = "Funtouch";
                    romVersion = getProp("ro.vivo.os.version", prop);
                }
                // 小米
                else if (getProp("ro.miui.ui.version.name", prop) != null || getProp("ro.miui.ui.version.code", prop) != null
                        || getProp("ro.miui.internal.storage", prop) != null) {
                    romName = "MIUI";
                    romVersion = getProp("ro.miui.ui.version.name", prop);
                }
                // 华为
                else if (getProp("ro.build.version.emui", prop) != null || getProp("ro.build.hw_emui_api_level", prop) != null) {
                    romName = "EMUI";
                    romVersion = getProp("ro.build.version.emui", prop);
                }
                // 魅族
                else if (getProp("ro.build.display.id", prop) != null && getProp("ro.build.display.id", prop).toLowerCase().contains("flyme")) {
                    // Reached only when the display id exists and, lower-cased, contains the
                    // marker. The id is fetched twice for the test and once more here.
                    romName = "Flyme";
                    romVersion = getProp("ro.build.display.id", prop);
                }
                // 乐视
                else if (getProp("ro.letv.release.version", prop) != null) {
                    romName = "Letv";
                    romVersion = getProp("ro.letv.release.version", prop);
                }
                // 金立
                else if (getProp("ro.gn.gnromvernumber", prop) != null || getProp("ro.gn.extvernumber", prop) != null) {
                    romName = "Gionee";
                    romVersion = getProp("ro.gn.gnromvernumber", prop);
                }
                // 360
                else if (getProp("ro.build.uiversion", prop) != null || getProp("ro.qiku.version.release", prop) != null) {
                    romName = "360";
                    romVersion = getProp("ro.build.uiversion", prop);
                    if (getProp("ro.qiku.version.release", prop) != null) {
                        // Example: uiversion A and qiku release B give "A, B". With no uiversion,
                        // the version is just B.
                        romVersion = romVersion == null ? getProp("ro.qiku.version.release", prop)
                                : romVersion + ", " + getProp("ro.qiku.version.release", prop);
                    }
                }
                // 酷派
                else if (getProp("ro.yulong.version.release", prop) != null) {
                    romName = "Yulong";
                    romVersion = getProp("ro.yulong.version.release", prop);
                }
                // 锤子
                else if (getProp("ro.smartisan.version", prop) != null) {
                    romName = "Smartisan";
                    romVersion = getProp("ro.smartisan.version", prop);
                }
                // MeiOS
                else if (getProp("ro.build.version.meios", prop) != null) {
                    romName = "MeiOS";
                    romVersion = getProp("ro.build.version.meios", prop);
                }
                // OnePlus 一加
                else if (getProp("ro.rom.version", prop) != null
                        || StringUtils2.nullToEmpty(getProp("ro.build.version.ota", prop)).toLowerCase().contains("one")) {
                    // The ota value is lower-cased and searched for "one", so any value containing
                    // that text in any case matches.
                    romName = "H2OS";
                    romVersion = getProp("ro.rom.version", prop);
                    // Falls back to the display id when the rom version key is absent.
                    if (romVersion == null) {
                        romVersion = getProp("ro.build.display.id", prop);
                    }
                }
                // 努比亚
                else if (getProp("ro.build.nubia.rom.name", prop) != null || getProp("ro.build.nubia.rom.code", prop) != null) {
                    romName = "NubiaUI";
                    romVersion = getProp("ro.build.nubia.rom.name", prop);
                }
                // 华硕
                else if (getProp("ro.build.asus.version", prop) != null) {
                    romName = "Asus";
                    romVersion = getProp("ro.build.asus.version", prop);
                }
                // 联想
                else if (getProp("ro.com.zui.version", prop) != null) {
                    romName = "ZUI";
                    romVersion = getProp("ro.com.zui.version", prop);
                }
                // LG
                else if (getProp("ro.lge.swversion", prop) != null) {
                    romName = "LG";
                    romVersion = getProp("ro.lge.swversion", prop);
                }
                // HTC
                else if (getProp("ro.aa.romver", prop) != null) {
                    romName = "HTC";
                    romVersion = getProp("ro.aa.romver", prop);
                }
                // Moto
                else if (getProp("ro.mot.build.version.sdk_int", prop) != null || getProp("ro.mot.build.customerid", prop) != null) {
                    romName = "Motorola";
                    romVersion = getProp("ro.mot.build.version.sdk_int", prop);
                }
                // 联想 moto
                else if (getProp("ro.lenovo.lvp.version", prop) != null
                        || StringUtils2.nullToEmpty(getProp("ro.build.version.incremental", prop)).toLowerCase().contains("vibe")) {
                    romName = "Lenovo";
                    romVersion = getProp("ro.lenovo.lvp.version", prop);
                    if (romVersion == null) {
                        romVersion = getProp("ro.build.version.incremental", prop);
                    }
                    if (getProp("ro.lenovo.motonav", prop) != null) {
                        // The extra motonav key only renames the result, and the version chosen
                        // above stays.
                        romName = "Lenovo Motorola";
                    }
                }
                // SONY
                else if (getProp("ro.semc.version.sw_version", prop) != null) {
                    romName = "Sony";
                    romVersion = getProp("ro.semc.version.sw_version", prop);
                }
                // Android原生
                else if (StringUtils2.nullToEmpty(getProp("ro.product.brand", prop)).toLowerCase().equals("google")) {
                    // The brand is compared in lower case, so Google and google both match.
                    romName = "google";
                    romVersion = getProp("ro.build.version.release", prop);
                } else {
                    // Only the name is reset. The version keeps its earlier value.
                    romName = "unknown";
                }
            }

            // Built even when no branch ran, in which case the name part is unknown. Name N with
            // version V gives N_aReading_V.
            romInfo = romName + "_aReading_" + StringUtils2.nullToEmpty(romVersion);

            // The stream is closed only here, after all lookups. It stays null when the file
            // failed to open.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean matchesRom(String romInfo) {
        // The parameter shadows the static field, hence the class-qualified reads. This is a
        // substring test. Before detection, or when build.prop was absent, romInfo is empty and
        // nothing matches.
        return !TextUtils.isEmpty(RomUtils.romInfo) && RomUtils.romInfo.contains(romInfo);
    }

    public String[] getRomNameAndVersion() {
        // Returns a fresh array on each call, and the version element may be null.
        return new String[]{romName, romVersion};
    }

    public String getRomVersion() {
        return romVersion;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that thread-safe.
     */
    static class InstanceHolder {
        static RomUtils INSTANCE = new RomUtils();
    }
}
