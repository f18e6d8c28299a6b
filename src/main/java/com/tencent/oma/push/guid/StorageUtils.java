/*
 * Helpers for the guid client: checking external storage and network state, finding files under
 * the external storage root, reading and writing the one-line guid file, and hashing text to hex
 * MD5. readGuidFile and writeGuidFile report failure as null or false rather than throwing.
 */
package com.tencent.oma.push.guid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 与读写guid相关的工具类
 * 
 */
public class StorageUtils {
	/**
	 * Null entries are skipped and an IOException from close is swallowed, so one failing close
	 * does not stop the rest.
	 */
	public static void closeQuietly(Closeable... closeables) {
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (IOException e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * 根据文件名创建或读取一个外部存储器上的文件，
	 * 注意，使用write权限时要确保外部存储器可用
	 */
	private static File createExternalFile(String fileName) {
		// The path is the external storage root plus fileName. A parent that accepts being made
		// writable for everyone is usable at once; otherwise it is created and accepted if it is
		// now a directory. The returned file may not exist yet.
		File targetFile = new File(Environment.getExternalStorageDirectory().getPath() + "/"
				+ fileName);
		File parentDir = targetFile.getParentFile();
		if (parentDir.setWritable(true, false)) {
			return targetFile;
		}
		parentDir.mkdirs();
		if (parentDir.isDirectory()) {
			return targetFile;
		}
		return null;
	}

	/**
	 * 根据文件名创建或读取一个外部存储器上的文件，
	 * 不同于getWritableFile接口，本接口检查当前的存储器状态可读就可以。
	 */
	public static File getReadableFile(String fileName) {
		// Accepts both mounted and read-only mounted storage, unlike getWritableFile.
		if (!isExternalReadable()) {
			return null;
		}
		return createExternalFile(fileName);
	}

	public static String getFilesDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	public static boolean isBlank(String str) {
		return (str == null || str.isEmpty());
	}

	public static boolean isExternalMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public static boolean isExternalReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// True when an active network is connected or connecting; no active network gives false.
		return !(info == null || !info.isConnectedOrConnecting());
	}

	public static String md5(String key) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		// MD5 yields 16 bytes, which toHex turns into 32 lowercase hex characters.
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(key.getBytes("utf-8"));
		byte[] byteArray = messageDigest.digest();
		return toHex(byteArray);
	}

	static String readFirstLine(Context context, File file) {
		// Only the first line is returned; a null or missing file, or any read error, gives null.
		if (file == null || !file.exists()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			FileInputStream input = new FileInputStream(file);
			String charSet = "utf-8";
			reader = new BufferedReader(new InputStreamReader(input, charSet));
			return reader.readLine();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				closeQuietly(reader);
			}
		}
	}

	/** 读取guid所在文本文件的第一行，异常时返回null */
	static String readGuidFile(Context context, String fileName) {
		File file = getReadableFile(fileName);
		return readFirstLine(context, file);
	}

	private static String toHex(byte[] byteArray) {
		StringBuilder sb = new StringBuilder();
		for (byte b : byteArray) {
			// Masking turns a negative byte into the range 0 to 255, and single digits get a
			// leading zero; for example, -1 gives "ff" and 10 gives "0a".
			int value = b & 0XFF;
			if (Integer.toHexString(value).length() == 1) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(value));
		}
		return sb.toString();
	}

	/*package*/static boolean writeLine(File file, String line) throws IOException {
		if (file == null) {
			return false;
		}
		// setWritable fails for a file that does not exist yet, and the code still goes on to
		// create it; an existing file that cannot be made writable is left alone and false is
		// returned.
		boolean writable = file.setWritable(true, false);
		if (!writable && file.exists()) {
			return false;
		}
		BufferedWriter writer = null;
		try {
			FileOutputStream fos = new FileOutputStream(file);
			String ENCODING = "utf-8";
			writer = new BufferedWriter(new OutputStreamWriter(fos, ENCODING));
			// The file is overwritten with the line plus a newline, so readFirstLine gets the
			// value back without the terminator.
			writer.write(line);
			writer.write('\n');
			writer.flush();
		} finally {
			if (writer != null) {
				closeQuietly(writer);
			}
		}
		return true;
	}

	/** 向guid所在文本文件的第一行写入guid */
	static boolean writeGuidFile(String fileName, String encGuid) {
		// Returns false when storage is not mounted, the parent cannot be made usable, or the
		// write throws.
		File file = getWritableFile(fileName);
		if (file == null) {
			return false;
		}
		try {
			boolean succ = true;
			succ = writeLine(file, encGuid);
			return succ;
		} catch (IOException e) {
			return false;
		}

	}

	/**
	 * 根据文件名创建或读取一个外部存储器上的文件，
	 * 注意，使用write权限时要确保外部存储器可用
	 */
	public static File getWritableFile(String fileName) {
		// Writing needs fully mounted storage; a read-only mounted state returns null.
		if (!isExternalMounted()) {
			return null;
		}
		return createExternalFile(fileName);
	}
}
