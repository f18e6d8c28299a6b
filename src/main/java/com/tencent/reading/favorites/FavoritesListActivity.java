/*
 * Hosts the favourites list screen. onCreate sets the layout, reuses a FavoritesListFragment
 * already in the container or adds a new one, then builds a FavoritesListPresenter over that
 * fragment and a new FavoritesRepository. Addition animations and resume refreshes are forwarded
 * to the fragment. Detail launches, the back key's manage check and a successful result for
 * request 101 go to the presenter. Touches and configuration changes are reported to
 * EventCollector.
 */
package com.tencent.reading.favorites;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.ActivityHelper;
import com.tencent.thinker.framework.base.ProtectedActivity;

import java.util.Map;

public class FavoritesListActivity extends BaseActivity implements MarkViewInterface, ProtectedActivity {

    /**
     * Set in onCreate; onActivityResult, onKeyUp and startNextActivity use it with no null check,
     * so they depend on onCreate having run first.
     */
    private FavoritesContract.Presenter presenter;
    private FavoritesListFragment fragment;

    @Override
    public void ShowAdditionAnimation(int id, int num) {
        // The fragment is null only before onCreate has assigned it.
        if (fragment != null) {
            fragment.ShowAdditionAnimation(id, num);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The collector sees each touch twice: once before dispatch, then with the result from
        // super. Both calls must stay around the super call, in this order.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        boolean result = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, result, false);
        return result;
    }

    @Override
    public String getBossPageId() {
        return "25";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with request code 101 hands the context back to the presenter.
        // Every result, matching or not, still reaches super afterwards.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            presenter.onContextReady(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_list);

        // After the activity is recreated, the fragment manager restores the fragment itself, so
        // look it up first to avoid adding a second copy to R.id.container.
        fragment = (FavoritesListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = FavoritesListFragment.newInstance();
            ActivityHelper.addFragment(getSupportFragmentManager(), fragment, R.id.container);
        }

        // A new presenter and repository are built on every onCreate, including when the fragment
        // was restored rather than created.
        presenter = new FavoritesListPresenter(fragment, new FavoritesRepository());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Back always returns true, so super never sees it. The screen quits only when the
        // presenter is not in manage mode; otherwise back does nothing here. The menu key is
        // consumed as well.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!presenter.isManaging()) {
                quitActivity();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list every time the activity resumes.
        if (fragment != null) {
            fragment.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }


    /**
     * Forwards to presenter.startItemDetail with this activity and the intent that launched it.
     */
    public void startNextActivity(int jumpSchemeDst, Item item, Map<String, String> params) {
        presenter.startItemDetail(jumpSchemeDst, this, getIntent(), item, params);
    }
}
