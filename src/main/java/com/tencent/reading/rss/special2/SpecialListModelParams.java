/*
 * Holds the id, channel, type, page size and click source that the special-list network and local
 * models read. Values are set through the builder, or the public no-argument constructor gives an
 * all-null instance, which the models use as a fallback when passed null.
 */
package com.tencent.reading.rss.special2;

/**
 * 专题列表数据实体
 */
public class SpecialListModelParams {
    public String id;
    public String channelId;
    /**
     * SpecialListNetModel sends this as the algorithm version (setAlgVersion), not as a list type.
     */
    public String type;

    /**
     * Kept as a string and sent by SpecialListNetModel through setSeqNo.
     */
    public String pageSize;
    public String clickFrom;

    public SpecialListModelParams() {

    }

    private SpecialListModelParams(SpecialListModelParamsBuilder builder) {
        this.id = builder.id;
        this.channelId = builder.channelId;
        this.type = builder.type;
        this.pageSize = builder.pageSize;
        this.clickFrom = builder.clickFrom;
    }

    public static SpecialListModelParamsBuilder newBuilder() {
        return new SpecialListModelParamsBuilder();
    }

    public static final class SpecialListModelParamsBuilder {
        public String id;
        public String channelId;
        public String type;
        public String pageSize;
        public String clickFrom;

        public SpecialListModelParamsBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public SpecialListModelParams build() {
            return new SpecialListModelParams(this);
        }

        public SpecialListModelParamsBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public SpecialListModelParamsBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public SpecialListModelParamsBuilder setPageSize(String pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public SpecialListModelParamsBuilder setClickFrom(String clickFrom) {
            this.clickFrom = clickFrom;
            return this;
        }
    }
}
