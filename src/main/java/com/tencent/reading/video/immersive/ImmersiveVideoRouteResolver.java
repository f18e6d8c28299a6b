/*
 * Picks which screen component opens a video item. The item and channel id come from the builder's
 * arguments, the channel decides list style through the immersive config, and the builder's tag
 * plus keep-history flag decide fragment versus activity. The rules are checked in order: an
 * explicit immersive jump for types "4", "37" and "208"; then a finish-only route; then type "101"
 * goes immersive; everything else opens the detail screen. With no builder or no item, the first
 * component is returned.
 */
package com.tencent.reading.video.immersive;

import android.text.TextUtils;

import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.config2.video.VideoImmersiveConfig;
import com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity;
import com.tencent.reading.kkvideo.detail.VideoDetailListFragment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.feed.ImmersiveVideoListActivity;
import com.tencent.reading.video.feed.ImmersiveVideoListFragment;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.thinker.bizservice.router.components.ComponentRegistry;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.RouteResolver;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

import java.util.List;

public class ImmersiveVideoRouteResolver implements RouteResolver {


    @Override
    public ComponentType route(List<ComponentType> components, RouteBuilder builder) {
        boolean useFragment, useListStyle;
        String className;
        if (builder != null) {
            Item item = builder.getArguments().getParcelable("com.tencent.reading.detail");

            useListStyle = isNewStyleEnabled(builder.getArguments().getString("com.tencent_news_detail_chlid"));
            if (item != null) {
                // Example: with a tag but keep-history false, useFragment is false, so an activity
                // class is chosen and findOrCreate receives 1 instead of 2.
                useFragment = builder.hasTag() && builder.isKeepHistory();
                String type = item.getArticletype();

                // JUMP_TO_IMMERSIVE is honoured only for these three types; any other type falls
                // through to the later rules.
                if (builder.getArguments().getBoolean("JUMP_TO_IMMERSIVE") && (TextUtils.equals
                        ("4", type) || TextUtils.equals("37", type) || TextUtils.equals("208", type))) {

                    className = getImmersiveClassName(useFragment, useListStyle);
                    return ComponentRegistry.findOrCreate(components, className, useFragment ? 2 : 1);
                }

                if (builder.isFinishOnly()) {
                    className = getDetailClassName(useFragment);
                    boolean jumpToShortVideo = item.forceUseNewImmerse == 1;
                    // On a finish-only route the detail screen is the default. An item with
                    // forceUseNewImmerse equal to 1 switches to the immersive screen unless its
                    // type is "406".
                    if (!TextUtils.equals(type, "406") && jumpToShortVideo) {
                        className = getImmersiveClassName(useFragment, useListStyle);
                    }
                    return ComponentRegistry.findOrCreate(components, className, useFragment ? 2 : 1);
                }

                if (TextUtils.equals("101", type)) {
                    className = getImmersiveClassName(useFragment, useListStyle);
                } else {
                    className = getDetailClassName(useFragment);
                }

                return ComponentRegistry.findOrCreate(components, className, useFragment ? 2 : 1);
            }
        }

        // This fallback is reached when the builder is null or the arguments hold no item.
        return components.get(0);
    }

    private String getDetailClassName(boolean useFragment) {
        return useFragment ? VideoDetailListFragment.class.getName() :
                KkShortVideoDetailActivity.class.getName();
    }

    /**
     * Example: useFragment true and useListStyle false gives ImmersiveVideoFragment, and
     * useListStyle true gives ImmersiveVideoListFragment.
     */
    private String getImmersiveClassName(boolean useFragment, boolean useListStyle) {
        if (useListStyle) {

                return useFragment ? ImmersiveVideoListFragment.class.getName() :
                        ImmersiveVideoListActivity.class.getName();

        }
        return useFragment ? ImmersiveVideoFragment.class.getName() : ImmersiveVideoActivity
                .class.getName();
    }

    private boolean isNewStyleEnabled(String chlid) {
        // A null or empty channel id, or a missing immerse-style config, returns false. Otherwise
        // the config decides per channel.
        if (!TextUtils.isEmpty(chlid)) {
            VideoImmersiveConfig immerseStyle = VideoConfigHolder.getVideoConfigFromService
                    ().getImmerseStyle();
            if (immerseStyle != null) {
                return immerseStyle.useNewStyle(chlid);
            }
        }
        return false;
    }
}
