package com.tencent.reading.cache;

import android.app.Application;

import com.tencent.reading.model.pojo.SystemMsgListResult;
import com.tencent.reading.utils.FileUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSystemMsgListCacheTest {

    // A user's notices were saved before; a newer list is put in the cache and read back before its save has run:
    // the newer list comes back, not the one on disk.
    @Test
    public void anUnsavedListIsReadBackOverTheSavedOne() {
        UserSystemMsgListCache cache = new UserSystemMsgListCache("u" + System.nanoTime());
        SystemMsgListResult saved = new SystemMsgListResult();
        saved.ret = "saved";
        assertTrue(FileUtil2.writeObjectToFile(cache.cacheFile, saved));
        try {
            SystemMsgListResult newer = new SystemMsgListResult();
            newer.ret = "newer";
            cache.result = newer;
            assertEquals("newer", cache.getResult().ret);
        } finally {
            cache.cacheFile.delete();
        }
    }
}
