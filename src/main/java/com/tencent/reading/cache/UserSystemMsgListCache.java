/*
 * Caches a user's system message list. The in-memory result is loaded lazily from a serialized
 * object file, falling back to a JSON file of the same name in another directory, and is written
 * back as a serialized object by a background task.
 */
package com.tencent.reading.cache;

import com.tencent.reading.kbfeeds.facadeimpl.FacadeJsonParser;
import com.tencent.reading.model.pojo.SystemMsgListResult;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.io.AppPaths;

import java.io.File;

public class UserSystemMsgListCache
{
    public File cacheFile;
    public SystemMsgListResult result;
    
    public UserSystemMsgListCache(String name)
    {
        this.cacheFile = new File(AppPaths.versionUserSystemMsgListDir + name);
    }
    
    /**
     * Any value that is not a SystemMsgListResult, including a failed parse, leaves result null.
     * The JSON copy is read from the unversioned message directory, using the cache file's name.
     */
    private SystemMsgListResult loadResult()
    {
        Object cached = FileUtil2.readObject(this.cacheFile);
        if (cached == null)
        {
            // fall back to the json copy
            String json = FileUtil2.readFileUtf8(AppPaths.userSystemMsgListDir + this.cacheFile.getName());
            if ((json != null) && (json.length() > 0)) {
                try
                {
                    cached = FacadeJsonParser.parseSystemMsgList(json);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        this.result = cached instanceof SystemMsgListResult ? (SystemMsgListResult)cached : null;
        return this.result;
    }
    
    private void writeToFile()
    {
        ThreadPoolHelper.execute(new NamedTask("UserSystemMsgListCache_write")
        {
            @Override
            public void run()
            {
                // result is read when the task runs, so the file gets the latest result, or null
                // if none is held.
                FileUtil2.writeObjectToFile(UserSystemMsgListCache.this.cacheFile, UserSystemMsgListCache.this.result);
            }
        }, 1);
    }
    
    public SystemMsgListResult getResult()
    {
        // Reads from disk only while no result is held, so an unsaved result is kept.
        return this.result != null ? this.result : loadResult();
    }
    
    /**
     * Queues the write and returns at once, so the file may not be updated yet when this returns.
     */
    public void save()
    {
        writeToFile();
    }
}
