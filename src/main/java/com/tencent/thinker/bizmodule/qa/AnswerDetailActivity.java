/*
 * Works as a thin launcher: when first created it routes to the answer detail path and passes
 * along the extras of the intent that started it.
 */
package com.tencent.thinker.bizmodule.qa;

import android.os.Bundle;

import com.tencent.thinker.bizmodule.base.BaseBizActivity;
import com.tencent.thinker.bizservice.router.Router;

public class AnswerDetailActivity extends BaseBizActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is non-null only when the activity is being recreated, so routing is skipped
        // then instead of being repeated.
        if (savedInstanceState == null) {
            Router.build(this, "/detail/qa/answer")
                    .withExtras(getIntent().getExtras())
                    .withPath("/detail/qa/answer")
                    .navigate();
        }
    }
}
