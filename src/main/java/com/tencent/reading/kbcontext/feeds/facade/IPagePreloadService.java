/*
 * Service contract that takes preload input either as an id String or as a JSONObject. Both Async
 * methods return void, and a boolean debug flag has its own getter and setter.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.SimpleNewsDetail;

import org.json.JSONObject;

@Service
public interface IPagePreloadService {
    void preloadIds(String ids);
    void saveNewsDetailsAndControl(String id, SimpleNewsDetail newsDetail);
    void doDetailPreloadAsync(JSONObject jsonObject);
    void doPreloadByIdsAsync(JSONObject jsonObject);

    boolean getDebugShowPageFrom();

    void setDebugShowPageFrom(boolean isShow);
}
