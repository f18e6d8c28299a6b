package com.tencent.reading.cache;

import com.tencent.reading.kbfeeds.facadeimpl.ChannelJsonParser;
import com.tencent.reading.model.pojo.SystemMsgListResult;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.FileUtil;
import com.tencent.reading.utils.io.StoragePaths;

import java.io.File;

/**
 * 系统消息列表 file cache
 */
public class SystemMsgListCache {

    private SystemMsgListResult cachedResult;
    private File cacheFile;

    /**
     * 从内存中设置缓存结果
     *
     */
    public void setCachedResult(SystemMsgListResult cr) {
        cachedResult = cr;
    }

    /**
     *
     * @param strCacheFileNmae - 文件名 字符串
     */
    public SystemMsgListCache(String strCacheFileNmae) {
        cacheFile = new File(StoragePaths.CACHE_DIR + strCacheFileNmae);
    }

    private SystemMsgListResult loadResult() {
        // The serialized object file is tried first. If it is missing, a JSON copy with the same
        // file name under the system message directory is used.
        Object obj = FileUtil.readObject(cacheFile);
        if (obj == null) {
            String str = FileUtil.readString(StoragePaths.SYSTEM_MSG_DIR + cacheFile.getName());
            if (str != null && str.length() > 0) {
                try {
                    obj = ChannelJsonParser.parseObject(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Anything other than a SystemMsgListResult clears the in-memory result. getCachedResult
        // reads disk only while no result is held, so a value given to setCachedResult is kept.
        if (obj instanceof SystemMsgListResult) {
            cachedResult = (SystemMsgListResult) obj;
        } else {
            cachedResult = null;
        }
        return cachedResult;
    }

    private void saveAsync() {
        final SystemMsgListResult result = cachedResult;
        TaskExecutor.execute(new NamedTask("UserSystemMsgListCache_write") {
            @Override
            public void run() {
                // This writes whatever cachedResult held when save was called, which may be null.
                FileUtil.writeObject(cacheFile, result);
            }
        }, 1);
    }

    public SystemMsgListResult getCachedResult() {
        return cachedResult != null ? cachedResult : loadResult();
    }

    public void save() {
        saveAsync();
    }
}
