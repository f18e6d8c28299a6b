/*
 * Stores a response in public fields; getOrders() returns whatever list is held in orders, or null
 * if none was set.
 */
package com.tencent.ams.fusion.service.splash.data.impl;

import com.tencent.ams.fusion.service.splash.data.SplashOrderResponse;

import java.util.List;

/**
 * 返回数据类
 */
public class SplashOrderResponseImpl implements SplashOrderResponse
{
    public int count;
    public List orders;

    @Override
    public List getOrders()
    {
        return orders;
    }
}
