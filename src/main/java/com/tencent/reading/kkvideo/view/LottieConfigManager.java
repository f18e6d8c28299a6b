/*
 * Holds one process-wide table from three animation-type keys to LottieFileMap instances, each
 * mapping style keys such as default, pray or kandian_new to Lottie asset paths. Callers either
 * pick a map by type key with getMapperByKey or let getMapperForView infer it from the asset
 * already loaded into a view, then call the returned map's apply methods. Lookups that find
 * nothing return a shared map whose apply methods set no animation, so callers get no null back.
 */
package com.tencent.reading.kkvideo.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;

/**
 * Lottie 配置管理器。
 */
public class LottieConfigManager {

    /**
     * 动画资源配置类型key：点赞（优化）
     */
    public static final String KEY_DIANZAN_YOUHUA = "key_dianzan_youhua";
    /**
     * 动画资源配置类型key：白色点赞
     */
    public static final String KEY_DIANZAN_BAI = "key_dianzan_bai";
    /**
     * 动画资源配置类型key：视频点赞
     */
    public static final String KEY_DIANZAN_SHIPIN = "key_dianzan_shipin";

    /**
     * Style key used when no skin or known source tag applies; the other two tables spell it as a
     * literal.
     */
    private static final String DEFAULT = "default";

    private static final LottieConfigManager instance = new LottieConfigManager();

    private HashMap<String, LottieFileMap> mappers = new HashMap<>();

    /**
     * Fallback for unknown keys or views: its empty map makes hasFile false and getFile null, so
     * neither apply path sets an animation.
     */
    private static LottieFileMap emptyMapper = new LottieFileMap(new HashMap<String, String>()) {
        @Override
        public void applyLottie(Item item, ImageView animationView) {
            // 什么都不干
        }
    };

    private LottieConfigManager() {
        HashMap<String, String> dianzanyouhua = new HashMap<>();
        dianzanyouhua.put(DEFAULT, "lottie/dianzanyouhua.json");
        dianzanyouhua.put("pray", "lottie/dianzanyouhua_pray.json");
        dianzanyouhua.put("kandian_new", "lottie/dianzan_kandian_new.json");
        // Stores the skinned detail variant under pray_kandian, the key LottieFileMap builds when
        // a pray skin meets refFrom detail.
        dianzanyouhua.put(toKandianKey("pray"), "lottie/dianzan_kandian_pray.json");
        dianzanyouhua.put("kandian_white_new", "lottie/dianzan_kandian_white_new.json");
        dianzanyouhua.put("kandian_gray_new", "lottie/dianzan_kandian_grey_new.json");
        mappers.put(KEY_DIANZAN_YOUHUA, new LottieLikeImageLoader(dianzanyouhua));

        HashMap<String, String> dianzanbai = new HashMap<>();
        dianzanbai.put("default", "lottie/dianzanbai.json");
        dianzanbai.put("pray", "lottie/dianzanbai_pray.json");
        mappers.put(KEY_DIANZAN_BAI, new LottieLikeImageLoader(dianzanbai));

        HashMap<String, String> dianzanshipin = new HashMap<>();
        dianzanshipin.put("default", "lottie/dianzan_kandian_white.json");
        dianzanshipin.put("kandian_new", "lottie/dianzan_kandian_new.json");
        dianzanshipin.put("kandian_double", "lottie/dianzan_zan_double_click.json");
        dianzanshipin.put("pray", "lottie/dianzan_kandian_pray_white.json");
        dianzanshipin.put("kandian_gray_new", "lottie/dianzan_kandian_grey_new.json");
        dianzanshipin.put("kandian_white_new", "lottie/dianzan_kandian_white_new.json");
        dianzanshipin.put("kandian_gray_new_lite", "lottie/dianzan_kandian_gray_new_light.json");
        mappers.put(KEY_DIANZAN_SHIPIN, new LottieLikeImageLoader(dianzanshipin));
    }

    public static LottieConfigManager getInstance() {
        return instance;
    }

    /**
     * The asset name given to setAnimation(String), which Lottie's view keeps in its private
     * animationName; null when none was set.
     */
    private static String animationNameOf(LottieAnimationView animationView) {
        // Reads the field by reflection; a missing field or access failure yields null instead of
        // an exception.
        try {
            Field field = LottieAnimationView.class.getDeclaredField("animationName");
            field.setAccessible(true);
            return (String) field.get(animationView);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据 AnimationView 获取 Mapper
     */
    public LottieFileMap getMapperForView(LottieAnimationView animationView) {
        LottieFileMap mapper = emptyMapper;
        if (animationView == null) {
            return mapper;
        }
        String path = null;
        // A KbLottieAnimationView exposes its source through urlPath, which is tried first.
        if (animationView instanceof KbLottieAnimationView) {
            path = ((KbLottieAnimationView) animationView).urlPath;
        } else {
            path = animationNameOf(animationView);
        }
        // If that path belongs to no table, the reflected asset name replaces it when non-empty,
        // so a view whose urlPath is unset or unknown can still be matched by its asset.
        if (!hasFileInAny(path)) {
            String name = animationNameOf(animationView);
            if (!TextUtils.isEmpty(name)) {
                path = name;
            }
        }

        // Debuggable builds fail loudly on a view with no known animation; other builds fall back
        // to the empty map.
        if (TextUtils.isEmpty(path)) {
            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException(
                        "has no lottie file, should not use this method");
            }
            return mapper;
        }

        // Matches on asset path, not style key; a path held by two tables, such as
        // lottie/dianzan_kandian_new.json, resolves to whichever one the HashMap iteration reaches
        // first.
        Set<String> keys = mappers.keySet();
        for (String key : keys) {
            LottieFileMap curr = mappers.get(key);
            if (curr.hasFile(path)) {
                mapper = curr;
                break;
            }
        }

        return mapper;
    }

    private boolean hasFileInAny(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        for (LottieFileMap curr : mappers.values()) {
            if (curr.hasFile(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, empty or unregistered keys all return the empty map instead of null.
     */
    public LottieFileMap getMapperByKey(String key) {
        LottieFileMap mapper = emptyMapper;
        if (TextUtils.isEmpty(key)) {
            return mapper;
        }
        return mappers.containsKey(key) ? mappers.get(key) : mapper;
    }

    /**
     * Example: pray becomes pray_kandian.
     */
    public String toKandianKey(String from) {
        return from + "_" + "kandian";
    }
}
