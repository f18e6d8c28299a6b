package com.tencent.omgid.device;

import android.text.TextUtils;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.dispatch.ErrorReport;
import com.tencent.omgid.dispatch.ErrorReporter;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONObject;

/**
 * Reads the one-line CID value the kernel exposes in sysfs for the first and second MMC block
 * devices and gathers both into a JSON object. readCidInfo calls readMmcCid and then readSdCid,
 * and each reader gives back an empty string when its file is absent or unreadable or the read
 * throws. Because of that, readCidInfo adds a key only for a value that was actually read. Every
 * failure is logged and reported through ErrorReporter as an IllegalParamException with code
 * 0x330, tied to the current OmgIdHolder.instance.
 */
public class CidReader {

    /**
     * Returns the first line of the mmcblk0 CID file. On an I/O error it logs and reports the
     * error and returns an empty string. A file with no lines gives null, because readLine returns
     * null at the end of the stream.
     */
    public static String readMmcCid() {
        String cidmmc = "";
        try {
            File cidfile = new File("/sys/block/mmcblk0/device/cid");
            // Checking first lets a device without this block node return quietly instead of going
            // through the error report path.
            if (!cidfile.exists() || !cidfile.canRead()) {
                Logger.info("this device may has no sdcard");
                return "";
            }
            FileReader sdcidReader = new FileReader(cidfile);

            BufferedReader buffer = new BufferedReader(sdcidReader);
            String sdcid;
            try {
                sdcid = buffer.readLine();
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps, and doing it in
                // finally closes it even when readLine throws.
                buffer.close();
            }
            Logger.info("mmc cid : " + sdcid);
            cidmmc = sdcid;
        } catch (Exception e) {
            Logger.error("readMmcCid", e);
            IllegalParamException exception = new IllegalParamException(0x330, "readMmcCid " + e
                    .toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder
                    .instance));
        }

        return cidmmc;
    }

    /**
     * The result holds at most the keys mmc and sd, and it is an empty object when neither value
     * was read. Catching Throwable here also covers errors that the readers' own Exception
     * handlers do not catch.
     */
    public static JSONObject readCidInfo() {
        JSONObject cidInfo = new JSONObject();
        try {

            String mmcCid = readMmcCid();
            String sdCid = readSdCid();
            // TextUtils.isEmpty treats null and "" alike, so a null from an empty sysfs file is
            // left out as well.
            if (!TextUtils.isEmpty(mmcCid)) {
                cidInfo.put("mmc", mmcCid);
            }
            if (!TextUtils.isEmpty(sdCid)) {
                cidInfo.put("sd", sdCid);
            }

        } catch (Throwable e) {
            Logger.error("readCidInfo", e);
            IllegalParamException exception = new IllegalParamException(0x330, "readCidInfo " + e
                    .toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder
                    .instance));
        }
        return cidInfo;
    }

    /**
     * Same steps as readMmcCid but for mmcblk1. The existence check uses the File object, and the
     * reader then opens the same path again from the string.
     */
    public static String readSdCid() {
        String cidmmc = "";
        try {

            File cidFile = new File("/sys/block/mmcblk1/device/cid");
            if (!cidFile.exists() || !cidFile.canRead()) {
                Logger.info("this device may has no sdcard");
                return "";
            }
            FileReader sdcidReader = new FileReader("/sys/block/mmcblk1/device/cid");

            BufferedReader buffer = new BufferedReader(sdcidReader);

            String sdcid;
            try {
                sdcid = buffer.readLine();
            } finally {
                buffer.close();
            }
            Logger.info("sd cid : " + sdcid);
            cidmmc = sdcid;
        } catch (Exception e) {
            Logger.error("readSdCid", e);
            IllegalParamException exception = new IllegalParamException(0x330, "readSdCid " + e
                    .toString());
            exception.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), exception, OmgIdHolder
                    .instance));
        }

        return cidmmc;
    }
}
