/*
 * Picks the target page for a video detail route using the item, its article type, the channel id
 * and flags on the builder. Each choice is a class name for either an immersive page, in old or
 * new list style, or the normal detail page, in fragment or activity form. That class is then
 * found or created among the candidate routes. The fragment form, component kind 2, is used only
 * when the builder has a container and allows back; otherwise kind 1 is used. With no builder or
 * no item, the first candidate route is returned.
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
import com.tencent.thinker.bizservice.router.components.ComponentRoute;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.TargetResolver;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.List;

/**
 * 跳转到视频详情时的路由：根据文章类型和配置选择沉浸页或普通详情页
 */
public class ImmersiveVideoRouter implements TargetResolver {

    private String getDetailClassName(boolean fragment) {
        return fragment ? VideoDetailListFragment.class.getName() :
                KkShortVideoDetailActivity.class.getName();
    }

    /**
     * There are four outcomes: newStyle picks the list page, and fragment picks the fragment form
     * over the activity. For example, arguments (true, false) give the immersive list activity.
     */
    private String getImmersiveClassName(boolean fragment, boolean newStyle) {
        if (newStyle) {
            return fragment ? ImmersiveVideoListFragment.class.getName() :
                    ImmersiveVideoListActivity.class.getName();
        } else {
            return fragment ? ImmersiveVideoFragment.class.getName() :
                    ImmersiveVideoActivity.class.getName();
        }
    }

    /**
     * An empty channel id or a missing immerse-style config falls back to the old style.
     */
    private boolean isNewImmerseStyle(String chlid) {
        if (!TextUtils.isEmpty(chlid)) {
            VideoImmersiveConfig immersiveConfig = VideoConfigHolder.getVideoConfig().getImmerseStyle();
            if (immersiveConfig != null) {
                return immersiveConfig.useNewStyle(chlid);
            }
        }
        return false;
    }

    @Override
    public ComponentType resolve(List<ComponentType> routes, RouteBuilder builder) {
        if (builder != null) {
            final Item item = builder.extras.getParcelable("com.tencent.reading.detail");
            // The style is worked out before the item check, so it is computed even when no item
            // is present.
            boolean newStyle = isNewImmerseStyle(builder.extras.getString("com.tencent_news_detail_chlid"));
            if (item != null) {
                boolean mightBeFragment = builder.hasContainer && builder.allowBack;
                String targetClassName;
                String type = item.getArticletype();

                // 容器页跳转打开沉浸视频
                boolean jumpToImmersive = builder.extras.getBoolean("JUMP_TO_IMMERSIVE");
                // The jump flag applies only to article types 4, 37 and 208; for any other type it
                // is ignored and the rules below decide.
                if (jumpToImmersive) {
                    if (TextUtils.equals("4", type)
                            || TextUtils.equals("37", type)
                            || TextUtils.equals("208", type)) {
                        targetClassName = getImmersiveClassName(mightBeFragment, newStyle);
                        return ComponentRoute.findOrCreateComponent(routes, targetClassName, mightBeFragment
                                ? 2 : 1);
                    }
                }

                // forceUseNewImmerse matters only when the builder finishes afterwards, and type
                // 406 never goes to the immersive page on that path.
                boolean useNewStyle = item.forceUseNewImmerse == 1;
                if (builder.finishAfter) {
                    targetClassName = useNewStyle && !TextUtils.equals(type, "406")
                            ? getImmersiveClassName(mightBeFragment, newStyle)
                            : getDetailClassName(mightBeFragment);
                } else {
                    // Otherwise only type 101 goes immersive. For example, a type 4 item without
                    // the jump flag opens the normal detail page.
                    targetClassName = TextUtils.equals(type, "101")
                            ? getImmersiveClassName(mightBeFragment, newStyle)
                            : getDetailClassName(mightBeFragment);
                }
                return ComponentRoute.findOrCreateComponent(routes, targetClassName, mightBeFragment
                        ? 2 : 1);
            }
        }
        // routes must hold at least one entry here, or get throws IndexOutOfBoundsException.
        return routes.get(0);
    }
}
