/*
 * Passes its launch intent unchanged to the "/router" route and finishes at once, so it shows no
 * UI of its own; configuration changes are forwarded to EventCollector.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.SchemeTarget;

@Deprecated
public class NewsJumpActivity extends Activity implements SchemeTarget {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.route(this, "/router")
                .setIntent(getIntent())
                .start();
        // Runs right after routing is started, so this activity does not stay on the back stack.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
