/*
 * Computes MD5 digests of files, strings, input streams and byte arrays with
 * java.security.MessageDigest. The File and String forms turn the 16-byte digest into hex text
 * through ByteUtils.byteToHexString, while the stream and byte-array forms return the raw bytes.
 * Each call builds its own MessageDigest, so calls share no state, and read failures come back as
 * null rather than as exceptions.
 */
package com.tencent.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils
{

    /**
     * 计算文件的MD5校验信息
     * 
     * @param file 需要计算MD5的文件
     * @return 文件校验信息
     */
    public static String getMD5(File file)
    {
        FileInputStream fis = null;
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            md = null;
        }

        try {
            fis = new FileInputStream(file);
            // The file is streamed through an 8192-byte buffer so it is never held in memory
            // whole; only the first len bytes of each read are digested, because the last read is
            // usually short.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return ByteUtils.byteToHexString(md.digest());
        } catch (FileNotFoundException ffe) {
            // A path that cannot be opened, such as a missing file, yields null, and so does a
            // later read error.
            return null;
        } catch (IOException ioe) {
            return null;
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException ioe) {/* eat it */
            }
        }
    }

    /**
     * 计算字符串的MD5校验信息
     * 
     * @param data 需要计算MD5的字符串
     * @return 校验信息
     */
    public static String getMD5(String data)
    {
        if (data == null)
            return null;
        try {
            // getBytes() uses the platform default charset, so text with non-ASCII characters can
            // hash differently where that default differs.
            byte[] datas = data.getBytes();

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(datas);

            return ByteUtils.byteToHexString(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算数据流的MD5校验信息
     * 
     * @param is 需要计算MD5的数据流
     * @return 数据流 校验信息
     */
    public static byte[] getMD5(InputStream is)
    {
        MessageDigest md = null;
        try {
            // A null stream gives null. The stream is read to its end but not closed, so closing
            // stays with the caller.
            if (is != null && (md = MessageDigest.getInstance("MD5")) != null) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
                return md.digest();
            }
        } catch (Throwable t) {//read stream has exception
        }
        return null;
    }

    /**
     * 计算数据的MD5校验信息
     * 
     * @param data 需要计算MD5的数据
     * @return MD5校验信息
     */
    public static byte[] getMD5(byte[] data)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            md.update(data);
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算数据指定区间的MD5校验信息
     * 
     * @param data 需要计算MD5的数据
     * @return MD5校验信息
     */
    public static byte[] getMD5(byte[] data, int offset, int len)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // offset and len must fit inside data; for a 10-byte array, offset 8 with len 5 makes
            // update throw, and null is returned.
            md.update(data, offset, len);

            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }
}
