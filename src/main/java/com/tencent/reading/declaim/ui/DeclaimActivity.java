/*
 * Hosts the read-aloud page by getting its fragment from the router at /detail/declaim and passing
 * along the launching intent's extras.
 */
package com.tencent.reading.declaim.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class DeclaimActivity extends BaseBizActivity {

    private Fragment declaimFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            declaimFragment = Router.route(this, "/detail/declaim")
                    .withExtras(getIntent().getExtras())

                    .withFallback("/detail/declaim")
                    .getFragment();

        } else {
            // After a recreation the fragment manager has already restored the fragment, so it is
            // looked up by the route tag rather than routed a second time.
            declaimFragment = FragmentUtils.findFragmentByTag(this,
                    "/detail/declaim");
        }
    }

}
