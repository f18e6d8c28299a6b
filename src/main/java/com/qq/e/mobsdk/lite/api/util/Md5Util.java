/*
 * Computes MD5 digests of files, strings and Base64-decoded data and renders them as lowercase
 * hex, and converts hex strings back to bytes. Each digest path feeds bytes to MessageDigest and
 * passes the 16-byte result to byteArrayToHexString, which emits two characters per byte, giving
 * 32 characters.
 */
package com.qq.e.mobsdk.lite.api.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {
	private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
			"e", "f" };

	public static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		// Java bytes are signed, so negative values are first moved into 0..255; for example -1
		// becomes 255, splits into 15 and 15 and gives "ff".
		int n = b;
		if (n < 0) {
			n = 256 + n;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	/**
	 * Inverse of byteToHexString for one character pair, case-insensitive: 'F','f' gives
	 * 15*16+15=255, which is folded back to -1 to fit a signed byte.
	 */
	private static byte charPairToByte(char c0, char c1) {
		int b0 = Character.toLowerCase(c0);
		int b1 = Character.toLowerCase(c1);
		if (b0 <= '9') {
			b0 = b0 - '0';
		} else {
			b0 = b0 - 'a';
			b0 = b0 + 10;
		}
		b0 <<= 4;
		if (b1 <= '9') {
			b1 = b1 - '0';
		} else {
			b1 = b1 - 'a';
			b1 = b1 + 10;
		}
		b0 += b1;
		if (b0 > 127) {
			b0 -= 256;
		}
		return (byte) b0;
	}

	/**
	 * Reads the file in 1024-byte chunks so it need not fit in memory. Returns an empty string for
	 * null input or on any read or digest error, and closes the stream once it was opened.
	 */
	public static String encode(File file) {
		if (file == null) {
			return "";
		}
		FileInputStream in = null;

		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int count;
			while ((count = in.read(buf)) > 0) {
				messagedigest.update(buf, 0, count);
			}
			return byteArrayToHexString(messagedigest.digest());
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Hashes the string's bytes in the platform default charset. Returns null when str is null or
	 * digesting fails.
	 */
	public static String encode(String str) {
		String resultString = null;
		try {
			resultString = new String(str);
			MessageDigest md = MessageDigest.getInstance("MD5");
			resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
		} catch (Exception exception) {
		}
		return resultString;
	}

	/**
	 * Hashes the decoded raw bytes, not the Base64 text. Malformed input throws from decode, which
	 * sits outside the try; an MD5 failure returns null.
	 */
	public static String encodeBase64String(String base64String) {
		byte[] data = Base64.decode(base64String, Base64.DEFAULT);
		String resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			resultString = byteArrayToHexString(md.digest(data));
		} catch (Exception e) {
			GDTLogger.e("Exception while md5 base64String", e);
		}
		return resultString;

	}

	/**
	 * Odd-length input returns null; otherwise each pair becomes one byte, so "0aff" gives {10,
	 * -1}.
	 */
	public static byte[] hexStringtoByteArray(String s) {
		if (s.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < s.length() - 1; i += 2) {
			b[i / 2] = charPairToByte(s.charAt(i), s.charAt(i + 1));
		}
		return b;
	}

}
