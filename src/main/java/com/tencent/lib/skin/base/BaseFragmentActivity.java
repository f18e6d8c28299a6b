/*
 * Activity counterpart of the skin-aware fragment. It re-applies skin attributes to the views
 * registered through dynamicAddView on each skin change, joining the skin manager's listeners in
 * onCreate and leaving them in onDestroy.
 */
package com.tencent.lib.skin.base;

import android.os.Bundle;
import android.view.View;

import com.tencent.lib.skin.attr.CustomAttrRef;
import com.tencent.lib.skin.listener.ThemeUpdateListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.thinker.basecomponent.base.immersive.ImmersiveBaseActivity;

import java.util.List;

/**
 * An activity that follows the skin: views added with {@link #dynamicAddView} get it again on each
 * change.
 */
public class BaseFragmentActivity extends ImmersiveBaseActivity implements DynamicSkinContainer,
        ThemeUpdateListener {
    private final SkinViews mSkinViews = new SkinViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so updates come only once the base activity is set up;
        // it is removed again in onDestroy.
        SkinManager.getInstance().addListener(this);
    }

    @Override
    public void dynamicAddView(View view, List<CustomAttrRef> attrs) {
        mSkinViews.add(view, attrs);
    }

    @Override
    public void dynamicRemoveView(View view) {
        mSkinViews.remove(view);
    }

    @Override
    public void onThemeUpdate() {
        mSkinViews.applyAll();
    }

    @Override
    protected void onDestroy() {
        // Both steps run before super.onDestroy, so the manager stops holding the activity and the
        // views are forgotten while the activity still exists.
        SkinManager.getInstance().removeListener(this);
        mSkinViews.clear();
        super.onDestroy();
    }
}
