/*
 * Resolves a route request to a component type and launches it. The request's path segments are
 * first matched against its registry; if none matches, a news-detail type is chosen when the
 * registry is a RouteTable and the arguments carry an item with a non-empty article type. The
 * resolved type picks an Activity, Fragment or virtual starter. The starter's numeric result goes
 * to end() together with the matching message from RouteCallback.sErrorMsg. A null type still
 * launches, through an ActivityStarter.
 */
package com.tencent.thinker.bizservice.router.components.interceptors;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.RouteResolver;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.starter.ActivityStarter;
import com.tencent.thinker.bizservice.router.components.starter.FragmentStarter;
import com.tencent.thinker.bizservice.router.components.starter.Starter;
import com.tencent.thinker.bizservice.router.components.starter.VirtualStarter;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bizservice.router.intercept.RouteRegistry;
import com.tencent.thinker.bizservice.router.intercept.RouteRequest;
import com.tencent.thinker.bizservice.router.routes.RouteTable;

/**
 * 路由拦截器，负责寻找最匹配的组件
 */
public class ComponentInterceptor extends AbstractInterceptor {

    @Override
    protected void onIntercept(RouteRequest request) {
        RouteBuilder builder = (RouteBuilder) request;

        RouteResolver resolver = builder.getComponent();
        String[] paths = builder.getPathSegments();
        RouteRegistry registry = builder.getStrategy();
        ComponentType type = findRoute(paths, registry, resolver, builder);
        if (type == null) {
            type = findArticleRoute(builder);
        }

        // 使用 Starter 启动组件
        Starter starter = createStarter(type);
        // Tagged requests that resolve to type 1 get the fallback_jump shared flag and the
        // no_animation extra. These are set before start2 so the starter sees them.
        if (builder.hasTag() && type != null && type.type == 1) {
            builder.putSharedBoolean("fallback_jump", true);
            builder.putExtraBoolean("no_animation", true);
        }
        int result = starter.start2(builder, type);
        // After the start, a parent fragment is removed from the support fragment manager, but
        // only when the context is a FragmentActivity.
        if (builder.getParentFragment() != null && builder.getContext() instanceof FragmentActivity) {
            FragmentUtils.removeFragment(((FragmentActivity) builder.getContext())
                    .getSupportFragmentManager(), builder.getParentFragment());
        }
        end(result, RouteCallback.sErrorMsg.get(result));
    }

    /**
     * Returns the first non-null registry match, walking segments in order. Once a segment differs
     * from the host pattern (unless the pattern is "*"), matchResolver becomes null and is never
     * restored for later segments. For example, with pattern "a" and paths ["a","b","a"], only the
     * first segment is matched with the resolver.
     */
    private ComponentType findRoute(String[] paths, RouteRegistry registry,
                                    RouteResolver resolver, RouteBuilder builder) {
        final int size = paths.length;
        RouteResolver matchResolver = resolver;
        ComponentType type = null;
        for (int i = 0; i < size; ++i) {
            String path = paths[i];
            // "*" 表示匹配任意路径，否则只有匹配的路径才使用 resolver
            if (!TextUtils.equals(builder.getHostPattern(), "*")
                    && !TextUtils.equals(path, builder.getHostPattern())) {
                matchResolver = null;
            }
            type = registry.match(path, matchResolver, builder);
            if (type != null) {
                break;
            }
        }
        return type;
    }

    /**
     * 根据组件类型，创建组件的启动方式
     *
     * @param type 组件类型
     * @return 组件启动器
     */
    private Starter createStarter(ComponentType type) {
        // A null type and any code other than 1, 2 or 3 both fall back to an ActivityStarter.
        if (type == null) {
            return new ActivityStarter();
        }
        switch (type.type) {
            case 1:
                return new ActivityStarter();
            case 2:
                return new FragmentStarter();
            case 3:
                return new VirtualStarter();
            default:
                return new ActivityStarter();
        }
    }

    private ComponentType findArticleRoute(RouteBuilder builder) {
        // Applies only to RouteTable strategies. hasTag chooses the fragment or the activity
        // variant of the news detail.
        if (builder.getStrategy() instanceof RouteTable) {
            Item item = (Item) builder.getArguments().get("com.tencent.reading.detail");
            if (item == null || TextUtils.isEmpty(item.articletype)) {
                return null;
            }
            return builder.hasTag() ?
                    ComponentType.NEWS_DETAIL_FRAGMENT : ComponentType.NEWS_DETAIL_ACTIVITY;
        }
        return null;
    }
}
