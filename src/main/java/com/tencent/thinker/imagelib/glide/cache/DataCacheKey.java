/*
 * Glide cache key built from two keys. Two instances are equal only when both their source keys
 * and their signatures are equal. The hash combines the two hashes with the usual multiplier of
 * 31.
 */
package com.tencent.thinker.imagelib.glide.cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Cache key combining a source key and a signature.
 */
public final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{" + "sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }

    /**
     * Writes the source key first and then the signature into the digest. Swapping this order
     * would give a different disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

}
