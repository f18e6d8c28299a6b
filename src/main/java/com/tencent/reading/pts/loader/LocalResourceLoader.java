/*
 * Seeds resources from the APK assets. It parses a JSON list of resource entries from
 * baseDir+configFileName and unzips each referenced asset into its package directory under
 * installDir. It hands the list to ResourceInfoStore only if every unzip succeeded.
 */
package com.tencent.reading.pts.loader;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.utils.FileUtil2;

import java.io.File;
import java.util.List;

public class LocalResourceLoader {
    private Context context;
    private LoaderConfig config;
    private ResourceInfoStore store;

    public LocalResourceLoader(Context context, LoaderConfig config, ResourceInfoStore store) {
        this.context = context;
        this.config = config;
        this.store = store;
    }


    /**
     * Any read or parse failure is swallowed and yields null, which loadFromAssets reports as a
     * config load failure.
     */
    private List<KBConfigData.Data.ResInfo> parseResInfoList(String path) {
        List<KBConfigData.Data.ResInfo> list = null;
        try {
            String text = FileUtil2.readAssetText(path);
            list = JSON.parseObject(text, new TypeReference<List<KBConfigData.Data.ResInfo>>() {
            });
        } catch (Exception e) {
        }
        return list;
    }

    public boolean loadFromAssets() {
        String message = null;
        String configPath = config.baseDir + config.configFileName;
        List<KBConfigData.Data.ResInfo> infos = parseResInfoList(configPath);
        // count reaches infos.size() only when no break happened; an empty list gives 0 == 0, so
        // an empty list is saved and true is returned.
        if (infos != null) {
            //数量
            int count = 0;
            for (KBConfigData.Data.ResInfo info : infos) {
                String filePath = config.baseDir + info.downloadUrl;
                String targetPath = PtsFileUtils.getPackageDir(config.installDir, info);
                boolean success = PtsFileUtils.unzipAsset(context, filePath, targetPath, true);
                LogUploader.logDebug("Resource.LocalLoader.pts", "unZipFromAssets success:" + success);
                if (!success) {
                    // Only the failing package directory is cleared; packages unzipped earlier in
                    // the loop stay on disk, and nothing is saved.
                    PtsFileUtils.clearDir(new File(targetPath), true);
                    break;
                }
                // localFilePath records the asset path, not the unzip target.
                info.localFilePath = filePath;
                count++;
            }
            //保存配置文件
            if (count == infos.size()) {
                message = "write config from assets success";
                LogUploader.logDebug("Resource.LocalLoader.pts", message);
                store.saveResources(infos);
                return true;
            } else {
                message = "write config from assets fail";
            }
        } else {
            message = "loadConfig from assets fail";
        }
        LogUploader.logDebug("Resource.LocalLoader.pts", message);
        return false;
    }
}
