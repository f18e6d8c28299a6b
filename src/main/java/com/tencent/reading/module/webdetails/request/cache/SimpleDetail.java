/*
 * Pairs an item with its SimpleNewsDetail; FullNewsLoader caches one after each successful load.
 */
package com.tencent.reading.module.webdetails.request.cache;

import com.tencent.reading.model.pojo.SimpleNewsDetail;

public class SimpleDetail extends ItemDetail {

    public SimpleNewsDetail detail;


    @Override
    public SimpleNewsDetail getDetail() {
        return detail;
    }

}
