/*
 * Small helpers for bitmap byte size, human-readable sizes and closing without checked exceptions.
 */
package com.tencent.thinker.imagelib.log;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

import java.io.Closeable;
import java.io.IOException;

public class MiscUtils {
	public static boolean enabled = true;

	public static int getBitmapSize(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return 0;
		} else {
			return Util.getBitmapByteSize(bitmap);
		}
	}

	/**
	 * Divides by 1024 per unit while the value is above 1024: 1536 gives "1.5KB", while 1024 stays
	 * "1024.0B".
	 */
	public static String formatSize(float size) {
		if (size <= 1024F) {
			return size + "B";
		}
		size /= 1024F;

		if (size <= 1024F) {
			return size + "KB";
		}
		size /= 1024F;

		if (size <= 1024F) {
			return size + "MB";
		}
		size /= 1024F;

		return size + "GB";
	}

	/**
	 * Returns true only when close succeeded; a null argument or an IOException gives false.
	 */
	public static boolean closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
				return true;
			} catch (IOException e) {
			}
		}
		return false;
	}
}
