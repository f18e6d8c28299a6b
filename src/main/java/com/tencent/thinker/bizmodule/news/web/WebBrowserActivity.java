/*
 * Web host activity: on first creation it routes to "/detail/web/browse", forwarding the launch
 * intent's extras and using that path as tag.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.os.Bundle;

import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

/**
 * <p>
 *     web的 hostActivity
 * <p/>
 */
public class WebBrowserActivity extends BaseBizActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance skips this, so the route is not repeated.
        if (savedInstanceState == null) {
            Router.routeUrl(this, "/detail/web/browse")
                    .putExtras(getIntent().getExtras())
                    .withTag("/detail/web/browse")
                    .navigate();
        }
    }
}
