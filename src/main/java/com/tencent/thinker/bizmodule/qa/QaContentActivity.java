/*
 * Hosts the question-and-answer content page. When first created it routes to the content path
 * with the intent's extras. It answers item requests by delegating to whichever fragment is
 * visible when asked, so the result can change as fragments change.
 */
package com.tencent.thinker.bizmodule.qa;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemHolder;

public class QaContentActivity extends BaseBizActivity implements ItemHolder {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routing runs only on a fresh start; on recreation the saved state is non-null and
        // navigation is skipped.
        if (savedInstanceState == null) {
            Router.build(this, "/detail/qa")
                    .withExtras(getIntent().getExtras())
                    .withPath("/detail/qa")
                    .navigate();
        }
    }

    /**
     * Delegates to the fragment currently shown. Returns null when there is no current fragment or
     * it is not an ItemHolder.
     */
    @Override
    public Item getItem() {
        // A null fragment fails the instanceof check, so no separate null test is needed.
        Fragment fragment = FragmentUtils.findVisibleFragment(this);
        if (fragment instanceof ItemHolder) {
            return ((ItemHolder) fragment).getItem();
        }
        return null;
    }
}
