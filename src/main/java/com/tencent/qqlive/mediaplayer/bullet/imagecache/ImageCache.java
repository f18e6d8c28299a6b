/*
 * Keeps decoded bitmaps in two memory tiers, keyed by a cache file path derived from the uri. The
 * first is an access-ordered map of strong references, capped by count and by total byte size;
 * behind it sits a map of soft references that the garbage collector may clear. Bitmaps pushed out
 * of the strong map by count are demoted to the soft map, while those pushed out by size are
 * dropped. An optional count-limited disk LRU, built by doThumbnailCacheLimit() when a persistence
 * threshold is set, is touched on hits and puts. The remaining methods build cache paths and read,
 * write or delete files through Utils.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.bullet.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCache {
    
    public static final String TAG = "ImageCache";
    private static final float DEFAULT_LOAD_FACTOR = 0.75f;
    protected ImageCacheCountLimitedDiskCacheLRU mThumbnailCountLimitedDiscCacheLRU = null;

    protected int mMemoryThreshold = 0;
    protected int mPersistanceThreshold = 0;
    protected LinkedHashMap<String, Bitmap> mBitmapLinkedHashMap;
    protected LinkedHashMap<String, BitmapSoftRef> mBitmapSoftReferenceLinkedHashMap;
    protected ReferenceQueue<Bitmap> mBitmapReferenceQueue;
    String mCacheName;
    private boolean mUseInternalDisk = false;

    /**
     * Counted only for the strong map, in bytes, and compared in KB by dividing by 1024.
     */
    private long totalBitmapSize; // 所有bitmap真实占用总大小
    
    /**
     * Byte budget in KB for the strong map; the constructor replaces this starting value.
     */
    private long MAXBITMAPSIZE = 4096L;
    
    /**
     * 表示缓存的空间占堆总大小的比率
     */
    private float MAXBITMAPRATIO = 0.05f;

    private String mInternalDiskCacheDirectory;
    private String mDiskCacheDirectory;

    public ImageCache(String CacheName, String path, int memoryThreshold,
                      int peristanceThreshold, boolean useInternalDisk) {
        super();
        // The result is in the same KB units as totalBitmapSize / 1024. Example: if
        // getMaxHeapSize() returns 64, the limit is 64 * 1024 * 0.05 = 3276 KB after the cast.
        MAXBITMAPSIZE = (long) (Utils.getMaxHeapSize() * 1024 * MAXBITMAPRATIO);
        // Access order is on, so iteration and eviction run from least to most recently used;
        // removeEldestEntry runs after each put and removes at most one entry per put.
        mBitmapLinkedHashMap = new LinkedHashMap<String, Bitmap>(
                memoryThreshold, DEFAULT_LOAD_FACTOR, true) {
            private static final long serialVersionUID = 7L;

            @Override
            protected boolean removeEldestEntry(
                    Map.Entry<String, Bitmap> eldest) {
                // Over the byte budget, the eldest bitmap is dropped outright and its bytes are
                // taken off the total, without going to the soft map.
                if (totalBitmapSize / 1024 > MAXBITMAPSIZE) {
                    if (eldest != null && eldest.getValue() != null) {
                        totalBitmapSize -= eldest.getValue().getRowBytes()
                                * eldest.getValue().getHeight();
                    }
                    return true;
                } else if (size() > mMemoryThreshold) {
                    // Over the count limit, the eldest is moved to the soft map, and its bytes
                    // leave the total because only strong entries are counted.
                    totalBitmapSize -= eldest.getValue().getRowBytes()
                            * eldest.getValue().getHeight();
                    BitmapSoftRef bsr = new BitmapSoftRef(eldest.getKey(),
                            eldest.getValue(), mBitmapReferenceQueue);
                    // The soft map has its own lock, the same one getThumbnail and
                    // cleanReferenceQueue take before touching it.
                    synchronized (mBitmapSoftReferenceLinkedHashMap) {
                        mBitmapSoftReferenceLinkedHashMap.put(eldest.getKey(), bsr);
                    }
                    return true;
                }
                return false;
            }
        };
        mBitmapSoftReferenceLinkedHashMap = new LinkedHashMap<String, BitmapSoftRef>(
                memoryThreshold * 2, DEFAULT_LOAD_FACTOR, true) {
            private static final long serialVersionUID = 8L;

            @Override
            protected boolean removeEldestEntry(
                    Map.Entry<String, BitmapSoftRef> eldest) {
                // Capped at the same count as the strong map; the doubled figure above is only the
                // starting capacity.
                return size() > mMemoryThreshold;
            }
        };
        mBitmapReferenceQueue = new ReferenceQueue<Bitmap>();
        // Set after the maps are built, but their removal checks read this field at put time and
        // so see the value.
        mMemoryThreshold = memoryThreshold;
        mPersistanceThreshold = peristanceThreshold;
        mUseInternalDisk = useInternalDisk;
        mCacheName = CacheName;

        totalBitmapSize = 0;

        // Only one of the two directory fields is set, chosen by useInternalDisk; the other stays
        // null.
        if (mUseInternalDisk) {
            mInternalDiskCacheDirectory = Utils.getPath(
                    Utils.getInternalCachePath() + TAG + File.separator + path, true);
        } else {
            mDiskCacheDirectory = Utils
                    .getPath(Utils.getCommonRootDir() + File.separator + TAG + File.separator + path, true);
        }
    }

    public Bitmap getThumbnail(String uri) {
        if (uri == null) {
            return null;
        }
        String cachePath = getCachePath(uri);
        Bitmap bitmap = null;
        try {
            if (mBitmapLinkedHashMap != null) {
                synchronized (mBitmapLinkedHashMap) {
                    // Both tiers are keyed by the full cache path, which matches what putThumbnail
                    // stores.
                    bitmap = mBitmapLinkedHashMap.get(cachePath);
                }
            }
            if (bitmap == null) {
                // On a strong-map miss the soft map is tried; a reference whose bitmap was cleared
                // is removed, and a bitmap found here stays in the soft tier instead of moving
                // back to the strong map.
                synchronized (mBitmapSoftReferenceLinkedHashMap) {
                    if (mBitmapSoftReferenceLinkedHashMap
                            .containsKey(cachePath)) {
                        BitmapSoftRef bsf = mBitmapSoftReferenceLinkedHashMap
                                .get(cachePath);
                        bitmap = bsf.get();
                        if (bitmap == null) {
                            mBitmapSoftReferenceLinkedHashMap.remove(cachePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && mThumbnailCountLimitedDiscCacheLRU != null) {
                // Marks the path as used in the disk LRU, if one has been created.
                mThumbnailCountLimitedDiscCacheLRU.get(cachePath);
            }
        }
        return bitmap;
    }


    public void putThumbnail(String uri, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String cachePath = getCachePath(uri);
        if (mThumbnailCountLimitedDiscCacheLRU != null) {
            // The disk LRU entry for this path is touched on every put, whether or not memory
            // already holds the bitmap.
            mThumbnailCountLimitedDiscCacheLRU.get(cachePath);
        }
        try {
            // Soft entries whose bitmaps the collector has cleared are purged before adding.
            cleanReferenceQueue();
            if (mBitmapLinkedHashMap != null) {
                synchronized (mBitmapLinkedHashMap) {
                    // An existing key keeps its old bitmap, the new one is ignored, and the byte
                    // total is not counted twice.
                    if (!mBitmapLinkedHashMap.containsKey(cachePath)) {
                        mBitmapLinkedHashMap.put(cachePath, bitmap);
                        // Added after put, so any eviction that put triggers checks the total
                        // before this bitmap's bytes are counted.
                        totalBitmapSize += (long) (bitmap.getRowBytes() * bitmap.getHeight());
                    }
                }
            } else {
                synchronized (mBitmapSoftReferenceLinkedHashMap) {
                    if (!mBitmapSoftReferenceLinkedHashMap
                            .containsKey(cachePath)) {
                        BitmapSoftRef bsr = new BitmapSoftRef(cachePath,
                                bitmap, mBitmapReferenceQueue);
                        mBitmapSoftReferenceLinkedHashMap.put(cachePath, bsr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cleanReferenceQueue() {
        synchronized (mBitmapSoftReferenceLinkedHashMap) {
            Object obj = null;
            // Drains every reference the collector has queued and drops its key from the soft map.
            while ((obj = mBitmapReferenceQueue.poll()) != null) {
                BitmapSoftRef bsr = (BitmapSoftRef) obj;
                mBitmapSoftReferenceLinkedHashMap.remove(bsr.mURI);
            }
        }
    }

    /**
     * @Method: clearThumbnailCache
     * @Decription: 清除缓存的图片
     */
    public void clearThumbnailCache() {
        // Takes the strong-map lock, then the soft-map lock, so the byte total is reset together
        // with the entries.
        synchronized (mBitmapLinkedHashMap) {
            synchronized (mBitmapSoftReferenceLinkedHashMap) {
                mBitmapLinkedHashMap.clear();
                mBitmapSoftReferenceLinkedHashMap.clear();
                totalBitmapSize = 0;
                MAXBITMAPRATIO -= 0.0002;
            }
        }
    }

    /**
     * 根据参数percent释放部分内存
     *
     * @param percent 释放内存比例
     */
    public void clearPercentCache(float percent) {
        // A percent outside 0 to 1 does nothing.
        if (percent > 1 || percent < 0) {
            return;
        }
        synchronized (this.mBitmapSoftReferenceLinkedHashMap) {
            // The soft tier is emptied for any accepted percent, including 0.
            this.mBitmapSoftReferenceLinkedHashMap.clear();
        }
        synchronized (this.mBitmapLinkedHashMap) {
            // Removal starts from the least recently used entry because the map is access-ordered.
            // Example: 10 entries and percent 0.25 give (int) 2.5 = 2 removed.
            int clearCount = (int) (this.mBitmapLinkedHashMap.size() * percent);
            Iterator<Map.Entry<String, Bitmap>> it = this.mBitmapLinkedHashMap.entrySet().iterator();
            while (clearCount-- > 0 && it.hasNext()) {
                Map.Entry<String, Bitmap> entry = it.next();
                if (entry.getValue() != null) {
                    totalBitmapSize -= entry.getValue().getRowBytes() * entry.getValue().getHeight();
                }
                it.remove();
            }
        }
    }

    /**
     * @Method: doThumbnailCacheLimit
     * @Decription: 加载磁盘缓存的LRU数据
     */
    public void doThumbnailCacheLimit() {
        // With a threshold of 0 or less no disk LRU is ever created, so the disk touches in get
        // and put are skipped.
        if (this.mPersistanceThreshold > 0) {
            if (mThumbnailCountLimitedDiscCacheLRU == null) {
                File file = new File(mUseInternalDisk ? mInternalDiskCacheDirectory : mDiskCacheDirectory);
                mThumbnailCountLimitedDiscCacheLRU = new ImageCacheCountLimitedDiskCacheLRU(file, mPersistanceThreshold);
            }
            // Later calls reuse the existing LRU and only reload its data.
            mThumbnailCountLimitedDiscCacheLRU.reloadLRUData();
        }
    }

    /**
     * @Method: doThumbnailCacheLimitDataPersistance
     * @Decription: 持久化图片管理信息
     */
    public void doThumbnailCacheLimitDataPersistance() {
        if (mThumbnailCountLimitedDiscCacheLRU != null) {
            // Does nothing until doThumbnailCacheLimit() has created the disk LRU.
            mThumbnailCountLimitedDiscCacheLRU.lastUsageDataPersistance();
        }
    }

    /**
     * 全路径
     */
    public String getCachePath(String Key) {
        // The file name comes from MD5.toMD5 of the key and is placed in whichever directory
        // useInternalDisk selected; a null key throws on toString().
        return mUseInternalDisk ? mInternalDiskCacheDirectory + File.separator + getFileNameForKey(Key.toString()) :
                mDiskCacheDirectory + File.separator + getFileNameForKey(Key.toString());
    }

    /**
     * 返回缓存目录下的临时文件绝对路径，包含文件名。路径格式为：
     * [rootPath]/ImageCache/[path]/tmp/[fileName].tmp
     *
     * @param uri 资源文件的远程地址
     */
    public String getCacheTmpPath(String uri) {
        // Uses the same file name as getCachePath, but under a tmp subfolder and with a .tmp
        // suffix.
        return (mUseInternalDisk ?
                mInternalDiskCacheDirectory + File.separator + "tmp" + File.separator + getFileNameForKey(uri.toString()) :
                mDiskCacheDirectory + File.separator + "tmp" + File.separator + getFileNameForKey(uri.toString())) + ".tmp";
    }

    /**
     * 根据资源文件的远程地址获取文件名
     */
    private String getFileNameForKey(String key) {
        return MD5.toMD5(key);
    }

    /**
     * 获取磁盘缓存的根目录，不包含文件名。路径格式为：[rootPath]/ImageCache/[path]
     */
    public String getDiskCacheDirectory() {
        return mDiskCacheDirectory;
    }

    /**
     * 获取内部磁盘缓存的根目录，不包含文件名。路径格式为：[rootPath]/ImageCache/[path]
     */
    public String getInternalDiskCacheDirectory() {
        return mInternalDiskCacheDirectory;
    }

    /**
     * @Method: getFileSizeForPath
     * @Decription: Get a file size
     */

    public long getFileSizeForPath(String filePath) {
        return Utils.getFileSize(filePath);
    }

    /**
     * @Method: readDataForPath
     * @Decription: read file
     */

    public byte[] readDataForPath(String filePath) {
        byte[] data = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Returns null when Utils.readFile reports failure; the stream is closed either way.
        if (Utils.readFile(filePath, baos)) {
            data = baos.toByteArray();
        }

        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @Method: writeFileForPath
     * @Decription: write file
     */

    public boolean writeFileForPath(String filePath, byte[] data) {
        // Writes are refused with false when persistence is off or the path is null.
        if (mPersistanceThreshold <= 0 || filePath == null) {
            return false;
        }
        return Utils.write2File(data, filePath);
    }

    /**
     * @Method: deleteFileForPath
     * @Decription: delete a file
     */
    public boolean deleteFileForPath(String filePath) {
        // Deletes follow the same rule as writes: false with no persistence threshold or a null
        // path.
        if (mPersistanceThreshold <= 0 || filePath == null) {
            return false;
        }
        return Utils.deleteFile(filePath);
    }
}
