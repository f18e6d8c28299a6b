/*
 * Resolves how the tencent, MicroMsg and Android folders are actually spelled under a storage
 * root. It lists directories with FileListJNI, matches names case-insensitively and falls back to
 * the default spelling when nothing matches. Results go into static maps keyed by the root File,
 * so a cached answer is reused for the rest of the process and later changes on disk are not seen.
 * getMicroMsgPaths combines the tencent-based MicroMsg path with the Android/data one.
 */
package com.tencent.reading.minetab.gcboost.fileclean.scan;

import android.text.TextUtils;

import com.tencent.mtt.base.utils.FileListJNI;
import com.tencent.mtt.log.api.LogDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 路径解析工具类
 * 用于动态获取文件路径的实际名称和结构
 */
public class PathResolver {

    // 缓存已解析的路径，避免重复查询
    private static Map<File, String> tencentPathCache = new HashMap<>();
    private static Map<File, String> tencentNameCache = new HashMap<>();
    private static Map<File, String> reservedPathCache = new HashMap<>();
    private static Map<File, String> reservedNameCache = new HashMap<>();
    private static Map<File, String> microMsgPathCache = new HashMap<>();
    private static Map<File, String> microMsgNameCache = new HashMap<>();
    private static Map<File, String> appDataNameCache = new HashMap<>();
    private static Map<File, String> appDataMicroMsgCache = new HashMap<>();
    private static Map<File, String> appDataPathCache = new HashMap<>();

    private static File lastScannedFile = null;

    /**
     * 获取腾讯目录的完整路径
     * 处理大小写差异问题
     *
     * @param dataPathFile 数据路径文件对象
     * @return 腾讯目录的完整路径
     */
    public static String getTencentDir(File dataPathFile) {
        if(tencentPathCache.containsKey(dataPathFile)) {
            return tencentPathCache.get(dataPathFile);
        }

        String dataPath = dataPathFile.getAbsolutePath();
        String defaultDirName = "tencent";

        // 获取根目录下的所有文件夹列表
        ArrayList<String> rootFolders = FileListJNI.securityFileList(dataPath);

        // A failed listing of the root is not cached, so the next call lists the root again.
        if(rootFolders == null) {
            // 如果无法获取目录列表，则返回默认路径
            String defaultPath = new File(dataPath, defaultDirName).getAbsolutePath();
            return defaultPath;
        }

        // 查找实际的腾讯目录名称，未找到时记录的名称为空
        String tencentDirName = defaultDirName;
        String foundDirName = "";
        for(String folder : rootFolders) {
            // The first case-insensitive match wins, e.g. a root holding "Tencent" resolves to
            // <root>/Tencent; with no match the path uses "tencent" and the recorded name is
            // empty.
            if(folder.equalsIgnoreCase(defaultDirName)) {
                tencentDirName = folder;
                foundDirName = folder;
                break;
            }
        }

        // 拼接完整路径
        String resultPath = new File(dataPath, tencentDirName).getAbsolutePath();

        // 缓存结果
        tencentPathCache.put(dataPathFile, resultPath);
        tencentNameCache.put(dataPathFile, foundDirName);

        return resultPath;
    }

    // NOTE 获取微信目录
    public static String[] getMicroMsgPaths(File dataPathFile) {
        // Includes the Android/data path, so the result has two elements.
        return getMicroMsgPaths(dataPathFile, true);
    }

    // NOTE 获取微信主目录
    public static String[] getMicroMsgPaths(File dataPathFile, boolean includeAndroidData) {
        // 数组内容：[normal, special]
        // normal: 微信实际路径
        // special: sd卡/android/data下的微信路径
        String[] microMsgPaths = new String[includeAndroidData ? 2 : 1];

        // 获取微信目录完整路径(normal)
        microMsgPaths[0] = getNormalizedMicroMsgPath(dataPathFile);

        // 获取微信目录(sd卡/android/data下的微信路径)
        if(includeAndroidData){
            microMsgPaths[1] = getAppDataMicroMsgDir(dataPathFile);
        }

        return microMsgPaths;
    }

