package com.dike.lib.apkmarker;

import apk.signature.ApkDataSource;
import apk.signature.ApkSignatureReader;
import apk.signature.TwoValues;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the APK marker library (not served): the reader that the app opens on its own APK,
 * the record interface that the app's {@code apk.signature} readers implement, and the locator of
 * the zip end record and the APK signing block that those readers call. {@link #open(String)} hands
 * the work to {@code apk.signature.ApkSignatureReader}, which picks the v2 block or the zip comment.
 * Only the members the app calls.
 */
public class ApkMarkerReader {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public String apkPath;
    public String cacheKey;
    public int version;

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    /** The cache copy's name: the given key, else the APK's file name without ".apk". */
    public String getCacheKey() {
        if (cacheKey != null) {
            return cacheKey;
        }
        String name = new File(apkPath).getName();
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }

    public int getVersion() {
        return version;
    }

    public ApkMarkerEntry open(String mode) throws IOException {
        return new ApkMarkerEntry(ApkSignatureReader.open(this, mode));
    }

    /** A marker record: the key/value pairs and the marker bytes of one APK. */
    public interface ApkMarkerRecord {
        String getString(String key, String defValue);

        byte[] getSignatureBytes();

        void close();
    }

    /** What {@link #open(String)} returns to the app. */
    public static class ApkMarkerEntry {
        private final ApkMarkerRecord record;

        ApkMarkerEntry(ApkMarkerRecord record) {
            this.record = record;
        }

        public byte[] readMarker() {
            return record.getSignatureBytes();
        }

        public String getString(String key, String defaultValue) {
            return record.getString(key, defaultValue);
        }

        public void close() {
            record.close();
        }
    }

    /** Finds the zip end record and the APK signing block (little-endian, as the zip format). */
    public static class Locator {

        /** Offset of the end-of-central-directory record, or -1 when the file has none. */
        public static long findEocdOffset(ApkDataSource source) throws IOException {
            long size = source.size();
            if (size < EOCD_SIZE) {
                return -1;
            }
            int scan = (int) Math.min(size, EOCD_SIZE + 0xffff);
            ByteBuffer tail = source.readAt(size - scan, scan).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = scan - EOCD_SIZE; i >= 0; i--) {
                // the comment length must reach exactly to the end of the file
                if (tail.getInt(i) == EOCD_MAGIC && (tail.getShort(i + 20) & 0xffff) == scan - EOCD_SIZE - i) {
                    return size - scan + i;
                }
            }
            return -1;
        }

        /**
         * Start of the APK signing block that stands right before the central directory, or -1 when
         * there is none (the footer's magic is missing).
         */
        public static long findSigningBlockOffset(ApkDataSource source, long eocdOffset) throws IOException {
            ByteBuffer eocd = source.readAt(eocdOffset, EOCD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            long centralDirOffset = eocd.getInt(16) & 0xffffffffL;
            if (centralDirOffset < 32 || centralDirOffset > eocdOffset) {
                return -1;
            }
            ByteBuffer footer = source.readAt(centralDirOffset - 24, 24).order(ByteOrder.LITTLE_ENDIAN);
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
                return -1;
            }
            long blockSize = footer.getLong(0);
            long start = centralDirOffset - blockSize - 8;
            if (blockSize < 24 || start < 0) {
                return -1;
            }
            return start;
        }

        /**
         * The whole signing block from the given start, with the offset of the central directory that
         * follows it; null when no block stands there or its two size fields differ.
         */
        public static TwoValues<ByteBuffer, Long> readSigningBlock(ApkDataSource source, long offset)
                throws IOException {
            if (offset < 0) {
                return null;
            }
            long blockSize = source.readAt(offset, 8).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || offset + 8 + blockSize > source.size()) {
                return null;
            }
            ByteBuffer block = source.readAt(offset, (int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
            if (block.getLong(block.capacity() - 24) != blockSize) {
                return null;
            }
            return TwoValues.of(block, offset + 8 + blockSize);
        }

        /** The block's id/value pairs, each value a slice of the block (array-backed). */
        public static Map<Integer, ByteBuffer> parseBlocks(ByteBuffer signingBlock) throws IOException {
            Map<Integer, ByteBuffer> blocks = new LinkedHashMap<>();
            ByteBuffer pairs = signingBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            int end = pairs.capacity() - 24;
            int pos = 8;
            while (pos + 12 <= end) {
                long length = pairs.getLong(pos);
                if (length < 4 || length > end - pos - 8) {
                    throw new IOException("bad APK signing block entry at " + pos);
                }
                int id = pairs.getInt(pos + 8);
                pairs.position(pos + 12);
                pairs.limit(pos + 8 + (int) length);
                blocks.put(id, pairs.slice());
                pairs.limit(pairs.capacity());
                pos += 8 + (int) length;
            }
            return blocks;
        }
    }
}
