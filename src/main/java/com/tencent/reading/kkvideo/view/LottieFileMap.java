/*
 * Wraps a table from style keys to Lottie asset paths and turns an item plus a caller-supplied
 * source tag into one asset to load. applyLottieForStyle resolves the style key from the item's
 * skin data or the tag, looks up the path, and hands it to setAnimationFile only when the lookup
 * yields a non-empty path. hasFile lets LottieConfigManager find which table owns a given path.
 */
package com.tencent.reading.kkvideo.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.config2.liteconfig.Preconditions;
import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;

/**
 * Lottie 动画对应的 map。
 */
public class LottieFileMap {

    private HashMap<String, String> fileMap = new HashMap<>();

    public LottieFileMap(HashMap<String, String> map) {
        Preconditions.checkNotNull(map);
        this.fileMap = map;
    }

    /**
     * Without skin data the tag picks the key, e.g. video_gray gives kandian_gray_new, which the
     * video table maps to lottie/dianzan_kandian_grey_new.json while the white table has no entry
     * and yields null; with skin data the skin key is used, suffixed for detail so pray becomes
     * pray_kandian.
     */
    private String resolveStyleKey(Item item, String refFrom) {
        String styleKey;
        boolean hasReplace = LottieSkinHelper.hasReplaceSkin(item);
        if (!hasReplace) {
            if ("detail".equals(refFrom) ||
                    "function_bar_new".equals(refFrom) ||
                    "video".equals(refFrom)) {
                styleKey = "kandian_new";
            } else if ("double".equals(refFrom)) {
                styleKey = "kandian_double";
            } else if ("video_gray".equals(refFrom)) {
                styleKey = "kandian_gray_new";
            } else if ("video_gray_lite".equals(refFrom)) {
                styleKey = "kandian_gray_new_lite";
            } else if ("video_white".equals(refFrom)) {
                styleKey = "kandian_white_new";
            } else {
                styleKey = "default";
            }
            return getFile(styleKey);
        } else {
            styleKey = LottieSkinHelper.getSkinKey(item);
            if ("detail".equals(refFrom)) {
                styleKey = LottieConfigManager.getInstance()
                        .toKandianKey(styleKey);
            }
            return getFile(styleKey);
        }
    }

    /**
     * 通过动画key获取动画文件。
     */
    protected String getFile(String key) {
        // An empty key gives an empty string and an absent key gives null; applyLottieForStyle
        // treats both as no file.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return fileMap.get(key);
    }

    /**
     * 给 LottieAnimationView 设置动画文件。
     */
    public void applyLottie(Item item, ImageView view) {
        // The empty tag falls through to the default style when the item has no skin.
        applyLottieForStyle(item, view, "");
    }

    /**
     * @param refFrom - detail/function_bar_new/video/double/video_gray/video_gray_lite/video_white
     */
    public void applyLottieForStyle(Item item,
                                    ImageView animationView,
                                    String refFrom) {
        if (item == null || animationView == null) {
            return;
        }
        String file = resolveStyleKey(item, refFrom);
        if (TextUtils.isEmpty(file)) {
            return;
        }
        setAnimationFile(item, animationView, file);
    }

    public boolean hasFile(String file) {
        // Checks map values, so the argument must be an asset path, not a style key.
        return fileMap.containsValue(file);
    }

    /**
     * 给 AnimationView 设置对应的文件。
     */
    protected void setAnimationFile(Item item,
                                    ImageView animationView,
                                    String file) {
        // Plain ImageViews are left unchanged; only Lottie views receive the asset.
        if (animationView instanceof LottieAnimationView) {
            String old = animationView instanceof KbLottieAnimationView ? ((KbLottieAnimationView) animationView).assetName : null;
            ((LottieAnimationView) animationView).setAnimation(file);
        }
    }
}
