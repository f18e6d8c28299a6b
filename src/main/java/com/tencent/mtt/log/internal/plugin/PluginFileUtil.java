/*
 * Static file helpers for plugin installation. downloadFile streams a URL into a local file in
 * 4096-byte pages with bounded retries, and checkMd5 hashes a file and compares it against an
 * expected digest. unzipMatchingEntries extracts selected zip entries into one flat directory. The
 * private helpers share the 8 KB buffered copy pattern and closeQuietly, which lets cleanup in
 * finally blocks ignore close failures.
 */
package com.tencent.mtt.log.internal.plugin;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.util.StringValidator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 插件文件辅助类
 */
class PluginFileUtil {

    private static final String TAG = "LOGSDK_PluginFileUtil";

    /**
     * 获得文件的MD5
     *
     * @param file 待计算MD5的文件
     * @return 计算得到的MD5值
     * @throws IOException 读取文件失败
     * @throws NoSuchAlgorithmException 不支持MD5算法
     */
    private static String computeMd5(File file) throws IOException, NoSuchAlgorithmException {
        String calculatedMd5 = null;
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is hashed in 8 KB chunks, so memory use does not grow with file size.
            byte data[] = new byte[8192];
            int read = 0;
            fis = new FileInputStream(file);
            while ((read = fis.read(data)) != -1) {
                md.update(data, 0, read);
            }
            byte[] md5Bytes = md.digest();
            calculatedMd5 = bytesToHex(md5Bytes);
        }
        finally {
            closeQuietly(fis);
        }
        return calculatedMd5;
    }

    /**
     * 将字节数组转换为16进制显示的字符串
     *
     * @param bytes 待转换的字节数组
     * @return 转换后的字符串
     */
    private static String bytesToHex(byte[] bytes) {

        if (bytes == null || bytes.length <= 0)
            return null;

        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Long.toString drops the leading zero, so a byte of 0x0A would give "a". The padding
            // yields "0a" and keeps each byte at exactly two lowercase hex digits.
            if ((bytes[i] & 0xFF) < 0x10)
                hex.append("0");

            hex.append(Long.toString(bytes[i] & 0xFF, 16));
        }

        return hex.toString();
    }

    /**
     * 静默关闭实现了{@link Closeable}接口的所有资源
     *
     * @param closeable 待关闭资源
     */
    private static void closeQuietly(Closeable closeable) {

        if (closeable == null)
            return;

        try { closeable.close(); }
        catch (IOException ignored) {}
    }

    /**
     * 将输入流写入文件
     *
     * @param inputStream 输入流
     * @param dstFile     目标文件
     */
    private static void copyStreamToFile(InputStream inputStream, File dstFile) throws IOException {

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dstFile);
            bis = new BufferedInputStream(inputStream);
            bos = new BufferedOutputStream(fos);
            byte data[] = new byte[8192];

            int read = 0;
            while ((read = bis.read(data, 0, data.length)) != -1) {
                bos.write(data, 0, read);
            }

            // Both buffered streams are closed and set to null here, so the finally block closes
            // them again only when an exception cut the copy short.
            bos.flush();
            bos.close();
            bos = null;

            bis.close();
            bis = null;
        }
        finally {
            closeQuietly(bis);
            closeQuietly(bos);
            closeQuietly(fos);
        }
    }

    /**
     * 下载文件
     *
     * 该方法可能会阻塞。
     *
     * @param remotePath      待下载文件URL
     * @param localPath       保存文件路径
     * @param totalBytesToGet 下载的总字节数
     * @throws IOException    下载过程中I/O遇到错误
     */
    static void downloadFile(String remotePath, String localPath, final long totalBytesToGet) throws IOException {

        InputStream inputStream = null;
        ReadableByteChannel readableByteChannel = null;
        FileOutputStream fileOutputStream = null;
        FileChannel fileChannel = null;
        try {
            // The URL stream is wrapped as a channel so FileChannel.transferFrom can write each
            // page at an explicit file offset, bytesTransferred.
            inputStream = new URL(remotePath).openStream();
            readableByteChannel = Channels.newChannel(inputStream);
            fileOutputStream = new FileOutputStream(localPath);
            fileChannel = fileOutputStream.getChannel();

            final long pageSize = 4096L;
            long bytesTransferred = 0L;
            int noDataBytes = 0;
            int loopCount = 0;
            final int maxNoDataBytes = 10;
            // The loop budget grows with the expected size. For 10000 bytes it is 10000 / 4096 +
            // 100 = 2 + 100 = 102 iterations.
            final long maxLoopCount = totalBytesToGet / pageSize + 100L;
            LogFacade.info(TAG, "download, begin.");
            while (true) {
                long bytesReceived = fileChannel.transferFrom(readableByteChannel, bytesTransferred, pageSize);
                bytesTransferred += bytesReceived;
                LogFacade.verbose(TAG, "download, bytesReceived: " + bytesReceived + ", bytesTransferred: " + bytesTransferred);

                // This counts every empty transfer over the whole download, not consecutive ones,
                // so ten empty reads scattered anywhere end the loop.
                if (bytesReceived == 0L) {
                    ++noDataBytes;
                    LogFacade.info(TAG, "download, no data count: " + noDataBytes);
                }

                if (noDataBytes >= maxNoDataBytes) {
                    LogFacade.info(TAG, "download, no more data!");
                    break;
                }

                if (loopCount >= maxLoopCount) {
                    LogFacade.error(TAG, "download, total loop count exceeded, skip download!");
                    break;
                }
                loopCount++;

                // Each exit condition ends the loop without an error, so a short file is detected
                // only afterwards, for example by checkMd5.
                if (bytesTransferred >= totalBytesToGet) {
                    break;
                }
            }
            LogFacade.info(TAG, "download, complete.");
        }
        finally {
            closeQuietly(inputStream);
            closeQuietly(readableByteChannel);
            closeQuietly(fileOutputStream);
            closeQuietly(fileChannel);
        }
    }

    /**
     * 计算文件的MD5值，并与传入的MD5值对比
     *
     * 该方法可能会阻塞。
     *
     * @param expectedMd5 预期MD5
     * @param file        待计算实际MD5的文件
     * @return 如果预期与实际相符，返回true。否则返回false。
     */
    static boolean checkMd5(File file, String expectedMd5) {
        // Any exception, including an unreadable file or a missing MD5 algorithm, leaves the
        // result false.
        boolean ret = false;
        {
            try {
                String md5 = computeMd5(file);
                ret = StringValidator.matches(expectedMd5, md5);
            }
            catch (Exception e) {
                LogFacade.error(TAG, "checkMD5", e);
            }
        }
        LogFacade.debug(TAG, "checkMD5, valid? " + ret);
        return ret;
    }

    /**
     * 选择性解压插件文件
     * @param zipFilePath 文件路径
     * @param destDirPath 解压路径
     * @param fileNameIncludes 待解压文件名包含指定文件名
     * @param fileNameEnds 待解压文件名以指定后缀结尾
     * @return true, 至少解压了一个文件
     *             false, 没有匹配的文件
     * @throws IOException 读取或写入文件失败
     */
    static boolean unzipMatchingEntries(String zipFilePath, String destDirPath, String fileNameIncludes, String fileNameEnds) throws IOException {

        // Becomes true once any entry is copied. An archive with no matching entries returns false
        // without throwing.
        boolean ret = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration enumeration = zipFile.entries();

            while (enumeration.hasMoreElements()) {

                ZipEntry ze = (ZipEntry)enumeration.nextElement();
                if (ze.isDirectory())
                    continue;

                final String zipEntryName = ze.getName();

                // 跳过含有上级目录的条目，避免路径穿越
                if (zipEntryName.contains("../"))
                    continue;

                // An entry is extracted only if its name ends with fileNameEnds and contains
                // fileNameIncludes.
                if (!zipEntryName.endsWith(fileNameEnds))
                    continue;

                if (!zipEntryName.contains(fileNameIncludes))
                    continue;

                InputStream inputStream = zipFile.getInputStream(ze);
                // Folders inside the archive are dropped. "lib/arm/libx.so" is written as
                // <dest>/libx.so, so entries with the same final name overwrite each other in
                // enumeration order.
                String destFileName = zipEntryName.substring(zipEntryName.lastIndexOf("/") + 1);
                File destFile = new File(destDirPath, destFileName);

                copyStreamToFile(inputStream, destFile);

                ret = true;
            }
        }
        finally {
            if (zipFile != null)
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        return ret;
    }
}
