/*
 * Converts between byte arrays and lower-case hex strings with two digits per byte. Both methods
 * return null instead of throwing on empty or bad input.
 */
package com.tencent.mtt.weapp.util;

public class HexUtils {
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null || bytes.length <= 0)
			return null;
		StringBuffer buffer = new StringBuffer(bytes.length * 2);

		for (int i = 0; i < bytes.length; i++) {
			// Pads values below 0x10 so each byte takes exactly two characters; for example,
			// {0x0A, 0xFF} gives "0aff".
			if ((bytes[i] & 0xFF) < 0x10)
				buffer.append("0");
			buffer.append(Long.toString(bytes[i] & 0xFF, 16));
		}

		return buffer.toString();

	}

	public static byte[] hexToBytes(String hex) {
		// Odd-length input is rejected, since each byte needs two characters.
		if (hex == null || hex.equals("") || hex.length() % 2 != 0) {
			return null;
		}

		byte[] result = new byte[hex.length() / 2];

		try {
			for (int i = 0; i < hex.length(); i += 2) {
				result[i / 2] = (byte) (Integer.parseInt(hex.substring(i, i + 2), 16) & 0xFF);
			}
		} catch (NumberFormatException e) {
			// Any non-hex pair makes the whole result null, not a partly filled array.
			return null;
		}

		return result;
	}
}
