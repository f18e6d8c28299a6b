/*
 * Combines a source key and a signature into one Glide key, so a cached entry matches only when
 * both parts match.
 */
package com.tencent.thinker.imagelib.glide.cachekey;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class DataCacheKey implements Key {
    public final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source key is fed into the digest before the signature; changing the order would
        // change every disk cache key, so existing cached entries would no longer be found.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }

    public boolean equals(Object o) {
        if (!(o instanceof DataCacheKey)) {
            return false;
        } else {
            DataCacheKey other = (DataCacheKey) o;
            return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
        }
    }

    public int hashCode() {
        int result = this.sourceKey.hashCode();
        // Uses the usual 31-multiplier combination over the same two fields equals compares, so
        // equal keys give equal hashes.
        result = 31 * result + this.signature.hashCode();
        return result;
    }

    public String toString() {
        return "DataCacheKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }
}
