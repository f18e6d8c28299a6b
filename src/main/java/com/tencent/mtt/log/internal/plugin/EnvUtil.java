/*
 * Decides whether the current process runs as 64-bit. On API 23 and up it asks Process.is64Bit
 * directly; on API 21–22 it reflects into ClassLoader.findLibrary to see whether the ART library
 * resolves under a lib64 path, falling back to the primary ABI name if reflection fails; below API
 * 21 it always reports false.
 */
package com.tencent.mtt.log.internal.plugin;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.tencent.mtt.log.internal.logging.LogFacade;

import java.lang.reflect.Method;

class EnvUtil {

    private static boolean isCpu64Bit() {
        String abi = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
            if (SUPPORTED_ABIS.length > 0) {
                abi = SUPPORTED_ABIS[0];
            }
        } else {
            abi = Build.CPU_ABI;
        }
        // Only ABI names containing "arm64" count: "arm64-v8a" gives true, "armeabi-v7a" gives
        // false.
        boolean result = abi != null && abi.contains("arm64");
        LogFacade.debug("LOGSDK_EnvUtil", "is64bitCPU, " + result);
        return result;
    }

    static boolean is64Bit(Context context) {
        boolean ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret = Process.is64Bit();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ret = isArt64(context);
        } else {
            ret = false;
        }
        return ret;
    }

    private static boolean isArt64(Context context) {
        boolean result;
        try {
            ClassLoader cl = context.getClassLoader();
            // findLibrary is not public, so it is looked up with getDeclaredMethod and made
            // accessible; a null result, meaning the library was not found, yields false.
            Method findLibrary = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibrary.setAccessible(true);
            Object libraryPath = findLibrary.invoke(cl, "art");
            result = (libraryPath != null) && ((String) libraryPath).contains("lib64");
        } catch (Exception e) {
            LogFacade.error("LOGSDK_EnvUtil", "isART64", e);
            result = isCpu64Bit();
        }
        LogFacade.debug("LOGSDK_EnvUtil", "isART64, " + result);
        return result;
    }
}
