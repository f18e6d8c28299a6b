/*
 * Keeps downloaded ad images in an ad_cache folder under the app's internal files directory, each
 * named by the MD5 of its URL plus .pic. loadImage reads a cached file, optionally checks it
 * against an expected MD5, and falls back to fetchImageToFile, which downloads over HTTP only when
 * no file exists. validateImageFile deletes any file that fails the check, which is what lets the
 * follow-up fetch download it again. updateCacheFiles prunes by age, then by total size and free
 * space, oldest first.
 */
package com.tencent.ads.utility;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * ImageCache
 *
 */
public class ImageCache {

	private static final String TAG = "ImageCache";

	private static final long MAX_CACHE_SIZE = 10 * 1024 * 1024; // 图片缓存最多占用的空间
	/**
	 * 604,800,000 ms, which still fits in int before widening to long.
	 */
	private static final long MAX_CACHE_DURATION = 7 * 24 * 60 * 60 * 1000; // 图片最多保留的时间，默认7天
	public static final String PNG_IMAGE_SUFFIX = ".pic";
	public static final String CHARACTER_DIVIDER = File.separator;
	private static String dirStr = null; // 缓存目录

	public static String getImageFileName(String urlString) {
		if (null == getCacheDir()) {
			return null;
		}
		return new StringBuilder().append(getCacheDir())
				.append(Utils.toMd5(urlString)).append(PNG_IMAGE_SUFFIX)
				.toString();
	}

	public static String getCacheDir() {
		// The path is fixed once Utils.CONTEXT is available; the folder itself is only created by
		// the save and fetch methods.
		if (null == dirStr) {
			if (null == Utils.CONTEXT) {
				return null;
			}
			dirStr = new StringBuilder().append(Utils.CONTEXT.getFilesDir().getAbsolutePath())
					.append(CHARACTER_DIVIDER).append("ad_cache")
					.append(CHARACTER_DIVIDER).toString();
		}
		return dirStr;
	}

