package com.tencent.reading.module.webdetails.request.cache;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;

/**
 * An entry of FullNewsLoader's memory cache: the item and its detail.
 */
public interface DetailData {

    Item getItem();

    SimpleNewsDetail getDetail();
}
