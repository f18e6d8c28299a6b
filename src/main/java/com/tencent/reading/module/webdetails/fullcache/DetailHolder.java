/*
 * A concrete cache entry that pairs the Item from AbstractDetailHolder with a SimpleNewsDetail;
 * NewsDetailCache fills both setters after a valid load and reads them back through DetailSource.
 */
package com.tencent.reading.module.webdetails.fullcache;

import com.tencent.reading.model.pojo.SimpleNewsDetail;

/**
 * 缓存的详情页数据, {@link NewsDetailCache}中的缓存对象,
 */
public class DetailHolder extends AbstractDetailHolder {

    //需要装饰的数据, SimpleNewsDetail
    private SimpleNewsDetail mDetail;

    /**
     * 返回新闻的部分字段, 用于展示新闻用
     */
    @Override
    public SimpleNewsDetail getDetail() {
        return mDetail;
    }

    /**
     * 设置newsdetail对象
     */
    public void setDetail(SimpleNewsDetail detail) {
        this.mDetail = detail;
    }


}
