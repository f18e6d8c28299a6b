/*
 * An immutable two-part lookup key that can only be built through Builder. Its equals compares
 * both parts with null-safe string equality, and its hashCode hashes their concatenation, so it
 * can key the concurrent maps in NewsDetailCache.
 */
package com.tencent.reading.module.webdetails.fullcache;

/**
 * 保存cache的key, 通过newsId+type 组合
 */
public class CacheKey {
    private String primaryId;
    private String secondaryId;
    private CacheKey(String primaryId, String secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    @Override
    public int hashCode() {
        if ((primaryId != null)) {
            if (secondaryId != null) {
                // Hashing the concatenation gives ("ab","c") and ("a","bc") the same hash code,
                // but equals still tells them apart, so they stay separate keys.
                return (primaryId + secondaryId).hashCode();
            }
            return primaryId.hashCode();
        }
        // When both parts are null the hash is 0, and equals matches any other key whose parts are
        // both null.
        return secondaryId != null ? secondaryId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CacheKey)) {
            return false;
        }
        boolean isEquals = (primaryId != null ? primaryId.equals(((CacheKey) o).primaryId) : ((CacheKey) o).primaryId == null);
        isEquals = isEquals && (secondaryId != null ? secondaryId.equals(((CacheKey) o).secondaryId) : ((CacheKey) o).secondaryId == null);
        return isEquals;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String primaryId;
        private String secondaryId;

        public Builder setPrimaryId(String primaryId) {
            this.primaryId = primaryId;
            return this;
        }

        public Builder setSecondaryId(String secondaryId) {
            this.secondaryId = secondaryId;
            return this;
        }

        /**
         * Each build returns a new object, and two keys built from equal parts are equal map keys.
         */
        public CacheKey build() {
            return new CacheKey(primaryId, secondaryId);
        }
    }
}
