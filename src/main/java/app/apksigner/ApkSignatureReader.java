/*
 * Opens an APK through a source object and picks a reader from what the file's ZIP layout holds.
 * With no end-of-central-directory record it returns HeadsUpCallbacks; with no signing block, or a
 * block without a v2 entry, it returns the V1 comment reader; with a v2 entry it returns
 * FragmentUtils. Any mode other than read first copies the APK into a cache folder on external
 * storage and works on that copy. Each reader keeps decoded key/value pairs in params, which
 * getValue looks up and putExtras extends, and close releases the shared source.
 */
package app.apksigner;

import android.os.Environment;

import com.dike.lib.apkmarker.ApkMarkerReader;
import com.dike.lib.apkmarker.ApkMarkerReader.ApkMarkerEntry;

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

/**
 * 用于读取APK文件中的渠道签名信息
 */
public abstract class ApkSignatureReader implements ApkMarkerEntry {

    /**
     * 读取签名的媒介
     */
    public final FragmentLifecycleWatcher source;

    /**
     * Key/value pairs filled by subclasses and putExtras; a later entry with the same key replaces
     * the earlier one.
     */
    public Map<String, Object> params = new HashMap<>();

    public ApkSignatureReader(final FragmentLifecycleWatcher source) {
        this.source = source;
    }

    /**
     * Only mode "r" opens the APK at reader.apkPath directly; every other mode opens a cached
     * copy, and reader.cachePath is set only in that case.
     */
    public static ApkMarkerEntry open(ApkMarkerReader reader, String mode) throws IOException {

        String sourcePath = reader.apkPath;
        File apkFile = new File(sourcePath);
        if (apkFile.exists() == false) {
            throw new IOException("Apk File[" + sourcePath + "] Not Found");
        }

        if ("r".equals(mode) == false) {
            apkFile = copyToCache(apkFile, reader.channelNo, reader.versionCode);
            reader.cachePath = apkFile.getAbsolutePath();
        }
        FragmentLifecycleWatcher source = CardData.open(apkFile, mode);
        // If a lookup below throws IOException, the source is closed before rethrowing, so the
        // caller gets either a reader that holds the source or the exception.
        try {
        long offset = ApkMarkerReader.ApkUtil.findEocdOffset(source);
        final ApkSignatureReader result;

        // -1 from findEocdOffset means no end record was found, so the HeadsUpCallbacks reader is
        // returned at once and no later lookup runs.
        if (-1 == offset) {
            System.out.println("Signature not found");
            return new HeadsUpCallbacks(source);
        } else {
            long centralDirOffset = ApkMarkerReader.ApkUtil.findCentralDirOffset(source, offset);
            // A null block means there is no signing block before the central directory, so only
            // the ZIP comment can carry data; the second element is passed on as the APK size.
            Pair<ByteBuffer, Long> block = ApkMarkerReader.ApkUtil.findApkSigningBlock(source, centralDirOffset);
            if (null == block) {
                result = new V1SignatureReader(source, offset);
            } else {
                ByteBuffer block_buffer = block.first;
                long apk_size = block.second;
                Map<Integer, ByteBuffer> pairs = ApkMarkerReader.ApkUtil.findIdValues(block_buffer);
                // APK Signature Scheme v2 block id
                ByteBuffer v2signer = pairs.get(1896449818);
                if (null != v2signer) {
                    result = new FragmentUtils(source, pairs, offset, centralDirOffset, apk_size);
                    System.out.println("Signature v2");
                    return result;
                }
                // A signing block that lacks a v2 entry still falls back to reading the ZIP
                // comment.
                result = new V1SignatureReader(source, offset);
            }

        }

        System.out.println("Signature v1");

        return result;
        } catch (IOException e) {
            try {
                source.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
    }


    public static File getCacheDir() {
        // The result of mkdirs is ignored, so a folder that cannot be created only shows up later,
        // when the copy fails to create its file.
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Tencent", "apkmarker");
        cacheDir.mkdirs();

        return cacheDir;
    }

    public static File copyToCache(File src, String channelNo, int versionCode) throws IOException {
        File cacheDir = getCacheDir();
        // A file that already sits in the cache folder is used as is, compared ignoring case, so a
        // cached copy is never copied onto itself.
        if (cacheDir.getAbsolutePath().equalsIgnoreCase(src.getParent())) {
            return src;
        }
        // The name depends only on channel and version, so a later copy for the same pair
        // overwrites the earlier one, since the stream is opened with append false.
        final String cacheName = buildCacheName(channelNo, versionCode);
        File cache_file = new File(cacheDir, cacheName);
        BufferedOutputStream fos = null;
        BufferedInputStream fis = null;
        try {
            cache_file.createNewFile();
            fis = new BufferedInputStream(new FileInputStream(src));
            fos = new BufferedOutputStream(new FileOutputStream(cache_file, false));
            int n;
            byte[] buffer = new byte[8 * 1024];
            // Copies in 8 KiB chunks until read returns -1 at end of file.
            while ((n = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
            }
            fis.close();
            fos.close();

        } catch (Exception e) {
            throw e;
        } finally {
            if (null != fis) {
                fis.close();
            }
            if (null != fos) {
                fos.close();
            }
        }
        return cache_file;
    }

    /**
     * For example, channelNo "c1" and versionCode 12 give "c1_12.apk".
     */
    public static String buildCacheName(String channelNo, int versionCode) {
        StringBuilder builder = new StringBuilder();
        builder.append(channelNo);
        builder.append("_");
        builder.append(versionCode);
        builder.append(".apk");

        return builder.toString();
    }


    /**
     * 对数据进行解码
     */
    public static Map<String, Object> parseQuery(String cut) {

        Map<String, Object> params = new HashMap<>();

        // Splits on "&", then each piece on "="; only pieces with exactly two parts are kept, so
        // "a=1&b=&c=2=3" yields just a → "1". Values stay strings, and a repeated key keeps its
        // last value.
        if (false == CommentPresenter.isEmpty(cut)) {

            String[] kvs = cut.split("&");
            if (null != kvs && kvs.length > 0) {

                for (String kv : kvs) {
                    String[] pair = kv.split("=");
                    if (null != pair && 2 == pair.length) {
                        params.put(pair[0], pair[1]);
                    }
                }

            }
        }

        return params;
    }

    /**
     * 获取APK文件中key对应的value
     *
     * @return 返回key对应的value值
     */
    @Override
    public String getValue(String key, String defaultValue) {
        // parseQuery stores strings, so toString returns them unchanged; a missing key gives
        // defaultValue.
        Object obj = params.get(key);
        if (null == obj) {
            return defaultValue;
        }
        return obj.toString();
    }

    /**
     * 关闭读取源
     */
    @Override
    public void close() {
        // A failure while closing is printed, not thrown, so close never raises an exception.
        if (null != source) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void putExtras(byte[] data) {
        if (null != data) {
            try {
                // The bytes are decoded as UTF-8 and parsed like a query string; keys that already
                // exist are overwritten.
                params.putAll(parseQuery(new String(data, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The base reader carries no payload; V1SignatureReader overrides this with the comment bytes
     * left after its marker section.
     */
    @Override
    public byte[] getData() {
        return new byte[0];
    }
}
