package com.tencent.reading.file.scan;

import android.text.TextUtils;

import com.tencent.mtt.base.utils.FileListJNI;
import com.tencent.mtt.log.api.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Finds the real on-disk spelling of the tencent and MicroMsg folders, matched ignoring case, and
 * caches results per storage-root File. The maps are plain HashMaps with no locking.
 */
public class PathResolver {

    /* 存储根目录下 tencent 目录的路径 */
    private static Map<File, String> tencentPathCache = new HashMap();
    /* 存储根目录下 tencent 目录的实际名称 */
    private static Map<File, String> tencentDirNameCache = new HashMap();
    private static Map<File, String> reservedPathCache = new HashMap();
    private static Map<File, String> reservedNameCache = new HashMap();

    /* tencent 下 MicroMsg 目录的路径 */
    private static Map<File, String> microMsgPathCache = new HashMap();
    /* tencent 下 MicroMsg 目录的实际名称 */
    private static Map<File, String> microMsgDirNameCache = new HashMap();

    /* Android/data/com.tencent.mm 下 MicroMsg 目录的实际名称 */
    private static Map<File, String> androidMicroMsgDirNameCache = new HashMap();
    /* Android/data/com.tencent.mm 下 MicroMsg 目录的路径 */
    private static Map<File, String> androidMicroMsgPathCache = new HashMap();
    /* Android/data/com.tencent.mm 目录的路径 */
    private static Map<File, String> wechatDataPathCache = new HashMap();

    private static File currentRoot = null;

    /* 返回所有的可能的微信基础信息目录 */
    public static String[] getMicroMsgPaths(File file) {
        return getMicroMsgPaths(file, true);
    }

    /* 返回微信基础信息目录，可选是否包含 Android/data 下的目录 */
    public static String[] getMicroMsgPaths(File file, boolean z) {
        // Index 0 is always the tencent-side path; index 1 exists only when z is true.
        String[] strArr = new String[z ? 2 : 1];
        strArr[0] = getSdcardMicroMsgPath(file);
        if (z) {
            strArr[1] = getAndroidDataMicroMsgPath(file);
        }
        return strArr;
    }

    /* 取 tencent 下的 MicroMsg 目录 */
    private static String getSdcardMicroMsgPath(File file) {
        if (!microMsgPathCache.containsKey(file)) {
            String absolutePath2 = file.getAbsolutePath();
            String tencentPath = getTencentPath(file);
            // This fallback is returned without caching, so the lookup runs again on the next
            // call.
            if (TextUtils.isEmpty(tencentPath)) {
                Logger.logError("normalizeMicroPath", "error:" + absolutePath2);
                return absolutePath2 + "/tencent/MicroMsg";
            }
            File file2 = new File(tencentPath);
            if (file2.exists()) {
                String absolutePath3 = file2.getAbsolutePath();
                ArrayList<String> arrayList = FileListJNI.securityFileList(absolutePath3);
                if (arrayList == null) {
                    String str = new File(tencentPath, "MicroMsg").getAbsolutePath();
                    microMsgDirNameCache.put(file, "MicroMsg");
                    return str;
                }
                String str2 = "MicroMsg";
                String str3;
                Iterator<String> it = arrayList.iterator();
                // Keeps the first entry equal to "micromsg" ignoring case, e.g. "microMsg". With
                // no match the path uses "MicroMsg" and the stored name is "".
                while (true) {
                    if (!it.hasNext()) {
                        str3 = "";
                        break;
                    }
                    str3 = it.next();
                    if (str3.equalsIgnoreCase("micromsg")) {
                        str2 = str3;
                        break;
                    }
                }
                microMsgPathCache.put(file, new File(tencentPath, str2).getAbsolutePath());
                microMsgDirNameCache.put(file, str3);
            } else {
                // tencent folder absent: the default path is cached, but the name map gets no
                // entry.
                microMsgPathCache.put(file, new File(tencentPath, "MicroMsg").getAbsolutePath());
            }
        }
        return microMsgPathCache.get(file);
    }

    /* 获取存储根目录下的 tencent 目录 */
    public static String getTencentPath(File file) {
        // Once cached, a root's result is never refreshed, even if the folder is created or
        // renamed later.
        if (!tencentPathCache.containsKey(file)) {
            String absolutePath = file.getAbsolutePath();
            ArrayList<String> arrayList = FileListJNI.securityFileList(absolutePath);
            String str = "tencent";
            String str2;
            // Listing failed: the default path is returned uncached.
            if (arrayList == null) {
                return new File(absolutePath, "tencent").getAbsolutePath();
            }
            Iterator<String> it = arrayList.iterator();
            // Same first-match rule as for MicroMsg; no match caches ".../tencent" as the path and
            // "" as the name.
            while (true) {
                if (!it.hasNext()) {
                    str2 = "";
                    break;
                }
                str2 = it.next();
                if (str2.equalsIgnoreCase("tencent")) {
                    str = str2;
                    break;
                }
            }
            String absolutePath2 = new File(absolutePath, str).getAbsolutePath();
            tencentPathCache.put(file, absolutePath2);
            tencentDirNameCache.put(file, str2);
        }
        return tencentPathCache.get(file);
    }

    /* 取 Android/data/com.tencent.mm 下的 MicroMsg 目录 */
    public static String getAndroidDataMicroMsgPath(File file) {
        // Unlike the other lookups, a failed listing still caches the fallback, so each root is
        // resolved once.
        if (!androidMicroMsgPathCache.containsKey(file)) {
            String path = file.getAbsolutePath();
            ArrayList<String> arrayList = FileListJNI.securityFileList(path);
            String str = null;
            if (arrayList != null) {
                Iterator<String> it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    if ("android".equalsIgnoreCase(next)) {
                        // Uses the on-disk spelling of "android", but "data/com.tencent.mm"
                        // exactly as written.
                        str = path + "/" + next + "/data/com.tencent.mm";
                        break;
                    }
                }
            }
            String str2 = "";
            String str3 = "";
            if (!TextUtils.isEmpty(str)) {
                ArrayList<String> arrayList2 = FileListJNI.securityFileList(str);
                if (arrayList2 != null) {
                    Iterator<String> it2 = arrayList2.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        String next2 = it2.next();
                        if ("micromsg".equalsIgnoreCase(next2)) {
                            str2 = str + "/" + next2;
                            str3 = next2;
                            break;
                        }
                    }
                }
            }
            // Fallback uses the fixed spelling; in that case wechatDataPathCache may store null.
            if (TextUtils.isEmpty(str2)) {
                str2 = path + "/Android/data/com.tencent.mm/MicroMsg";
            }
            androidMicroMsgDirNameCache.put(file, str3);
            androidMicroMsgPathCache.put(file, str2);
            wechatDataPathCache.put(file, str);
        }
        return androidMicroMsgPathCache.get(file);
    }
}
