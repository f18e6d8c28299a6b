/*
 * Static check that decides from its ret string whether a list response succeeded.
 */
package com.tencent.reading.rss.channels.DataSupplier;

import com.tencent.reading.model.pojo.ListItemData;

public class ListItemValidator {
    /**
     * 判断ListItemData是否是成功的请求，<strong>ret</strong>为0或1时视为成功
     *
     * @param result
     * @return
     */
    public static boolean isRetSuccess(ListItemData result) {
        // A null result, a null ret or a ret such as "2" yields false.
        return result != null && ("0".equals(result.getRet()) || "1".equals(result.getRet()));
    }
}
