/*
 * A service contract for detail preload: saving a SimpleNewsDetail by id, async preloads from
 * JSONObjects, preloading ids from a path, and a debug flag with its setter and getter.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.SimpleNewsDetail;

import org.json.JSONObject;

@Service
public interface IPagePreloadService {
    void saveNewsDetailsAndControl(String id, SimpleNewsDetail simpleNewsDetail2);

    void doDetailPreloadAsync(JSONObject jo);

    void setDebugShowPageFrom(boolean b);

    boolean getDebugShowPageFrom();

    void preloadIds(String idStremPath);

    void doPreloadByIdsAsync(JSONObject jo);
}
