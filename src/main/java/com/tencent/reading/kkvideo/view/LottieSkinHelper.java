/*
 * Reads per-item skin overrides for Lottie animations, with a debug switch that forces the pray
 * skin.
 */
package com.tencent.reading.kkvideo.view;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

/**
 * Lottie 动画的皮肤主题工具类。
 */
public class LottieSkinHelper {

    /**
     * 获取当前点赞的 Skin key
     */
    public static String getSkinKey(Item item) {
        return getSkinValue(item, "article_like");
    }

    public static String getSkinValue(Item item, String field) {
        // In debuggable builds with the pray switch on, every field reads as pray regardless of
        // the item.
        if (DeviceUtils2.isDebuggable()
                && DebugHelperService.PROXY.get().usePrayLottie()) {
            return "pray";
        }

        if (!hasReplaceSkin(item)) {
            return "";
        }
        return item.replace_skin.get(field);
    }

    /**
     * 是否包含皮肤数据
     */
    public static boolean hasReplaceSkin(Item item) {
        // Debuggable builds ignore the item's data and report only the debug switch, so items with
        // skins count as unskinned while it is off.
        boolean hasSkin = item != null && !ListUtils.isEmpty(item.replace_skin);
        if (!DeviceUtils2.isDebuggable()) {
            return hasSkin;
        }
        return DebugHelperService.PROXY.get().usePrayLottie();
    }
}
