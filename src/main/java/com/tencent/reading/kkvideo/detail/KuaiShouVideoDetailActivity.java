/*
 * Hosts a video-detail fragment obtained through the router. On first creation it builds the
 * fragment for a fixed route, passing the launch intent's extras and using the route string as the
 * fragment tag, which is what the restore branch looks up.
 */
package com.tencent.reading.kkvideo.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class KuaiShouVideoDetailActivity extends BaseBizActivity {

    private Fragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            contentFragment = Router.build(this, "/detail/video/kuaishou")
                    .withExtras(getIntent().getExtras()).withTag("/detail/video/kuaishou").getFragment();
        } else {
            // Restored: reuse the fragment already attached under the route tag
            contentFragment = FragmentUtils.findFragmentByTag(this, "/detail/video/kuaishou");
        }
    }
}
