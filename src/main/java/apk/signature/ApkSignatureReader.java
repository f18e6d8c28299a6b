/*
 * Opens an APK and picks a reader for the key/value marker data stored either in an entry of the
 * signing block or in the ZIP end-of-central-directory comment. open() may first copy the file
 * into a cache folder, then uses Locator to find the EOCD and the signing block and builds the
 * matching subclass. The V2 and ZIP-comment subclasses fill the shared values map from a
 * query-style string of key=value pairs joined by '&', and getString serves lookups from it.
 */
package apk.signature;

import android.os.Environment;

import com.dike.lib.apkmarker.ApkMarkerReader;
import com.dike.lib.apkmarker.ApkMarkerReader.Locator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public abstract class ApkSignatureReader implements ApkMarkerReader.ApkMarkerRecord {

    /**
     * Decoded marker entries, filled by subclass constructors through parseComment or parseQuery
     * and read back by getString.
     */
    public Map<String, Object> values = new HashMap<>();
    public final ApkDataSource source;

    public ApkSignatureReader(ApkDataSource source) {
        this.source = source;
    }

    /**
     * Mode is passed down to RandomAccessFile; any mode other than "r" works on a cached copy and
     * repoints the reader at it, so writes land in the copy. If an IOException occurs after the
     * source is opened, the source is closed before rethrowing; on success the returned record
     * owns it and must be closed.
     */
    public static ApkMarkerReader.ApkMarkerRecord open(ApkMarkerReader reader, String mode)
            throws IOException {
        final String apkFilePath = reader.getApkPath();
        File apk = new File(apkFilePath);
        if (!apk.exists()) {
            throw new IOException("Apk File[" + apkFilePath + "] Not Found");
        }
        if (!"r".equals(mode)) {
            apk = copyToCache(apk, reader.getCacheKey(), reader.getVersion());
            reader.setApkPath(apk.getAbsolutePath());
        }
        ApkDataSource dataSource = DataSources.open(apk, mode);
        try {
        //find eocd
        long eocdOffset = Locator.findEocdOffset(dataSource);
        // With no EOCD no marker parsing happens, and the returned UnsignedApk rejects every
        // getString call.
        if (-1 == eocdOffset) {
            //Signature not found
            System.out.println("Signature not found");
            return new UnsignedApk(dataSource);
        }
        //find signing block offset
        final long signingBlockOffset = Locator.findSigningBlockOffset(dataSource, eocdOffset);
        //read signing block
        TwoValues<ByteBuffer, Long> result = Locator.readSigningBlock(dataSource, signingBlockOffset);
        ApkSignatureReader signature;
        // readSigningBlock found no block, so markers can only come from the EOCD comment.
        if (null == result) {
            signature = new ZipCommentSignature(dataSource, eocdOffset);
        } else {
            ByteBuffer signingBlock = result.first;
            long centralDirOffset = result.second;
            //parse signing block , get all id/value pairs
            Map<Integer, ByteBuffer> blocks = Locator.parseBlocks(signingBlock);
            //Signature V2 ? (block id 0x7109871a)
            if (null != blocks.get(1896449818)) {
                // V2Signature reads its marker entry from the parsed blocks; returning here skips
                // the v1 log line.
                signature = new V2Signature(dataSource, blocks, eocdOffset, signingBlockOffset, centralDirOffset);
                System.out.println("Signature v2");
                return signature;
            }
            //Signature V1 ?
            signature = new ZipCommentSignature(dataSource, eocdOffset);
        }
        System.out.println("Signature v1");
        return signature;
        } catch (IOException e) {
            dataSource.close();
            throw e;
        }
    }


    /**
     * The folder lies under external storage and is created on each call; the mkdirs result is
     * ignored, so a failure only shows when the copy is written.
     */
    public static File getCacheDir() {
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Tencent", "apkmarker");
        cacheDir.mkdirs();
        return cacheDir;
    }

    /**
     * Copies the APK byte for byte to apkFile_version.apk in the cache, truncating any existing
     * file; an APK already in the cache folder (path compared case-insensitively) is returned
     * unchanged. For example key "a" and version 3 give a_3.apk.
     */
    public static File copyToCache(File apk, String apkFile, int version)
            throws IOException {
        File cacheDir = getCacheDir();
        if (cacheDir.getAbsolutePath().equalsIgnoreCase(apk.getParent())) {
            return apk;
        }
        String cache = cacheFileName(apkFile, version);
        File cacheFile = new File(cacheDir, cache);
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;
        try {
            cacheFile.createNewFile();
            bi = new BufferedInputStream(new FileInputStream(apk));
            bo = new BufferedOutputStream(new FileOutputStream(cacheFile, false));
            byte[] buff = new byte[8192];
            int len;
            while ((len = bi.read(buff)) != -1) {
                bo.write(buff, 0, len);
            }
            bi.close();
            bo.close();
        } catch (Exception e) {
            throw e;
        } finally {
            if (null != bi) {
                bi.close();
            }
            if (bo != null) {
                bo.close();
            }
        }
        return cacheFile;
    }

    public static String cacheFileName(String filePath, int version) {
        return filePath + "_" + version + ".apk";
    }

    /**
     * Splits on '&' and then '=', keeping only items that yield exactly two parts:
     * "a=1&b&c=2=3&d=" gives {a=1}, since "d=" splits to ["d"] once the trailing empty string is
     * dropped. Later duplicate keys overwrite earlier ones; null or empty input gives an empty
     * map.
     */
    public static Map<String, Object> parseQuery(String msg) {
        Map<String, Object> values = new HashMap<>();
        if (!ApkUtils.isEmpty(msg)) {
            String q = msg;
            String[] list = q.split("&");
            if (list != null && list.length > 0) {
                for (String item : list) {
                    String[] keyValue = item.split("=");
                    if (keyValue != null && 2 == keyValue.length) {
                        values.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        }
        return values;
    }

    @Override
    public String getString(String key, String defValue) {
        // parseQuery stores Strings, so toString returns them unchanged; an absent key gives
        // defValue.
        Object ret = values.get(key);
        if (ret == null) {
            return defValue;
        }
        return ret.toString();
    }


    /**
     * Errors while closing are printed and swallowed, so close never throws.
     */
    @Override
    public void close() {
        if (null != source) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the bytes as UTF-8 and merges the pairs into values, overwriting existing keys; null
     * means no marker and leaves values unchanged.
     */
    public void parseComment(byte[] comment) {
        if (comment != null) {
            try {
                String msg = new String(comment, "UTF-8");
                values.putAll(parseQuery(msg));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Default empty array; ZipCommentSignature overrides this to return its comment payload.
     */
    @Override
    public byte[] getSignatureBytes() {
        return new byte[0];
    }
}
