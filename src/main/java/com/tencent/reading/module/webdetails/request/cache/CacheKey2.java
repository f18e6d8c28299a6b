package com.tencent.reading.module.webdetails.request.cache;

/**
 * 缓存Key
 */
public class CacheKey2 {

    private String articleId;
    private String channel;

    /**
     * Only reachable through Builder. Either field may be null.
     */
    private CacheKey2(String articleId, String channel) {
        this.articleId = articleId;
        this.channel = channel;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null-safe on both fields: two nulls count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CacheKey2)) {
            return false;
        }

        boolean idEquals;
        if (articleId != null) {
            idEquals = articleId.equals(((CacheKey2) obj).articleId);
        } else {
            idEquals = ((CacheKey2) obj).articleId == null;
        }
        boolean channelEquals;
        if (channel != null) {
            channelEquals = channel.equals(((CacheKey2) obj).channel);
        } else {
            channelEquals = ((CacheKey2) obj).channel == null;
        }

        return idEquals && channelEquals;
    }

    /**
     * Hashes the joined string, so ("ab","c") and ("a","bc") share a hash while equals still tells
     * them apart. A null channel hashes like articleId alone. A null articleId hashes the
     * channel alone. FullNewsLoader rejects empty ids before it builds keys.
     */
    @Override
    public int hashCode() {
        if (articleId != null) {
            if (channel != null) {
                return (articleId + channel).hashCode();
            } else {
                return articleId.hashCode();
            }
        }
        return channel != null ? channel.hashCode() : 0;
    }

    public static class Builder {

        private String articleId;
        private String channel;

        public Builder setArticleId(String id) {
            articleId = id;
            return this;
        }

        public CacheKey2 build() {
            return new CacheKey2(articleId, channel);
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
