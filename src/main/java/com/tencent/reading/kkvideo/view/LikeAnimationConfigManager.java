/*
 * Keeps one shared registry of three like-animation configs, each mapping scene or skin keys to
 * Lottie asset paths. Callers either pick a group by its key through getConfig, or use findConfig
 * to find the group owning the asset already loaded on a KbLottieAnimationView. Every miss, empty
 * key or null view falls back to a shared default whose empty map makes applying an animation do
 * nothing.
 */
package com.tencent.reading.kkvideo.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.MobileUtil;

import java.util.HashMap;
import java.util.Iterator;

public class LikeAnimationConfigManager {
    /**
     * Fallback config: its two-argument applyAnimation does nothing, and its empty map makes the
     * scene overload find no path and return before touching the view.
     */
    private static LottieAnimationConfig defaultConfig = new LottieAnimationConfig(new HashMap<>()) {
        @Override // com.tencent.reading.kkvideo.view.LottieAnimationConfig
        public void applyAnimation(Item item, ImageView imageView) {
        }
    };
    /**
     * Built eagerly when the class loads, and the private constructor fills the registry then, so
     * configs is populated once.
     */
    private static final LikeAnimationConfigManager instance = new LikeAnimationConfigManager();
    private HashMap<String, LottieAnimationConfig> configs = new HashMap<>();

    public static LikeAnimationConfigManager getInstance() {
        return instance;
    }

    private LikeAnimationConfigManager() {
        HashMap<String, String> youhuaMap = new HashMap<>();
        youhuaMap.put("default", "lottie/dianzanyouhua.json");
        youhuaMap.put("pray", "lottie/dianzanyouhua_pray.json");
        youhuaMap.put("kandian_new", "lottie/dianzan_kandian_new.json");
        // Stored under "pray_kandian", the key LottieAnimationConfig builds for an item with skin
        // "pray" in the detail scene.
        youhuaMap.put(toKandianKey("pray"), "lottie/dianzan_kandian_pray.json");
        youhuaMap.put("kandian_white_new", "lottie/dianzan_kandian_white_new.json");
        youhuaMap.put("kandian_gray_new", "lottie/dianzan_kandian_grey_new.json");
        this.configs.put("key_dianzan_youhua", new LottieAnimationConfig(youhuaMap));
        HashMap<String, String> baiMap = new HashMap<>();
        baiMap.put("default", "lottie/dianzanbai.json");
        baiMap.put("pray", "lottie/dianzanbai_pray.json");
        this.configs.put("key_dianzan_bai", new LottieAnimationConfig(baiMap));
        HashMap<String, String> shipinMap = new HashMap<>();
        shipinMap.put("default", "lottie/dianzan_kandian_white.json");
        shipinMap.put("kandian_new", "lottie/dianzan_kandian_new.json");
        shipinMap.put("kandian_double", "lottie/dianzan_zan_double_click.json");
        shipinMap.put("pray", "lottie/dianzan_kandian_pray_white.json");
        shipinMap.put("kandian_gray_new", "lottie/dianzan_kandian_grey_new.json");
        shipinMap.put("kandian_white_new", "lottie/dianzan_kandian_white_new.json");
        shipinMap.put("kandian_gray_new_lite", "lottie/dianzan_kandian_gray_new_light.json");
        this.configs.put("key_dianzan_shipin", new LottieAnimationConfig(shipinMap));
    }

    /**
     * Appends a suffix, so "pray" becomes "pray_kandian"; a null key gives "null_kandian" by
     * string concatenation.
     */
    public String toKandianKey(String key) {
        return key + "_kandian";
    }

    public LottieAnimationConfig getConfig(String key) {
        // An empty or unregistered key returns defaultConfig rather than null.
        return TextUtils.isEmpty(key) ? defaultConfig : this.configs.containsKey(key) ? this.configs.get(key) : defaultConfig;
    }

    public LottieAnimationConfig findConfig(LottieAnimationView lottieAnimationView) {
        LottieAnimationConfig lottieAnimationConfig;
        if (lottieAnimationView == null) {
            return defaultConfig;
        }
        // A plain LottieAnimationView keeps its animation name private; only ours exposes it.
        String animationName = lottieAnimationView instanceof KbLottieAnimationView ? ((KbLottieAnimationView) lottieAnimationView).assetName : null;
        if (TextUtils.isEmpty(animationName)) {
            // Debuggable builds fail fast on a view without an asset name; other builds fall back
            // to the default.
            if (MobileUtil.isDebuggable()) {
                throw new NullPointerException("has no lottie file, should not use this method");
            }
            return defaultConfig;
        }
        // Scans the groups in HashMap order and stops at the first whose asset paths include the
        // name; "lottie/dianzan_kandian_new.json" is in both the youhua and shipin groups, so
        // which group is returned depends on that order.
        Iterator<String> it = this.configs.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                lottieAnimationConfig = defaultConfig;
                break;
            }
            lottieAnimationConfig = this.configs.get(it.next());
            if (lottieAnimationConfig.hasAnimationValue(animationName)) {
                break;
            }
        }
        return lottieAnimationConfig;
    }
}
