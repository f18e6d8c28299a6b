/*
 * Holds the parameters of a video compilation request, filled through a fluent Builder whose
 * setters each store one value and return the builder, so calls can be chained in any order.
 * build() then copies every builder field into a new request. Any value that was never set keeps
 * Java's default: null for the strings and the map, 0 for the ints. The request is Serializable
 * under a fixed serialVersionUID.
 */
package com.tencent.reading.kkvideo.detail.small.compiation.model;

import java.io.Serializable;
import java.util.HashMap;

public class VideoCompiationRequest implements Serializable {

    /**
     * The fixed id lets serialized requests keep deserializing across builds, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 4183298384577177614L;
    public String cid;
    public int loadNum;
    /**
     * Integer-to-Integer map taken by reference from the builder; the code gives no meaning to its
     * keys or values.
     */
    public HashMap<Integer, Integer> subjectNum;
    public String startTimestamp;
    public String subjectId;
    public String mediaId;
    public int limit;
    public String imei;
    public String guid;
    public String categoryId1;
    public String categoryId2;
    public String categoryId3;
    public String qua;
    public int refreshType;
    public ClientInfo client_info;

    /**
     * Plain key/value pair with no constructor logic; the builder has no setter for it.
     */
    public static class ClientInfo {
        public String clientKey;
        public String clientValue;
    }

    /**
     * Private, so instances can only come from Builder.build(); each field is copied from the
     * builder as it stands at that moment.
     */
    private VideoCompiationRequest(final Builder builder) {

        /**
         * 分类字段1
         */
        categoryId1 = builder.categoryId1;
        /**
         * 分类字段2
         */
        categoryId2 = builder.categoryId2;
        /**
         * 分类字段3
         */
        categoryId3 = builder.categoryId3;
        qua = builder.qua;
        /**
         * IMEI
         */
        imei = builder.imei;
        /**
         * GUID
         */
        guid = builder.guid;
        /**
         * 视频id
         */
        mediaId = builder.mediaId;
        cid = builder.cid;
        /**
         * 刷新类型
         */
        refreshType = builder.refreshType;
        limit = builder.limit;
        loadNum = builder.loadNum;

        // Only the reference is assigned, so the request and the builder share one HashMap; a
        // change made through either is seen by both.
        subjectNum = builder.subjectNum;
        /**
         * 起始时间
         */
        startTimestamp = builder.startTimestamp;
        subjectId = builder.subjectId;
    }

    /**
     * Returns a builder whose fields are all at their defaults until setters are called.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String cid;
        public int loadNum;
        public HashMap<Integer, Integer> subjectNum;
        public String startTimestamp;
        public String subjectId;
        public String mediaId;
        public int limit;
        public String imei;
        public String guid;
        public String categoryId1;
        public String categoryId2;
        public String categoryId3;
        public String qua;
        public int refreshType;

        public Builder setRefreshType(int refreshType) {
            this.refreshType = refreshType;
            return this;
        }

        public Builder setQua(final String qua) {
            this.qua = qua;
            return this;
        }

        public Builder setSubjectNum(final HashMap<Integer, Integer> subjectNum) {
            this.subjectNum = subjectNum;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests; they still share the same subjectNum map.
         */
        public VideoCompiationRequest build() {
            return new VideoCompiationRequest(this);
        }

        public Builder setLimit(final int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setImei(final String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setLoadNum(final int loadNum) {
            this.loadNum = loadNum;
            return this;
        }

        public Builder setGuid(final String guid) {
            this.guid = guid;
            return this;
        }

        public Builder setCategoryId1(final String categoryId1) {
            this.categoryId1 = categoryId1;
            return this;
        }

        public Builder setCategoryId2(final String categoryId2) {
            this.categoryId2 = categoryId2;
            return this;
        }

        public Builder setCategoryId3(final String categoryId3) {
            this.categoryId3 = categoryId3;
            return this;
        }

        public Builder setMediaId(final String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setCid(final String cid) {
            this.cid = cid;
            return this;
        }

        public Builder setStartTimestamp(final String startTimestamp) {
            this.startTimestamp = startTimestamp;
            return this;
        }

        public Builder setSubjectId(final String subjectId) {
            this.subjectId = subjectId;
            return this;
        }
    }
}
