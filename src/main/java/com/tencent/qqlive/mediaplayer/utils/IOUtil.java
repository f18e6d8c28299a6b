package com.tencent.qqlive.mediaplayer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOUtil {

	public static final String PROTOCOL_HTTP = "http";

	public static final String PROTOCOL_HTTPS = "https";

	public static final String PROTOCOL_ASSET = "asset";

	public static final String PROTOCOL_FILE = "file";

	public static final boolean isRemoteFile(String url) {
		String protocol = getProtocol(url);
		return protocol.equals(PROTOCOL_HTTPS) || protocol.equals(PROTOCOL_HTTP);
	}


	public static final String getProtocol(String filepath) {
		if (filepath != null && filepath.length() > 0) {

			Pattern p = Pattern.compile("^(\\w+):/{2,3}");
			Matcher m = p.matcher(filepath);
			if (m.find()) {
				return m.group(1);
			}
		}
		return PROTOCOL_FILE;
	}

	/**
	 * 根据文件地址打开 inputstream
	 * 
	 * 文件路径：
	 * 协议 + "://" + "文件路径"
	 * 
	 * 支持的协议：
	 * 1、asset：//
	 * 2、file：//
	 * 3、http：//
	 * 4、https：//
	 * 
	 * @param context
	 * @param filepath
	 * @return 正常返回InputStream，失败则返回null
	 */
	public static InputStream open(Context context, String filepath) {
		// Every failure returns null, including an unknown scheme. getPath strips only the asset
		// scheme, so the file branch removes a leading file scheme itself. The caller owns and closes
		// the returned stream.
		String protocol = getProtocol(filepath);
		if (protocol.equals(PROTOCOL_ASSET)) {
			String path = getPath(filepath);
			try {
				return context.getAssets().open(path);
			} catch (IOException e) {
			}
		} else if (protocol.equals(PROTOCOL_FILE)) {
			String path = getPath(filepath).replaceFirst("^" + PROTOCOL_FILE + "://", "");
			try {
				return new FileInputStream(path);
			} catch (Exception e) {
			}
		} else if (protocol.equals(PROTOCOL_HTTP) || protocol.equals(PROTOCOL_HTTPS)) {
			try {
				URL url = new URL(filepath);
				return url.openStream();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * 提取asset协议下不带协议的路径，其他路径原样返回
	 * 
	 * @param filepath
	 * @return 路径
	 */
	public static String getPath(String filepath) {
		if (filepath == null) {
			return null;
		}
		Pattern p = Pattern.compile("^(\\w+):/{2,3}(.*)");
		Matcher m = p.matcher(filepath);
		if (m.find()) {
			String protocol = m.group(1);
			if (protocol.equals(PROTOCOL_ASSET)) {
				String path = m.group(2);
				return path;
			}
		}
		return filepath;
	}

	/**
	 * Reads until end of stream without closing it. An IOException keeps the bytes read so far,
	 * and an empty stream gives a zero-length array rather than null.
	 */
	public static byte[] read(InputStream in) {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = in.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, len);
			}
		} catch (IOException ie) {
		}
		return baos.toByteArray();
	}

	public static byte[] read(File file) {
		// Returns null only when the file is missing or cannot be opened; the stream opened here
		// is closed on every path.
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return read(in);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Overwrites the file from its start with length bytes of data beginning at offset, creating
	 * missing parent directories and the file first. An empty or null array gives false before
	 * anything is created; a bad offset or length throws inside the try and also gives false.
	 */
	public static boolean write(File file, byte[] data, int offset, int length) {
		if (file == null || data == null || data.length <= 0) {
			return false;
		}

		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				return false;
			}

			try {
				if (!file.createNewFile()) {
					return false;
				}
			} catch (IOException e) {
				return false;
			}
		}

		boolean ret = false;
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data, offset, length);
			ret = true;
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}

	/**
	 * Copies until a read returns 0 or -1 and returns the bytes written. On IOException the count
	 * so far is returned, and neither stream is closed here.
	 */
	public static int copy(InputStream in, OutputStream out) {
		if (in == null || out == null) {
			return 0;
		}

		byte[] buffer = new byte[1024];
		int count = 0;
		int total = 0;
		try {
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
				total += count;
			}
		} catch (IOException e) {
		}
		return total;
	}

	public static int copy(File src, File dst) {
		if (src == null || dst == null) {
			return 0;
		}

		if (!src.exists()) {
			return 0;
		}

		// A destination that does not exist must have a parent path, so a bare name like "out.bin"
		// gives 0; missing parent directories are created.
		if (!dst.exists()) {
			File parent = dst.getParentFile();
			if (parent == null) {
				return 0;
			}
			if (!parent.exists()) {
				boolean ret = parent.mkdirs();
				if (!ret) {
					return 0;
				}
			}
		}
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);
			// The destination is truncated before copying, and both streams are closed in finally;
			// the result is the byte count from the stream copy.
			return copy(in, out);
		} catch (FileNotFoundException e) {
			return 0;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static OutputStream openOutputStream(String path) {
		if (path == null || path.length() <= 0) {
			return null;
		}
		return openOutputStream(new File(path));
	}

	/**
	 * Makes sure the file exists through createFile, then opens it for overwriting; the caller
	 * closes the returned stream.
	 */
	public static OutputStream openOutputStream(File out) {
		OutputStream os = null;

		if (out == null) {
			return null;
		}

		if (!createFile(out)) {
			return null;
		}
		try {
			os = new FileOutputStream(out);
		} catch (FileNotFoundException e) {
			os = null;
		}

		return os;
	}

	public static InputStream openInputStream(String path) {
		if (path == null || path.length() <= 0) {
			return null;
		}
		return openInputStream(new File(path));
	}

	public static InputStream openInputStream(File in) {
		InputStream is = null;

		if (in == null) {
			return null;
		}

		try {
			is = new FileInputStream(in);
		} catch (FileNotFoundException e) {
			is = null;
		}

		return is;
	}

	/**
	 * Returns whether a parent directory is in place afterwards. A missing parent is created with
	 * mkdirs. A parent that exists as a writable file is deleted and replaced by a directory, so
	 * for "/a/b/c.txt" a file "/a/b" becomes a directory. A path with no parent, or an unwritable
	 * file in the parent's place, gives false.
	 */
	public static boolean createParentDirectories(File out) {
		if (out == null) {
			return false;
		}

		File parent = out.getParentFile();

		if (parent != null && parent.exists() == false) {
			return parent.mkdirs();
		} else if (parent != null && parent.exists() && !parent.isDirectory()) {
			// 尝试转换
			if (parent.canWrite()) {
				parent.delete();
				return parent.mkdirs();
			}
		} else if (parent != null) {
			return parent.isDirectory();
		}
		return false;
	}

	public static boolean createParentDirectories(String out) {
		return createParentDirectories(new File(out));
	}

	/**
	 * An existing path returns true at once, even if it is a directory; otherwise parents are made
	 * first and the result of createNewFile is returned.
	 */
	public static boolean createFile(File out) {
		if (out == null) {
			return false;
		}

		if (!out.exists()) {
			// 创建父目录
			if (createParentDirectories(out)) {
				try {
					return out.createNewFile();
				} catch (IOException e) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	public static boolean createFile(String out) {
		if (out == null || out.length() <= 0) {
			return false;
		}

		return createFile(new File(out));
	}

	/**
	 * Picks the more recently modified file. A null a returns b as is; a null or missing b returns
	 * a; a missing a returns b. Equal times return b, so 1000 vs 1000 gives b.
	 */
	public static File compare(File a, File b) {
		if (a == null) {
			return b;
		}

		if (b == null || !b.exists()) {
			return a;
		}

		if (!a.exists()) {
			return b;
		}

		long time_a = a.lastModified();
		long time_b = b.lastModified();
		return time_a > time_b ? a : b;
	}

	public static void recursiveDelete(File file) {
		try {
			if (file == null || !file.exists()) {
				return;
			}
			// Children are deleted first because delete fails on a non-empty directory. If
			// listFiles returns null, the directory itself is left in place.
			if (file.isDirectory()) {
				final File[] children = file.listFiles();
				if (children == null) {
					return;
				}
				final int childCount = children.length;
				for (int i = 0; i < childCount; i++) {
					recursiveDelete(children[i]);
				}
			}
			file.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * 外储存是否挂载
	 * @return 
	 * <b>true</b> 是 <br> <b>false</b> 否
	 */
	public static boolean isExternalStorageMounted() {
		boolean mounted = false;
		try {
			// Only the fully mounted state counts, so read-only external storage gives false; any
			// exception also gives false.
			mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
		}
		return mounted;
	}
}
