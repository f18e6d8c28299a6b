/*
 * Routes to the news campaign page using the remote config's activity settings. If the campaign is
 * missing or switched off, it ends this route and dispatches a separate route back to main.
 * Otherwise it builds a detail Item for the configured URL, adds extras, and continues with
 * next().
 */
package com.tencent.thinker.bizmodule.news.web.activity;

import android.content.Intent;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizmodule.news.web.BaseWebHandler;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * Description:新闻的活动页面跳转处理器
 */
public class UserActivityHandler extends BaseWebHandler {

    @Override
    public void handleIntent(RouteBuilder intentWrapper) {
        super.handleIntent(intentWrapper);

        UserActivityModel activity = NewsRemoteConfigHelper.getInstance()
                .getRemoteConfig()
                .getActivity();

        // Per the model, isOpen 0 means closed, so any non-zero value counts as open.
        if (activity == null || activity.isOpen == 0) {
            // end() stops this route before the back-to-main route is dispatched from the
            // application context.
            end(200, null);
            Router.route(AppGlobals.getApplication(), "/action/backtomain").dispatch();
            return;
        }

        BossReporter.trackEvent(intentWrapper.context, "");
        // CLEAR_TOP closes activities above an existing instance of the target instead of stacking
        // a new one.
        intentWrapper.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This local url shadows the inherited field, so the configured URL, not the one parsed
        // from the route, is what opens.
        String url = activity.url;
        Item item = new Item();
        item.setUrl(url);
        item.setArticletype("11");
        intentWrapper.putParcelable("com.tencent.reading.detail", item);
        intentWrapper.putString("url", url);
        intentWrapper.putString("com.tencent.reading.newsdetail", "活动");
        intentWrapper.putBoolean("showtitle", true);
        next();
    }
}
