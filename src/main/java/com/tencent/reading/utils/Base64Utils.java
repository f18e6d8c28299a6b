/*
 * Converts between Base64 text and raw bytes using Commons Codec; decoding first turns the string
 * into bytes using the platform default charset.
 */
package com.tencent.reading.utils;

import org.apache.commons.codec.binary.Base64;

public class Base64Utils {
	
	/**
	 * 解码
	 */
    public static byte[] decodeBase64(String base64) throws Exception {
    	byte[] bytes = base64.getBytes();
        return Base64.decodeBase64(bytes);
    }
	
	/**
	 * 编码
	 */
    public static String encodeBase64(byte[] bytes) throws Exception {
        return new String(Base64.encodeBase64(bytes));
    }
}
