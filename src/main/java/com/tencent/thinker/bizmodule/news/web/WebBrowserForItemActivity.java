/*
 * Item web host activity: on first creation it routes to "/detail/web/item" with the launch
 * intent's extras, tagged with that path.
 */
package com.tencent.thinker.bizmodule.news.web;

import android.os.Bundle;

import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

/**
 * <p>
 *     item类型web的 hostActivity
 * <p/>
 */
public class WebBrowserForItemActivity extends BaseBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation routes; recreation from saved state does not navigate again.
        if (savedInstanceState == null) {
            Router.routeUrl(this, "/detail/web/item")
                    .putExtras(getIntent().getExtras())
                    .withTag("/detail/web/item")
                    .navigate();
        }
    }
}
