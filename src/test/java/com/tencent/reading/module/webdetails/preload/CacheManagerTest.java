/*
 * Checks CacheManager.hasCache when the memory LRU cache and the disk file hold different entries
 * under one key. Entry is a serializable PreloadItem whose expiredAt(createdAt) ignores createdAt
 * and returns the stored time, so the test sets each copy's expiry directly. The anonymous
 * BaseCache points its cache file at the temporary file and collects every onResult value.
 */
package com.tencent.reading.module.webdetails.preload;

import com.tencent.reading.module.webdetails.preload.cache.BaseCache;
import com.tencent.reading.utils.FileUtil2;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * A new temporary folder for each test holds the cache file and is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // As a detail page asks the preload cache: an expired copy in memory gives way to the live
    // copy on disk, and only the live one is handed back.
    @Test
    public void anExpiredEntryInMemoryIsNotHandedBackAfterTheOneOnDisk() throws Exception {
        CacheManager<Entry> manager = new CacheManager<>();
        // An expiry of 1 marks this memory copy as expired, while Long.MAX_VALUE below keeps the
        // disk copy live.
        manager.lruCache.put("a", new Entry("old", 1L));
        final File file = folder.newFile("a");
        FileUtil2.writeObjectToFile(file, new Entry("new", Long.MAX_VALUE));
        final List<String> results = new ArrayList<>();

        manager.hasCache(new BaseCache<Entry, String>("a") {
            @Override
            public void onResult(Entry result) {
                results.add(result == null ? null : result.name);
            }

            public void fillJson(JSONObject json) {
            }

            public File getCacheFile(String key) {
                return file;
            }

            public File getExtraFile(String key) {
                return new File(folder.getRoot(), key + "_extra");
            }

            public Class<? extends Entry> getDataClass() {
                return Entry.class;
            }

            public String getKey() {
                return "a";
            }

            public boolean isValid() {
                return true;
            }

            public void save() {
            }
        }, true, 0);

        assertEquals(Arrays.asList("new"), results);
    }

    static class Entry implements PreloadItem, Serializable {
        final String name;
        long expiredAt;

        Entry(String name, long expiredAt) {
            this.name = name;
            this.expiredAt = expiredAt;
        }

        public String getCacheKey() {
            return "a";
        }

        /**
         * Always valid, so only the expiry time decides which copy is used.
         */
        public boolean valid() {
            return true;
        }

        public long expiredAt(long createdAt) {
            return expiredAt;
        }

        public void setExpiredAt(long expiredAt) {
            this.expiredAt = expiredAt;
        }

        public void setExpiredAt() {
        }

        public void markPreloaded(boolean preloaded) {
        }
    }
}