    /**
     * 将路径中的MicroMsg目录名标准化处理（处理大小写差异）
     *
     * @param dataPathFile 数据路径文件对象
     * @return 标准化后的路径
     */
    private static String getNormalizedMicroMsgPath(File dataPathFile) {
        if(microMsgPathCache.containsKey(dataPathFile)) {
            return microMsgPathCache.get(dataPathFile);
        }

        String dataPath = dataPathFile.getAbsolutePath();
        // Resolves the tencent folder first, which may list and cache the root as well.
        String tencentDir = getTencentDir(dataPathFile);
        if(TextUtils.isEmpty(tencentDir)) {
            // 不符合预期的路径，返回默认路径
            LogDelegate.info("normalizeMicroPath", "error:" + dataPath);

            return dataPath + "/tencent/MicroMsg";
        }

        File tencentDirFile = new File(tencentDir);
        // When the tencent folder is missing, the default MicroMsg path is cached, so creating the
        // folder later in the process does not change the answer.
        if(tencentDirFile.exists()) {
            // 腾讯目录存在，获取其下的文件列表
            ArrayList<String> tencentFiles = FileListJNI.securityFileList(tencentDirFile.getAbsolutePath());
            // A failed listing returns the default path without caching it, so the next call
            // retries the listing.
            if(tencentFiles == null) {
                // 文件列表获取失败，使用默认路径
                File microMsgDir = new File(tencentDir, "MicroMsg");
                microMsgNameCache.put(dataPathFile, "MicroMsg");

                return microMsgDir.getAbsolutePath();
            }

            // 遍历文件列表，查找MicroMsg目录（忽略大小写），未找到时记录的名称为空
            String microMsgName = "MicroMsg";
            String foundName = "";
            for(String name : tencentFiles) {
                // A folder spelled "micromsg" or "MICROMSG" on disk is returned in that spelling.
                if(name.equalsIgnoreCase("micromsg")) {
                    microMsgName = name;
                    foundName = name;
                    break;
                }
            }

            // 构建完整路径
            String result = new File(tencentDir, microMsgName).getAbsolutePath();

            // 缓存结果
            microMsgPathCache.put(dataPathFile, result);
            microMsgNameCache.put(dataPathFile, foundName);
        } else {
            // 腾讯目录不存在，使用默认路径
            String result = new File(tencentDir, "MicroMsg").getAbsolutePath();
            microMsgPathCache.put(dataPathFile, result);
        }

        // Both branches that reach this line have put a path into the cache, so it does not return
        // null.
        return microMsgPathCache.get(dataPathFile);
    }

    /**
     * 获取Android/data/com.tencent.mm/MicroMsg路径（处理大小写差异）
     *
     * @param dataPathFile 数据路径文件对象
     * @return MicroMsg目录的完整路径
     */
    public static String getAppDataMicroMsgDir(File dataPathFile) {
        // Unlike the other lookups, this one caches every outcome, including fallbacks after a
        // failed listing.
        if(appDataMicroMsgCache.containsKey(dataPathFile)) {
            return appDataMicroMsgCache.get(dataPathFile);
        }

        String defaultAppDataPath = null;
        String defaultMicroMsgPath = "";

        String dataPath = dataPathFile.getAbsolutePath();

        // 获取数据根目录下的所有文件
        ArrayList<String> rootFolders = FileListJNI.securityFileList(dataPath);
        String folderName = null;

        // 遍历查找Android目录（忽略大小写）
        if(rootFolders != null) {
            for(String folder : rootFolders) {
                if("android".equalsIgnoreCase(folder)) {
                    folderName = folder;
                    break;
                }
            }

            if(folderName != null) {
                // Only the spelling of the Android folder comes from disk; "data" and
                // "com.tencent.mm" are used as written.
                defaultAppDataPath = dataPath + "/" + folderName + "/data/com.tencent.mm";
            }
        }

        String subDirName = "";
        // defaultAppDataPath is null when the root cannot be listed or has no Android folder.
        if(TextUtils.isEmpty(defaultAppDataPath)) {
            // 未找到Android目录，返回默认路径
            defaultMicroMsgPath = dataPath + "/Android/data/com.tencent.mm/MicroMsg";
        } else {
            // Android/data/com.tencent.mm存在，获取其下的文件列表
            ArrayList<String> microFiles = FileListJNI.securityFileList(defaultAppDataPath);
            if(microFiles != null) {
                // 遍历查找MicroMsg目录（忽略大小写）
                for(String name : microFiles) {
                    if("micromsg".equalsIgnoreCase(name)) {
                        subDirName = name;
                        break;
                    }
                }
            }

            // A missing MicroMsg folder or a failed listing falls back to the default spelling
            // under the root, not under the found folder. e.g. a root with "android" but no
            // MicroMsg gives <root>/Android/data/com.tencent.mm/MicroMsg.
            if(!TextUtils.isEmpty(subDirName)) {
                defaultMicroMsgPath = defaultAppDataPath + "/" + subDirName;
            } else {
                // 未找到MicroMsg目录，使用默认路径
                defaultMicroMsgPath = dataPath + "/Android/data/com.tencent.mm/MicroMsg";
            }
        }

        // When nothing was found, the cached name is empty and the cached app data path may be
        // null.
        appDataNameCache.put(dataPathFile, subDirName);
        appDataMicroMsgCache.put(dataPathFile, defaultMicroMsgPath);
        appDataPathCache.put(dataPathFile, defaultAppDataPath);

        return appDataMicroMsgCache.get(dataPathFile);
    }
}
