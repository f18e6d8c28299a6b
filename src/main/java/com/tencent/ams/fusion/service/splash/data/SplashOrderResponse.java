/*
 * Declares a data response whose payload is a list of SplashOrder objects, read through
 * getOrders().
 */
package com.tencent.ams.fusion.service.splash.data;

import com.tencent.ams.fusion.service.data.DataResponse;
import com.tencent.ams.fusion.service.splash.model.SplashOrder;

import java.util.List;

public interface SplashOrderResponse extends DataResponse
{
    /**
     * 广告单信息
     *
     * @return 广告单信息
     */
    List<SplashOrder> getOrders();
}
