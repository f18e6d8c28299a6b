/*
 * Keeps a directory of cached files under a file-count limit by least-recent use, tracking each
 * file's last-use time in a synchronized map plus a list ordered newest first. Construction and
 * reloadLRUData rebuild that state in three steps: clear it, read the binary ".dirinfo" record
 * file, then scan the directory and give untracked files their modification time. Once the count
 * reaches mSizeLimit, the older half of the entries is deleted from disk, map and list, and the
 * state is written back to ".dirinfo". The list is guarded by locking the map.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import com.tencent.qqlive.mediaplayer.bullet.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载缓存的LRU 缓存规则 文件夹内的文件个数达到 {@code mSizeLimit}时，删除最久不被使用的一半。
 * 由于每个条目的大小差不多，为了简化操作，删除时一般不裁剪文件夹内的文件大小。
 * 
 * 实现方案 列表统计：记录文件夹内的文件名和对应的时间戳，时间戳表示上次使用的时间。
 *  缓存时间戳文件：文件夹下的一个名为".dirinfo"的隐藏文件，用于记录每个文件的时间戳
 *  对那些没有时间戳的文件，使用文件的修改时间代替
 * 维护过程
 * 	初始化
 * 		文件夹初始化时，扫描所有文件，按时间戳排序，并计算文件夹大小
 * 	核心变量
 * 		每个文件上次使用时间，用List和HashMap共同构建
 * 		缓存上限使用mSizeLimit表示（文件个数）
 * 	使用文件
 * 		使用者调用get()更新文件的上次使用时间
 * 	淘汰
 * 		如果文件夹内的文件个数达到上限，使用LRU策略删除最久不使用的一半条目，
 * 		同时从Map和List中删除，并减少相应的缓存大小记录。
 */
public class ImageCacheCountLimitedDiskCacheLRU {

	public static final String TAG = "ThumbnailCountLimitedDiskCacheLRU";
	//文件的完整路径和上次使用该文件的时间
	private Map<String, Long> mLastUsageDataMap = Collections.synchronizedMap(new HashMap<String, Long>());
	//文件的完整路径，按上次使用时间降序排列
	private ArrayList<String> mLastUsageDataArrayList = new ArrayList<String>();
	//对上次缓存使用时间戳文件，加载并维护之后
	private boolean mLastUsageDataLoaded = false;
	
	//文件缓存所在文件夹
	protected File mCacheDir;

	//上限定义:文件个数限制
	private final int mSizeLimit; 
	
	//缓存容量的原子变量：单位与上限定义一致
	private final AtomicLong mCacheSize;
	
	//时间戳文件中每条记录的字段ID
	public static final int THUMBNAIL_DISKCACHE_LRU_FIELD_URI = 0;
	public static final int THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP = 1;
	
	/**
	 * Creates a new cache.
	 * 
	 * @param cacheDir 管理的文件夹
	 * @param maxSize 最大容量（文件个数）
	 */
	public ImageCacheCountLimitedDiskCacheLRU(File cacheDir,int maxSize) {
        this.mCacheDir = cacheDir;
        this.mSizeLimit = maxSize;
        this.mCacheSize = new AtomicLong();
        // Loading happens here, so constructing the cache can delete files and rewrite ".dirinfo".
        reloadLRUData();
    }
	
	/**
	 * The order matters: the scan skips paths already in the map, so timestamps read from
	 * ".dirinfo" win over file modification times.
	 */
	public void reloadLRUData()
	{
		reset();
		doLoadLastUsageData();
		doScanDirAndMergeLastUsageData();
	}
	
	/**
	 * 扫描文件夹，维护Map，并维护缓存大小。
	 * @return boolean，是否处理了非时间戳记录的文件
	 */
	private boolean scanDirFillLastUsageData() {
		// listFiles returns null if the directory is missing or unreadable; mCacheSize then keeps
		// the value set by the load step.
		File[] cachedFiles = mCacheDir.listFiles();
		boolean deal = false;
		long cacheSize = 0;
		if (cachedFiles != null) {
			int i = 0, n = cachedFiles.length;
			long size = 0;
			File cachedFile = null;
			for (; i < n; i++) {
				cachedFile = cachedFiles[i];
				if((!cachedFile.getPath().endsWith(".nomedia") && !cachedFile.getPath().endsWith(".dirinfo"))){
					cacheSize =  (long)getSize(cachedFile.getPath());
					size += cacheSize;
					// Every file counts toward size, but only files not yet in the map get their
					// modification time and make the caller rebuild the list.
					if(mLastUsageDataMap.get(cachedFile.getPath()) != null){
						continue;
					}
					deal = true;
					mLastUsageDataMap.put(cachedFile.getPath(), cachedFile.lastModified());
				}
			}	
			// This overwrites the total from the load step with a count of the files actually
			// present.
			mCacheSize.set(size);
		}
		return deal;
	}

