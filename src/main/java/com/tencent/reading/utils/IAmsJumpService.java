package com.tencent.reading.utils;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import org.json.JSONObject;

/**
 * Marked as a service so callers look up an implementation through the manifest instead of binding
 * to one directly.
 */
@Service
public interface IAmsJumpService {
     /**
      * 获取 ams 设备信息
      */
     JSONObject getAmsDeviceInfo();
     /**
      * 预加载 item 对应的 ams ad
      *
      * @param context , context
      * @param item    , item
      */
     void preloadAmsAd(Context context, Item item);
     /**
      * 把item里面有用的广告数据转换为字符串
      */
     String covertAdInfoFromItem(Item item);
 }
