/*
 * Shows a page that holds one questions fragment under a title bar. The static start reports a
 * page-enter event tagged with the current navigation source, then launches the activity. onCreate
 * inflates the layout, looks up the title bar, wires its buttons, applies immersive padding and
 * finally swaps the fragment into the container. The title-click listener depends on
 * contentFragment being assigned in that last step.
 */
package com.tencent.reading.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.module.home.main.Navigate;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.subscription.fragment.SubQuestionsFragment;
import com.tencent.reading.subscription.fragment.SubscriptionEditableFragment;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.AudioButtonClickListener;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.Properties;

public class MySubQuestionsActivity extends BaseActivity {

    private View rootView;
    private TitleBar titleBar;
    private SubscriptionEditableFragment contentFragment;

    /**
     * Reports the entry before starting the activity; the "from" property holds whatever source
     * the navigation tracker has at call time.
     */
    public static void start(Context ctx) {
        Properties p = new PropertiesSafeWrapper();
        p.setProperty("from", Navigate.SourceTracker.getCurrentSource());
        BossReporter.report(ctx, "boss_my_sub_questions_page_enter", p);
        ctx.startActivity(new Intent(ctx, MySubQuestionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_sub_questions);

        initViews();
        bindListeners();

        // Runs after initViews because it needs the titleBar reference found there.
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);

        SubQuestionsFragment fragment = new SubQuestionsFragment();
        contentFragment = fragment;
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of it possibly not being restored.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container,
                fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back quits directly, since this page has no edit state to unwind first.
        quitActivity();
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new AudioButtonClickListener() {
            @Override
            public void onClicked(View v) {
                // Routes the left button through onBackPressed so both exits share one path.
                MySubQuestionsActivity.this.onBackPressed();
            }
        });
        titleBar.setOnTitleClickListener(new AudioButtonClickListener() {
            @Override
            public void onClicked(View v) {
                // Guards against a title click arriving before onCreate assigns the fragment.
                if (null != contentFragment) {
                    contentFragment.onTitleClicked();
                }
            }
        });
    }

    private void initViews() {
        rootView = findViewById(R.id.my_sub_activity_root);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
    }
}
