/*
 * Maps scene names or skin values to Lottie asset paths and loads the chosen asset into a view.
 * Without a skin on the item, the scene string picks a fixed key; with one, the item's
 * article_like skin value is the key, suffixed with "_kandian" in the detail scene. A missing path
 * leaves the view as it was.
 */
package com.tencent.reading.kkvideo.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.config2.liteconfig.LiteConfigChecks;
import com.tencent.reading.model.pojo.Item;

import java.util.HashMap;

public class LottieAnimationConfig {
    private HashMap<String, String> animationNames = new HashMap<>();

    public LottieAnimationConfig(HashMap<String, String> hashMap) {
        LiteConfigChecks.checkNotNull(hashMap);
        // Holds the caller's map itself, not a copy, after the null check.
        this.animationNames = hashMap;
    }

    public boolean hasAnimationValue(String value) {
        return this.animationNames.containsValue(value);
    }

    /**
     * An empty key gives "" and an unregistered key gives HashMap's null; applyAnimation treats
     * both as no animation.
     */
    private String getAnimationName(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return this.animationNames.get(key);
    }

    public void applyAnimation(Item item, ImageView imageView) {
        // An empty scene matches no branch, so items without a skin use the "default" key.
        applyAnimation(item, imageView, "");
    }

    public void applyAnimation(Item item, ImageView imageView, String scene) {
        if (item != null && imageView != null) {
            String animationPath = null;
            if (!ItemSkinUtils.hasSkin(item)) {
                if ("detail".equals(scene)) {
                    animationPath = getAnimationName("kandian_new");
                } else if ("function_bar_new".equals(scene) || "video".equals(scene)) {
                    animationPath = getAnimationName("kandian_new");
                } else if ("double".equals(scene)) {
                    animationPath = getAnimationName("kandian_double");
                } else if ("video_gray".equals(scene)) {
                    animationPath = getAnimationName("kandian_gray_new");
                } else if ("video_gray_lite".equals(scene)) {
                    animationPath = getAnimationName("kandian_gray_new_lite");
                } else if ("video_white".equals(scene)) {
                    animationPath = getAnimationName("kandian_white_new");
                } else {
                    animationPath = getAnimationName("default");
                }
            } else {
                // Example: skin "pray" in scene "detail" looks up "pray_kandian", which only the
                // youhua group maps; the shipin group returns null and nothing changes.
                String articleLikeSkin = ItemSkinUtils.getArticleLikeSkin(item);
                if ("detail".equals(scene)) {
                    articleLikeSkin = LikeAnimationConfigManager.getInstance().toKandianKey(articleLikeSkin);
                }
                animationPath = getAnimationName(articleLikeSkin);
            }
            if (TextUtils.isEmpty(animationPath)) {
                return;
            }
            // Plain ImageViews are left untouched; only Lottie views receive the asset path.
            if (imageView instanceof LottieAnimationView) {
                String currentAnimationName = imageView instanceof KbLottieAnimationView ? ((KbLottieAnimationView) imageView).assetName : null;
                ((LottieAnimationView) imageView).setAnimation(animationPath);
            }
        }
    }
}
