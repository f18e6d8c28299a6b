package com.tencent.reading.module.webdetails.fullcache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;

/**
 * 详情页面各种内容的源, 一个{@link NewsDetailCache} 对象中, 包含多个{@link DetailSource} 对象, 每个{@link DetailSource} 的key唯一
 */
public interface DetailSource {

    /**
     * 返回服务端返回的item对象
     */
    Item getItem();

    /**
     * detail object provider
     */
    SimpleNewsDetail getDetail();
}
