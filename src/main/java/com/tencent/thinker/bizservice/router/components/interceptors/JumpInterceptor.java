/*
 * Picks the component a route request should open and starts it. The request's match keys are
 * tried in order against builder.routeConfig; if none matches, a request carrying an article Item
 * falls back to a news-detail target. The target's type chooses an Activity, Fragment or virtual
 * starter, and the starter's status goes to end() rather than next(). When the caller supplied a
 * parentFragment and the context is a FragmentActivity, that fragment is removed after the start.
 */
package com.tencent.thinker.bizservice.router.components.interceptors;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.Router;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.TargetResolver;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.components.starter.ActivityStarter;
import com.tencent.thinker.bizservice.router.components.starter.FragmentStarter;
import com.tencent.thinker.bizservice.router.components.starter.RouterStarter;
import com.tencent.thinker.bizservice.router.components.starter.VirtualStarter;

public class JumpInterceptor extends BaseInterceptor {

    @Override
    protected void onIntercept(RouteRequest request) {
        // The cast assumes every request reaching this interceptor is a RouteBuilder; any other
        // RouteRequest throws ClassCastException here, whereas QueryParamInterceptor checks with
        // instanceof first.
        RouteBuilder builder = (RouteBuilder)request;
        TargetResolver resolver = builder.windowOptions;
        ComponentType target = matchRoute(builder.getMatchKeys(),builder.routeConfig,resolver,builder);

        if(target == null){
            target = pickArticleTarget(builder);
        }

        RouterStarter starter = createStarter(target);

        // A type-1 target opened from a caller that has a container gets "fallback_jump" as a host
        // flag and "no_animation" as an extra. Both are set before start() so the starter sees
        // them. The null check covers a request with no match and no article fallback.
        if(builder.hasContainer && target != null && target.type == 1){
            builder.putHostBoolean("fallback_jump", true);
            builder.putBoolean("no_animation", true);
        }

        int status = starter.start(builder, target);

        // Removal runs after start() whatever status it returned, so the parent fragment is
        // removed even when the start fails.
        if(builder.parentFragment != null && builder.context instanceof FragmentActivity){
            FragmentUtils.removeFragment(((FragmentActivity)builder.context).getSupportFragmentManager(), builder.parentFragment);
        }

        // The status is passed on unchanged, and the message is the entry in ICallback.sErrorMsg
        // for that code.
        end(status, ICallback.sErrorMsg.get(status));
    }


    // 未匹配到路由时，带文章类型的 Item 回退到新闻详情
    private ComponentType pickArticleTarget(RouteBuilder builder){
        // Applies only to requests routed by article type (detail.RouteRegistry). The extra under
        // this key must be an Item, or the cast throws.
        if (builder.routeConfig instanceof com.tencent.thinker.bizservice.router.detail.RouteRegistry) {
            Item item = (Item) builder.extras.get("com.tencent.reading.detail");
            if (item != null && !TextUtils.isEmpty(item.articletype)) {
                ComponentType target;
                // With a container the fragment form is chosen and without one the activity form,
                // the same split that paired registry entries give.
                if (builder.hasContainer) {
                    target = ComponentType.NEWS_DETAIL_FRAGMENT;
                } else {
                    target = ComponentType.NEWS_DETAIL_ACTIVITY;
                }
                return target;
            }
        }
        return null;
    }

    /**
     * Tries the keys in order and returns the first non-null route, or null when none match or
     * keys is empty. Once a key differs from a hostFilter other than "*", resolver is set to null
     * and is never restored for later keys. With hostFilter "a" and keys ["b","a"], "b" clears it
     * and "a" is also routed without it, while with ["a","b"], "a" is routed with it.
     */
    private ComponentType matchRoute(String[] keys, Router router, TargetResolver resolver, RouteBuilder builder) {
        ComponentType target = null;
        for(String key: keys){
            if(!TextUtils.equals(builder.hostFilter, "*") && !TextUtils.equals(key, builder.hostFilter)){
                resolver = null;
            }
            target = router.route(key, resolver, builder);
            if(target != null){
                break;
            }
        }
        return target;
    }

    /**
     * Type 3 gets a VirtualStarter and type 2 a FragmentStarter; type 1, any other code or a null
     * target gets an ActivityStarter. The result is therefore never null, and a null target is
     * still passed to ActivityStarter.start().
     */
    private RouterStarter createStarter(ComponentType target){
        RouterStarter starter = null;
        if(target != null){
            switch (target.type){
                case 3:
                    starter = new VirtualStarter();
                    break;
                case 2:
                    starter = new FragmentStarter();
                    break;
                case 1:
                    starter = new ActivityStarter();
                    break;
                default:
                    starter = new ActivityStarter();
            }
        }else {
            starter = new ActivityStarter();
        }
        return starter;
    }
}