	public static void saveBitmapToFile(String filePath, Bitmap bitmap) {
		if (null == getCacheDir()) {
			return;
		}
		File path = new File(getCacheDir());
		if (!path.exists()) {
			path.mkdirs();
		}
		if (null == bitmap) {
			return;
		}
		if (null == filePath) {
			return;
		}
		File file = new File(filePath);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 85 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			SLog.e(e.getMessage());
		} catch (IOException e) {
			SLog.e(e.getMessage());
		} finally {
			Utils.close(fos);
		}
	}

	public static void fetchImageToFile(String urlString) {
		if (null == getCacheDir()) {
			return;
		}
		File path = new File(getCacheDir());
		if (!path.exists()) {
			path.mkdirs();
		}
		String filePath = getImageFileName(urlString);
		if (null == filePath) {
			return;
		}
		File file = new File(filePath);
		// An existing file is never downloaded again, so its content stays until validation or
		// pruning deletes it.
		if (file.exists()) {
			return;
		}
		InputStream is = null;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(urlString));
			// Any status other than 200 leaves is null, taking the early return that still shuts
			// the client down.
			if (response.getStatusLine().getStatusCode() == 200) {
				is = response.getEntity().getContent();
			}
		} catch (Exception e) {
			SLog.e(e.getMessage());
		}
		if (null == is) {
			client.getConnectionManager().shutdown();
			return;
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[16 * 1024];
			int bytesRead;
			while ((bytesRead = is.read(buffer)) != -1) {
				fos.write(buffer, 0, bytesRead);
			}
			fos.flush();
			SLog.d(TAG, "saveInputStreamToFile for image: " + urlString);
		} catch (Exception e) {
			SLog.e(e.getMessage());
			// A partly written file is removed so a later call does not take it for a complete
			// cache hit.
			file.delete();
		} finally {
			Utils.close(fos);
			Utils.close(is);
			client.getConnectionManager().shutdown();
		}
	}

	public static void updateCacheFiles() {
		// 如果存储空间不足，或者缓存图片超过最大限额则需要删除旧的一些图片
		if (null == getCacheDir()) {
			return;
		}
		File file = new File(getCacheDir());
		if (file.exists()) {
			// 先删除过期的
			File[] files = file.listFiles();
			long now = System.currentTimeMillis();
			if (files != null) {
				for (File f : files) {
					if (null != f) {
						long duration = now - f.lastModified();
						// First pass: anything not modified for longer than MAX_CACHE_DURATION
						// goes, whatever its size.
						if (duration > MAX_CACHE_DURATION) {
							f.delete();
						}
					}
				}
			}
			// 再删除空间不足的
			long availableSize = getAvailableSize();
			long cacheSize = getCacheSize();
			SLog.d(TAG, "availableSize: " + availableSize + " cacheSize: "
					+ cacheSize);
			// Second pass runs when the cache exceeds 10 MB or the data partition has under 10 MB
			// free. Files go oldest first, cacheSize reduced by each length and free space
			// re-read, until both limits hold or the files run out. Example: a 12 MB cache with
			// ample space stops once at least 2 MB of the oldest files are gone.
			if (cacheSize > MAX_CACHE_SIZE
					|| availableSize < MAX_CACHE_SIZE) {
				files = getCacheFiles();
				if (files != null) {
					for (File f : files) {
						if (null != f) {
							SLog.d(TAG, "file deleted: " + f.getName());
							cacheSize = cacheSize - f.length();
							f.delete();
							availableSize = getAvailableSize();
						}
						if (cacheSize <= MAX_CACHE_SIZE
								&& availableSize >= MAX_CACHE_SIZE) {
							break;
						}
					}
				}
			}
		}
	}

	private static long getCacheSize() {
		if (null == getCacheDir()) {
			return 0;
		}
		File file = new File(getCacheDir());
		long tempsize = 0;
		if (file.exists()) {
			File[] files = file.listFiles();
			if (null != files) {
				for (File f : files) {
					// Sums only direct children of the folder, not the contents of subfolders.
					tempsize += f.length();
				}
			}
		}
		return tempsize;
	}

	private static File[] getCacheFiles() {
		if (getCacheDir() == null) {
			return null;
		}
		File file = new File(getCacheDir());
		File[] files = null;
		if (file.exists()) {
			files = file.listFiles();
			if (null != files) {
				// oldest first
				Arrays.sort(files, new Comparator<Object>() {

					@Override
					public int compare(Object file1, Object file2) {
						if (((File) file1).lastModified() > ((File) file2)
								.lastModified()) {
							return 1;
						} else if (((File) file1).lastModified() < ((File) file2)
								.lastModified()) {
							return -1;
						} else {
							return 0;
						}
					}

				});
			}
		}
		return files;
	}

	public static long getAvailableSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// The int block size widens to long before multiplying, so large partitions do not
		// overflow.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	public static Bitmap loadImage(String url) {
		return loadImage(url, null);
	}

	public static Bitmap loadImage(String url, String md5) {
		String imgFile = ImageCache.getImageFileName(url);
		Bitmap bitmap = null;
		// With an expected md5, a mismatching cached file is deleted before any read, so the fetch
		// below downloads it afresh.
		if ((imgFile != null)
				&& (md5 == null || validateImageFile(imgFile, md5))) {
			bitmap = Utils.fromFileToBitmap(imgFile);
		}
		if (bitmap == null) {
			ImageCache.fetchImageToFile(url);
			// Re-checks the downloaded file; a mismatch deletes it again and null is returned.
			if (md5 == null || validateImageFile(imgFile, md5)) {
				bitmap = Utils.fromFileToBitmap(imgFile);
			}
		}
		return bitmap;
	}

	public static boolean validateImageFile(String imagePath, String md5) {
		if (null == imagePath) {
			return false;
		}
		File imageFile = new File(imagePath);
		String fileMd5 = getFileMD5(imageFile);
		// A null expected md5 also fails and deletes the file; case is ignored because toHexString
		// emits lowercase.
		if (null != md5 && null != fileMd5 && md5.equalsIgnoreCase(fileMd5)) {
			SLog.d(TAG, "validate image succeed for img: " + imagePath);
			return true;
		} else {
			imageFile.delete();
			SLog.d(TAG, "validate image failed for img: " + imagePath);
			return false;
		}
	}

	public static String getFileMD5(File file) {
		if (!file.isFile()) {
			return null;
		}
		// Null for a missing path, a directory or a read error; otherwise the file is hashed 1 KB
		// at a time.
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			return toHexString(digest.digest(), "");
		} catch (Exception e) {
			SLog.e(e.getMessage());
		} finally {
			Utils.close(in);
		}
		return null;
	}

	public static String toHexString(byte[] b, String separator) {
		StringBuilder sb = new StringBuilder();
		for (byte element : b) {
			// Masking gives 0 to 255 instead of a negative value, and values below 16 get a
			// leading zero so each byte is two digits. Example: {0x0A, 0xFF} with ":" gives
			// "0a:ff:", the separator following every byte including the last.
			int val = (int) element & 0xff;
			if (val < 0x10) {
				sb.append("0" + Integer.toHexString(val));
				sb.append(separator);
			} else {
				sb.append(Integer.toHexString(val));
				sb.append(separator);
			}
		}
		return sb.toString();
	}
}
