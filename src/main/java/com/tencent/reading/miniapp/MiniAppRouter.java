/*
 * Picks the component a mini-app route opens from the builder's container and back flags and from
 * whether the Item in its extras carries an h5Applet card, falling back to any route of the wanted
 * type and then to the first route.
 */
package com.tencent.reading.miniapp;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.components.ComponentRoute;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.TargetResolver;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.List;

/**
 * 小程序详情（文章类型 605、/detail/miniapp）的路由：卡片带 h5Applet 的打开网页小程序
 * （MiniAppWebBrowserActivity / MiniAppWebBrowserFragment），否则打开小程序页（MiniAppActivity /
 * MiniAppFragment）；有容器且可返回时取 Fragment 形态，否则取 Activity 形态。
 */
public class MiniAppRouter implements TargetResolver {

    private static final String MINI_APP_ACTIVITY = "com.tencent.reading.miniapp.MiniAppActivity";
    private static final String MINI_APP_FRAGMENT = "com.tencent.reading.miniapp.MiniAppFragment";
    private static final String WEB_ACTIVITY = "com.tencent.reading.miniapp.web.MiniAppWebBrowserActivity";
    private static final String WEB_FRAGMENT = "com.tencent.reading.module.detail.web.MiniAppWebBrowserFragment";

    private static boolean isH5Applet(Item item) {
        return item != null && item.getCard() != null && item.getCard().h5Applet != null;
    }

    @Override
    public ComponentType resolve(List<ComponentType> routes, RouteBuilder builder) {
        // With no candidate routes there is nothing to open, so null is returned.
        if (routes == null || routes.isEmpty()) {
            return null;
        }
        if (builder != null) {
            // Example: hasContainer true and allowBack false gives type 1 and the Activity form;
            // both true gives type 2 and the Fragment form.
            boolean fragment = builder.hasContainer && builder.allowBack;
            int type = fragment ? 2 : 1;
            // An absent Item is read as null, which isH5Applet treats as a plain mini-app page.
            Item item = builder.extras.getParcelable("com.tencent.reading.detail");
            String className = isH5Applet(item)
                    ? (fragment ? WEB_FRAGMENT : WEB_ACTIVITY)
                    : (fragment ? MINI_APP_FRAGMENT : MINI_APP_ACTIVITY);
            ComponentType target = ComponentRoute.findComponent(routes, className, type);
            if (target != null) {
                return target;
            }
            // A path that holds only the other kind of page (/detail/web/item/external) keeps its
            // own page in the wanted form.
            for (ComponentType component : routes) {
                if (component != null && component.type == type) {
                    return component;
                }
            }
        }
        // Reached with a null builder, or when no route has the wanted type.
        return routes.get(0);
    }
}