	private boolean doLoadLastUsageData() {
		boolean success = true;
		DataInputStream is = null;
		// Layout: an int entry count, then per entry [int field ID 0][int length][URI bytes][int
		// field ID 1][int length][long timestamp].
		String timstampFileName =  mCacheDir +"/.dirinfo";
		int timestampListCount = 0;
		synchronized (mLastUsageDataMap) {
			try {
				is = new DataInputStream(new BufferedInputStream(
						new FileInputStream(timstampFileName)));

				long totalSize = 0;
				timestampListCount = is.readInt();
				String fileUrl = null;
				long timestamp = 0;
				int entryLen = 0;
				while (timestampListCount != 0 && success) {
					//读取2个field数据
					int fieldLen = 2;
					for (; fieldLen != 0 && success; --fieldLen) {
						//Field alloc format: [Uri][timestamp]
						//Field ID(INT)
						int fieldID = is.readInt();
						//Field value Length（INT）
						int fieldValueLen = is.readInt();
						if(fieldValueLen <= 0){
							success = false;
							break;
						}
						switch (fieldID) {
						case THUMBNAIL_DISKCACHE_LRU_FIELD_URI: {
							byte[] buitfileUrl = new byte[fieldValueLen];
							// A short read of the URI bytes ends loading with success false.
							entryLen = is.read(buitfileUrl);
							if (entryLen != fieldValueLen) {
								success = false;
								break;
							}
							fileUrl = new String(buitfileUrl);
							break;
						}
						case THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP: {
							// The declared length is not checked; readLong always consumes 8
							// bytes.
							timestamp = is.readLong();
							break;
						}
						default:
							success = false;
							break;
						}
					}
					// Entries whose file has no modification time are dropped but still use up one
					// of the counted entries; kept entries join the list in file order, which the
					// writer saves newest first.
					if( success && 0 != Utils.getFileLastModified(fileUrl)){
						mLastUsageDataMap.put(fileUrl, timestamp);	
						mLastUsageDataArrayList.add(fileUrl);
						totalSize += (long)getSize(fileUrl);
					}
					--timestampListCount;

				}
				try {
					if (is != null) {
						is.close();
						is = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (success) {
					mCacheSize.set(totalSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			} finally {
				try {
					if (is != null) {
						is.close();
						is = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return success;
	}
	
	/**
	 * 根据传进来的文件路径获取文件大小。用于计算缓存的大小
	 * @param fileUrl 文件的绝对路径
	 * @return 代表文件大小的整形数，具体大小和单位由子类决定。该类假设每个文件对总大小的影响都是1
	 */
	protected int getSize(String fileUrl) {
        // Each file counts as 1, so mCacheSize is a file count unless a subclass overrides this.
        return 1;
    }
	
	public void get(String fileUrl) {
		
		
		// Calls are ignored until a load finishes, and after clear() until the next reload.
		if(!mLastUsageDataLoaded){
			return;
		}
		long currentTimestamp = System.currentTimeMillis();
		synchronized (mLastUsageDataMap) {
			if(mLastUsageDataMap.get(fileUrl) != null){
				mLastUsageDataMap.remove(fileUrl);
				mLastUsageDataArrayList.remove(fileUrl);
			}
			// The path moves to the front with the current time; this neither changes mCacheSize
			// nor evicts, since eviction runs only during reload.
			mLastUsageDataArrayList.add(0, fileUrl);
			mLastUsageDataMap.put(fileUrl, currentTimestamp);

		}

	}

	public void clear() {
		reset();
		synchronized (mLastUsageDataMap) {
			File[] files = mCacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					// ".dirinfo" is deleted too, so a later reload falls back to file modification
					// times.
					f.delete();
				}

			}
		}
	}

	private void reset() {
		synchronized (mLastUsageDataMap) {
			mLastUsageDataMap.clear();
			mLastUsageDataArrayList.clear();
			mCacheSize.set(0);
			mLastUsageDataLoaded = false;
		}		
	}
	
	private void doScanDirAndMergeLastUsageData()
	{
		synchronized (mLastUsageDataMap) {
			
			boolean isTimestampMapChanged = scanDirFillLastUsageData();
						
			// The list is rebuilt from the map only when the scan added files; otherwise the order
			// read from ".dirinfo" is kept.
			if (true == isTimestampMapChanged) {
				ArrayList<fileInfo> arrayToSort = new ArrayList<fileInfo>();
				for (String key : mLastUsageDataMap.keySet()) {
					long val = mLastUsageDataMap.get(key);
					arrayToSort.add(new fileInfo(key,val));
				}
				mLastUsageDataArrayList.clear();
				Collections.sort(arrayToSort);
				for (fileInfo item : arrayToSort) {
					mLastUsageDataArrayList.add(item.mFileUri);
				}
				arrayToSort.clear();
			}

			// Example: with a limit of 10 and 12 entries, loop is 6 and i runs from 11 down to 6,
			// removing the six oldest entries and leaving 6.
			if (mSizeLimit <= mLastUsageDataArrayList.size()) {
				int loop = mLastUsageDataArrayList.size() / 2;
				// i > 0 means index 0, the newest entry, is never removed; with a single entry,
				// loop is 0 and nothing is removed.
				for (int i = mLastUsageDataArrayList.size() - 1; i > 0
						&& loop > 0; i--, loop--) {
					Utils.deleteFile(mLastUsageDataArrayList.get(i));
					mLastUsageDataMap.remove(mLastUsageDataArrayList.get(i));
					mCacheSize.set(mCacheSize.get()- (long)getSize(mLastUsageDataArrayList.get(i)));
					mLastUsageDataArrayList.remove(i);
				}
			}
			// This flag enables get() and persistence.
			mLastUsageDataLoaded = true;
		}
		
		// This writes the merged and pruned state back so the next load starts from it.
		lastUsageDataPersistance();
	}
	
	public void lastUsageDataPersistance() {
		String timstampFileName = mCacheDir+"/.dirinfo";
		
		String timestampTmpFileName = mCacheDir +"/.dirinfo_bak";
		// The flag is checked before taking the lock.
		if (mLastUsageDataLoaded == false) {
			return;
		}
		synchronized (mLastUsageDataMap) {
			// An empty map writes nothing, so any existing ".dirinfo" stays as it was.
			if(mLastUsageDataMap.size() == 0){
				return;
			}
			
			DataOutputStream os = null;
			try {

				// Written to .dirinfo_bak first and closed, then renamed over .dirinfo; the old file
				// is deleted only if that rename fails.
				os = new DataOutputStream(new BufferedOutputStream(
						new FileOutputStream(timestampTmpFileName)));

				// The header holds the map size, while records are written in list order, skipping
				// list paths missing from the map.
				os.writeInt(mLastUsageDataMap.size());
				int i = 0;
				for (i = 0; i < mLastUsageDataArrayList.size(); i++) {
					if (mLastUsageDataMap.get(mLastUsageDataArrayList.get(i)) != null) {

						String fileUrl = mLastUsageDataArrayList.get(i);
						byte[] fileUrlBytes = fileUrl.getBytes();
						//Field ID(INT) : Uri场
						os.writeInt(THUMBNAIL_DISKCACHE_LRU_FIELD_URI);
						//Uri长度（字节数）
						os.writeInt(fileUrlBytes.length);
						//Uri内容
						os.write(fileUrlBytes);
						long timestamp = mLastUsageDataMap.get(fileUrl);
						//Field ID(INT) : Timestamp场
						os.writeInt(THUMBNAIL_DISKCACHE_LRU_FIELD_TIMESTAMP);
						//Timestamp长度
						os.writeInt(64);
						//Timestamp内容
						os.writeLong(timestamp);
					}
				}

				// Closing flushes the buffered stream before the file is renamed.
				os.close();
				os = null;
				File timistampFile = new File(timestampTmpFileName);
				if (!timistampFile.renameTo(new File(timstampFileName))) {
					Utils.deleteFile(timstampFileName);
					timistampFile.renameTo(new File(timstampFileName));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				
				try {
					if (os != null) {
						os.close();
						os = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				
		}
	}
	
	
    /**
     * Pairs a path with its timestamp so the map can be sorted into the list order.
     */
    private class fileInfo implements Comparable<fileInfo> {
		public String mFileUri;
		public Long mLastModified;
		public fileInfo(String fileUri,Long lastModified) {
			this.mFileUri = fileUri;
			this.mLastModified = lastModified;
		}
		@Override
		public int compareTo(fileInfo another) {
			// The negation sorts descending: timestamps 300, 100 and 200 become 300, 200, 100,
			// newest first.
			return -mLastModified.compareTo(another.mLastModified);
		}
	}
}
