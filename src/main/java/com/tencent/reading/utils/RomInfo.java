/*
 * Detects which vendor ROM the device runs and keeps its name, its version and a combined
 * description in static fields. detectRom loads build.prop from the system root into Properties.
 * It then walks a fixed chain of vendor-specific keys, where the earliest match wins. Each key is
 * read from the file, or through the getprop command when the file lacks it. The getters return
 * whatever detectRom last stored, so before it runs they return the defaults. The description
 * joins name, "_aReading_" and version, with a null version turned into empty.
 */
package com.tencent.reading.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.reading.proxy.log.UploadLogProxy;
import com.tencent.reading.proxy.log.UploadLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class RomInfo {

    /**
     * Stays "unknown" when build.prop is missing, and is set to "unknown" again when no vendor key
     * matches.
     */
    private static String romName = "unknown";

    /**
     * Many branches store the vendor's version key even when a different key made the match, so
     * this can become null. Example: a device with only ro.vivo.os.name gets "Funtouch" with a
     * null version.
     */
    private static String romVersion = "";

    /**
     * Empty until detectRom runs with build.prop present; until then containsRomTag is false for
     * every tag.
     */
    private static String romDescription = "";

    /**
     * Set before anything is read, so a failed or partial detection is never retried on this
     * instance.
     */
    private boolean detected = false;

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    static class SingletonHolder {

        static RomInfo INSTANCE = new RomInfo();
    }

    public static RomInfo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getRomDescription() {
        return romDescription;
    }

    /**
     * Returns a new two-element array on each call, so changing it does not touch the stored
     * fields; the version element may be null.
     */
    public String[] getRomNameAndVersion() {
        return new String[]{romName, romVersion};
    }

    public void detectRom() {
        if (!this.detected) {
            // Cleared only when reading build.prop throws. Properties is then nulled, so every
            // lookup goes through getprop.
            boolean propertiesLoaded = true;
            this.detected = true;
            // If this file does not exist, nothing below runs and every field, including the
            // description, keeps its default.
            File file = new File(Environment.getRootDirectory(), "build.prop");
            if (file.exists()) {
                Properties properties = new Properties();
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    properties.load(fileInputStream);
                } catch (IOException e) {
                    ((UploadLogger) UploadLogProxy.getInstance().getLoggerHolder().getLogger()).logError("boss_rom", "Unable to read propFile ", e);
                    properties = null;
                    propertiesLoaded = false;
                }
                // The chain runs when the file loaded, or when getprop can at least be started.
                // Otherwise no name is set, yet the description is still built below, giving
                // "unknown_aReading_".
                if (propertiesLoaded || isGetpropAvailable()) {
                    // ColorOS is tested first. The order of the chain decides the result for a
                    // device that exposes keys of two vendors, because the earlier vendor wins.
                    String colorOsVersion = getSystemProperty("ro.build.version.opporom", properties);
                    if (colorOsVersion != null) {
                        romName = "ColorOS";
                        romVersion = colorOsVersion;
                    } else {
                        String funtouchVersion = getSystemProperty("ro.vivo.os.version", properties);
                        // Either the version key or the name key identifies Funtouch, and only the
                        // version key supplies romVersion.
                        if (funtouchVersion != null || getSystemProperty("ro.vivo.os.name", properties) != null) {
                            romName = "Funtouch";
                            romVersion = funtouchVersion;
                        } else {
                            String miuiVersion = getSystemProperty("ro.miui.ui.version.name", properties);
                            // Any one of three keys identifies MIUI; romVersion comes only from
                            // the version name.
                            if (miuiVersion != null || getSystemProperty("ro.miui.ui.version.code", properties) != null || getSystemProperty("ro.miui.internal.storage", properties) != null) {
                                romName = "MIUI";
                                romVersion = miuiVersion;
                            } else {
                                String emuiVersion = getSystemProperty("ro.build.version.emui", properties);
                                if (emuiVersion != null || getSystemProperty("ro.build.hw_emui_api_level", properties) != null) {
                                    romName = "EMUI";
                                    romVersion = emuiVersion;
                                } else {
                                    String displayId = getSystemProperty("ro.build.display.id", properties);
                                    // No dedicated key for Flyme: the display id must contain
                                    // "flyme" in any letter case, and the whole display id becomes
                                    // the version.
                                    if (displayId != null && displayId.toLowerCase().contains("flyme")) {
                                        romName = "Flyme";
                                        romVersion = displayId;
                                    } else {
                                        String letvVersion = getSystemProperty("ro.letv.release.version", properties);
                                        if (letvVersion != null) {
                                            romName = "Letv";
                                            romVersion = letvVersion;
                                        } else {
                                            String gioneeVersion = getSystemProperty("ro.gn.gnromvernumber", properties);
                                            if (gioneeVersion != null || getSystemProperty("ro.gn.extvernumber", properties) != null) {
                                                romName = "Gionee";
                                                romVersion = gioneeVersion;
                                            } else {
                                                String uiVersion360 = getSystemProperty("ro.build.uiversion", properties);
                                                // The 360 branch merges two keys. Example: uiversion
                                                // "A" and qiku "B" give "A, B"; qiku alone gives
                                                // "B"; uiversion alone gives "A". Qiku is looked up
                                                // again below, which may run getprop a second time.
                                                if (uiVersion360 != null || getSystemProperty("ro.qiku.version.release", properties) != null) {
                                                    romName = "360";
                                                    romVersion = uiVersion360;
                                                    String qikuVersion = getSystemProperty("ro.qiku.version.release", properties);
                                                    if (qikuVersion != null) {
                                                        romVersion = romVersion == null ? qikuVersion : romVersion + ", " + qikuVersion;
                                                    }
                                                } else {
                                                    String yulongVersion = getSystemProperty("ro.yulong.version.release", properties);
                                                    if (yulongVersion != null) {
                                                        romName = "Yulong";
                                                        romVersion = yulongVersion;
                                                    } else {
                                                        String smartisanVersion = getSystemProperty("ro.smartisan.version", properties);
                                                        if (smartisanVersion != null) {
                                                            romName = "Smartisan";
                                                            romVersion = smartisanVersion;
                                                        } else {
                                                            String meiosVersion = getSystemProperty("ro.build.version.meios", properties);
                                                            if (meiosVersion != null) {
                                                                romName = "MeiOS";
                                                                romVersion = meiosVersion;
                                                            } else {
                                                                String h2osVersion = getSystemProperty("ro.rom.version", properties);
                                                                // Inverted test: the H2OS branch at the very bottom
                                                                // is taken when ro.rom.version exists or the OTA
                                                                // version contains "one" in any case. The chain
                                                                // continues to Nubia and beyond only when neither
                                                                // holds. nullToEmpty keeps toLowerCase from running
                                                                // on null.
                                                                if (h2osVersion == null && !StringFormatUtils.nullToEmpty(getSystemProperty("ro.build.version.ota", properties)).toLowerCase().contains("one")) {
                                                                    String nubiaRomName = getSystemProperty("ro.build.nubia.rom.name", properties);
                                                                    // Either the rom name or the rom code identifies
                                                                    // NubiaUI, and only the name becomes the version.
                                                                    if (nubiaRomName != null || getSystemProperty("ro.build.nubia.rom.code", properties) != null) {
                                                                        romName = "NubiaUI";
                                                                        romVersion = nubiaRomName;
                                                                    } else {
                                                                        String asusVersion = getSystemProperty("ro.build.asus.version", properties);
                                                                        if (asusVersion != null) {
                                                                            romName = "Asus";
                                                                            romVersion = asusVersion;
                                                                        } else {
                                                                            String zuiVersion = getSystemProperty("ro.com.zui.version", properties);
                                                                            if (zuiVersion != null) {
                                                                                romName = "ZUI";
                                                                                romVersion = zuiVersion;
                                                                            } else {
                                                                                String lgVersion = getSystemProperty("ro.lge.swversion", properties);
                                                                                if (lgVersion != null) {
                                                                                    romName = "LG";
                                                                                    romVersion = lgVersion;
                                                                                } else {
                                                                                    String htcVersion = getSystemProperty("ro.aa.romver", properties);
                                                                                    if (htcVersion != null) {
                                                                                        romName = "HTC";
                                                                                        romVersion = htcVersion;
                                                                                    } else {
                                                                                        String motoSdkInt = getSystemProperty("ro.mot.build.version.sdk_int", properties);
                                                                                        // Either the SDK key or the customer id identifies
                                                                                        // Motorola; the version is the SDK key's value.
                                                                                        if (motoSdkInt != null || getSystemProperty("ro.mot.build.customerid", properties) != null) {
                                                                                            romName = "Motorola";
                                                                                            romVersion = motoSdkInt;
                                                                                        } else {
                                                                                            String lenovoVersion = getSystemProperty("ro.lenovo.lvp.version", properties);
                                                                                            // Inverted like the H2OS test: Lenovo, in the else
                                                                                            // branch, is taken when ro.lenovo.lvp.version exists
                                                                                            // or the incremental version contains "vibe".
                                                                                            if (lenovoVersion == null && !StringFormatUtils.nullToEmpty(getSystemProperty("ro.build.version.incremental", properties)).toLowerCase().contains("vibe")) {
                                                                                                String sonyVersion = getSystemProperty("ro.semc.version.sw_version", properties);
                                                                                                if (sonyVersion != null) {
                                                                                                    romName = "Sony";
                                                                                                    romVersion = sonyVersion;
                                                                                                } else if (StringFormatUtils.nullToEmpty(getSystemProperty("ro.product.brand", properties)).toLowerCase().equals("google")) {
                                                                                                    romName = "google";
                                                                                                    romVersion = getSystemProperty("ro.build.version.release", properties);
                                                                                                } else {
                                                                                                    // romVersion is left as it was, which on this only
                                                                                                    // run is its initial empty string.
                                                                                                    romName = "unknown";
                                                                                                }
                                                                                            } else {
                                                                                                romName = "Lenovo";
                                                                                                romVersion = lenovoVersion;
                                                                                                // When only the "vibe" text matched, the incremental
                                                                                                // build string serves as the version.
                                                                                                if (romVersion == null) {
                                                                                                    romVersion = getSystemProperty("ro.build.version.incremental", properties);
                                                                                                }
                                                                                                // The motonav key only changes the name; the version
                                                                                                // chosen above stays.
                                                                                                if (getSystemProperty("ro.lenovo.motonav", properties) != null) {
                                                                                                    romName = "Lenovo Motorola";
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    romName = "H2OS";
                                                                    romVersion = h2osVersion;
                                                                    // When only the OTA text matched, the display id
                                                                    // serves as the version.
                                                                    if (romVersion == null) {
                                                                        romVersion = getSystemProperty("ro.build.display.id", properties);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: name "MIUI" with version "V12" gives "MIUI_aReading_V12"; with a null
                // version it gives "MIUI_aReading_".
                romDescription = romName + "_aReading_" + StringFormatUtils.nullToEmpty(romVersion);
                // The stream stays open through every getprop lookup above and is closed only
                // here. It is still null when opening the file failed.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    public String getRomVersion() {
        return romVersion;
    }

    /**
     * Case-sensitive substring test on the description. "MIUI" matches "MIUI_aReading_V12" but
     * "miui" does not, and before detection every tag gives false.
     */
    public boolean containsRomTag(String tag) {
        return !TextUtils.isEmpty(romDescription) && romDescription.contains(tag);
    }

    // Falls back to the getprop command when build.prop does not hold the key.
    private String getSystemProperty(String key, Properties properties) {
        // A null Properties, after a failed load, sends every key to getprop. An empty value
        // present in the file is returned as is and does not fall back.
        String property = properties != null ? properties.getProperty(key) : null;
        return property == null ? readPropByGetprop(key) : property;
    }

    private boolean isGetpropAvailable() {
        try {
            // Counts as available when exec does not throw and an input stream is returned; the
            // output is never read, and the process is destroyed at once.
            Process process = Runtime.getRuntime().exec("getprop");
            boolean started = process.getInputStream() != null;
            process.destroy();
            if (started) {
                return true;
            }
            return false;
        } catch (IOException e) {
            ((UploadLogger) UploadLogProxy.getInstance().getLoggerHolder().getLogger()).logError("boss_rom", "Unable to execute getProp ", e);
            return false;
        }
    }

    /**
     * Returns the first line of getprop's output for the key, or null when that line is empty or
     * missing, or when an I/O error occurs.
     */
    private String readPropByGetprop(String key) {
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // Runtime.exec splits this string on whitespace, so the key is passed as getprop's
            // single argument as long as it has no spaces.
            process = Runtime.getRuntime().exec("getprop " + key);
            if (process == null) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String value = bufferedReader.readLine();
            if (TextUtils.isEmpty(value)) {
                value = null;
            }
            // Closing here and again in finally is harmless, because closing an already closed
            // BufferedReader has no effect.
            bufferedReader.close();
            return value;
        } catch (IOException e) {
            ((UploadLogger) UploadLogProxy.getInstance().getLoggerHolder().getLogger()).logError("RomUtil", "Unable to execute getProp " + key, e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (process != null) {
                // Runs on every path, including success, so no getprop process outlives the call.
                process.destroy();
            }
        }
    }
}
