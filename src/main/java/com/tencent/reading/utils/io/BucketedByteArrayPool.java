/*
 * Hands out reusable byte arrays from ByteArrayPool instances kept in a map by bucket index and
 * created lazily on first use. bucketIndex returns 0 for every length, so all sizes share one
 * pool, whose limit bucketSizeFor sets to 65536 bytes. get rounds the request with
 * ByteSizeUtils.roundUp before asking that pool, while put files a buffer under its real length.
 * The map lock covers only the lookup; each pool then locks its own list.
 */
package com.tencent.reading.utils.io;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BucketedByteArrayPool  {

    private static final int DEFAULT_BUCKET_SIZE = ByteSizeUtils.normalizeSize(1024);

    private HashMap<Integer, ByteArrayPool> buckets;

    private int initialBucketCount = 7;


    public BucketedByteArrayPool() {
        initBuckets();
    }


    private int roundUpSize(int minLength) {
        return ByteSizeUtils.roundUp(minLength);
    }


    // 所有大小共用同一个桶
    private int bucketIndex(int minLength) {
        return 0;
    }

    private static final class BucketPoolHolder {
        /**
         * Holder idiom: the JVM creates the instance on the first getInstance call, and class
         * initialization makes that creation thread-safe.
         */
        public static final BucketedByteArrayPool INSTANCE = new BucketedByteArrayPool();
    }

    public void trim(TrimLevel level) {
        try {
            synchronized (buckets) {
                Set<Map.Entry<Integer, ByteArrayPool>> entries = buckets.entrySet();
                for (Map.Entry<Integer, ByteArrayPool> e : entries) {
                    // Null entries and null pools are skipped, and any exception from a pool's
                    // trim is swallowed, so trim never throws.
                    if (e == null || e.getValue() == null) {
                        continue;
                    }
                    e.getValue().trim(level);
                }
            }
        } catch (Exception ignore) {

        }
    }

    private void initBuckets() {
        buckets = new HashMap<Integer, ByteArrayPool>(initialBucketCount);
    }


    public void put(byte[] buffer) {
        // buffer.length is read before ByteArrayPool's own null check, so callers must pass a
        // non-null buffer.
        getOrCreatePool(buffer.length).put(buffer);
    }


    public byte[] get(int minLength) {
        int bucketSize = roundUpSize(minLength);

        return getOrCreatePool(bucketSize).get(bucketSize);
    }


    private ByteArrayPool getOrCreatePool(int minLength) {
        synchronized (buckets) {
            int index = bucketIndex(minLength);
            ByteArrayPool pool = buckets.get(index);
            if(pool == null) {
                int bucketSize = bucketSizeFor(index);
                pool = new ByteArrayPool(bucketSize);
                buckets.put(index, pool);
            }
            return pool;
        }
    }

    public static BucketedByteArrayPool getInstance() {
        return BucketPoolHolder.INSTANCE;
    }


    private int bucketSizeFor(int i) {
        return 65536;
    }


}
