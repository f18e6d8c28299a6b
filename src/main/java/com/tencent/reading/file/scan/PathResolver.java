/*
 * Finds where the tencent and MicroMsg folders actually live under a storage root by listing
 * directories through FileListJNI and matching names case-insensitively. getMicroMsgPaths is the
 * entry point. Its tencent-side lookup depends on getTencentPath resolving the tencent folder
 * first, and the Android/data lookup is independent. Most results are stored per root File in
 * static HashMaps; File equality compares paths, so two File objects for the same path share an
 * entry. When a listing fails or nothing matches, fixed default spellings are returned.
 */
package com.tencent.reading.file.scan;

import android.text.TextUtils;

import com.tencent.mtt.base.utils.FileListJNI;
import com.tencent.mtt.log.api.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
        // Delegates with includeAndroidData set to true, so the returned array always has two
        // entries.
        return getMicroMsgPaths(file, true);
    }

    /* 返回微信基础信息目录，可选是否包含 Android/data 下的目录 */
    public static String[] getMicroMsgPaths(File file, boolean includeAndroidData) {
        // Index 0 is always the tencent-side path; index 1 exists only when includeAndroidData is
        // true.
        String[] paths = new String[includeAndroidData ? 2 : 1];
        paths[0] = getSdcardMicroMsgPath(file);
        if (includeAndroidData) {
            paths[1] = getAndroidDataMicroMsgPath(file);
        }
        return paths;
    }

    /* 取 tencent 下的 MicroMsg 目录 */
    private static String getSdcardMicroMsgPath(File file) {
        // On a cache miss, an empty tencent path is logged and a default path is returned without
        // caching, so the next call tries again.
        if (!microMsgPathCache.containsKey(file)) {
            String rootPath = file.getAbsolutePath();
            String tencentPath = getTencentPath(file);
            if (TextUtils.isEmpty(tencentPath)) {
                Logger.logError("normalizeMicroPath", "error:" + rootPath);
                return rootPath + "/tencent/MicroMsg";
            }
            File tencentDir = new File(tencentPath);
            // When the tencent folder exists, its listing is searched for a name equal to micromsg
            // ignoring case. For example, an entry "MicroMSG" yields tencentPath/MicroMSG.
            if (tencentDir.exists()) {
                String tencentDirPath = tencentDir.getAbsolutePath();
                ArrayList<String> names = FileListJNI.securityFileList(tencentDirPath);
                // A failed listing returns the default MicroMsg path without filling
                // microMsgPathCache, so the lookup repeats on the next call.
                if (names == null) {
                    String path = new File(tencentPath, "MicroMsg").getAbsolutePath();
                    microMsgDirNameCache.put(file, "MicroMsg");
                    return path;
                }
                String dirName = "MicroMsg";
                String matchedName;
                Iterator<String> it = names.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // With no match, the path keeps the default spelling MicroMsg, while the
                        // name cache receives an empty string.
                        matchedName = "";
                        break;
                    }
                    matchedName = it.next();
                    if (matchedName.equalsIgnoreCase("micromsg")) {
                        dirName = matchedName;
                        break;
                    }
                }
                microMsgPathCache.put(file, new File(tencentPath, dirName).getAbsolutePath());
                microMsgDirNameCache.put(file, matchedName);
            } else {
                // A missing tencent folder caches the default spelling, so later calls skip the
                // existence check.
                microMsgPathCache.put(file, new File(tencentPath, "MicroMsg").getAbsolutePath());
            }
        }
        return microMsgPathCache.get(file);
    }

    /* 获取存储根目录下的 tencent 目录 */
    public static String getTencentPath(File file) {
        // Lists the root and takes the first entry equal to tencent ignoring case; for example,
        // "Tencent" gives root/Tencent. A failed listing returns root/tencent without caching it.
        // No match caches root/tencent together with an empty name.
        if (!tencentPathCache.containsKey(file)) {
            String rootPath = file.getAbsolutePath();
            ArrayList<String> names = FileListJNI.securityFileList(rootPath);
            String dirName = "tencent";
            String matchedName;
            if (names == null) {
                return new File(rootPath, "tencent").getAbsolutePath();
            }
            Iterator<String> it = names.iterator();
            while (true) {
                if (!it.hasNext()) {
                    matchedName = "";
                    break;
                }
                matchedName = it.next();
                if (matchedName.equalsIgnoreCase("tencent")) {
                    dirName = matchedName;
                    break;
                }
            }
            String tencentPath = new File(rootPath, dirName).getAbsolutePath();
            tencentPathCache.put(file, tencentPath);
            tencentDirNameCache.put(file, matchedName);
        }
        return tencentPathCache.get(file);
    }

    /* 取 Android/data/com.tencent.mm 下的 MicroMsg 目录 */
    public static String getAndroidDataMicroMsgPath(File file) {
        // Finds a root entry equal to android ignoring case, then appends /data/com.tencent.mm
        // with fixed spelling below that entry.
        if (!androidMicroMsgPathCache.containsKey(file)) {
            String path = file.getAbsolutePath();
            ArrayList<String> names = FileListJNI.securityFileList(path);
            String wechatDataPath = null;
            if (names != null) {
                Iterator<String> it = names.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    if ("android".equalsIgnoreCase(next)) {
                        wechatDataPath = path + "/" + next + "/data/com.tencent.mm";
                        break;
                    }
                }
            }
            String microMsgPath = "";
            String microMsgName = "";
            if (!TextUtils.isEmpty(wechatDataPath)) {
                // Takes the first entry in that folder equal to micromsg ignoring case, and
                // records both its full path and its name.
                ArrayList<String> wechatNames = FileListJNI.securityFileList(wechatDataPath);
                if (wechatNames != null) {
                    Iterator<String> wechatIt = wechatNames.iterator();
                    while (true) {
                        if (!wechatIt.hasNext()) {
                            break;
                        }
                        String wechatName = wechatIt.next();
                        if ("micromsg".equalsIgnoreCase(wechatName)) {
                            microMsgPath = wechatDataPath + "/" + wechatName;
                            microMsgName = wechatName;
                            break;
                        }
                    }
                }
            }
            // If either listing fails or nothing matches, the path falls back to
            // root/Android/data/com.tencent.mm/MicroMsg. Every outcome here is cached, including
            // this fallback.
            if (TextUtils.isEmpty(microMsgPath)) {
                microMsgPath = path + "/Android/data/com.tencent.mm/MicroMsg";
            }
            androidMicroMsgDirNameCache.put(file, microMsgName);
            androidMicroMsgPathCache.put(file, microMsgPath);
            // wechatDataPath is still null here when no android entry was found.
            wechatDataPathCache.put(file, wechatDataPath);
        }
        return androidMicroMsgPathCache.get(file);
    }
}
