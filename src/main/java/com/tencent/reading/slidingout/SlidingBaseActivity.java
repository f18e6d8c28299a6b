/*
 * Base activity that lets the user swipe the screen away to finish it. setContentView wraps the
 * given layout in a SlidingLayout panel over a DimMaskView. That mask shows the activity that
 * launched this one, passed through the static preActivity reference that the start methods fill.
 * Slide settings are read from SlidingPrefs once the layout is built. Where sliding is supported,
 * a receiver for the sliding config change broadcast is registered in onCreate and removed in
 * onDestroy.
 */
package com.tencent.reading.slidingout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.lib.skin.base.BaseFragmentActivity;
import com.tencent.reading.R;
import com.tencent.reading.shareprefrence.SlidingPrefs;
import com.tencent.reading.system.ReadBroadcastSender;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.widget.KitkatTranslucentCallback;
import com.tencent.reading.widget.KitkatTranslucentHelper;

import java.lang.ref.WeakReference;

public abstract class SlidingBaseActivity
  extends BaseFragmentActivity
  implements SlidingLayout.PanelSlideListener, SlidingDisableListener
{
  /**
   * Shared by all sliding activities. The launching activity sets it right after starting another
   * sliding activity, and the new activity's mask view reads and clears it in initSlidingLayout.
   */
  public static WeakReference<SlidingBaseActivity> preActivity;
  /**
   * Only takes effect if disableSlidingLayout is called before setContentView. When true, content
   * is set directly with no panel or mask.
   */
  private boolean mDisableSlidingLayout;
  protected boolean mIsDisableSlide;
  /**
   * Set when a swipe ends the activity, so quitActivity uses a quick fade instead of the normal
   * exit animation.
   */
  protected boolean mIsFinishFromSlide;
  protected DimMaskView mMaskView;
  protected GradientDrawable mShadowDrawable;
  private BroadcastReceiver mSlidingConfigChangeReceiver;
  protected SlidingLayout mSlidingLayout;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setCreatePendingTransition();
    if (ScreenUtils.isSlidingSupported())
    {
      this.mSlidingConfigChangeReceiver = new SlidingConfigChangeReceiver(this);
      IntentFilter filter = new IntentFilter("com.tencent.reading.slidingconfigchange");
      ReadBroadcastSender.register(this, this.mSlidingConfigChangeReceiver, filter);
    }
  }
  
  public void setContentView(int layoutResId)
  {
    if (this.mDisableSlidingLayout)
    {
      super.setContentView(layoutResId);
      return;
    }
    // The wrapper layout supplies the sliding_pane and mask views that initSlidingLayout looks up,
    // so both overloads inflate it first.
    super.setContentView(R.layout.activity_sliding_back);
    this.mSlidingLayout = ((SlidingLayout)findViewById(R.id.sliding_pane));
    // Inflating with the pane as root adds the caller's layout as a child of the sliding panel.
    LayoutInflater.from(this).inflate(layoutResId, this.mSlidingLayout);
    initSlidingLayout();
  }
  
  public void setContentView(View view)
  {
    if (this.mDisableSlidingLayout)
    {
      super.setContentView(view);
      return;
    }
    super.setContentView(R.layout.activity_sliding_back);
    this.mSlidingLayout = ((SlidingLayout)findViewById(R.id.sliding_pane));
    this.mSlidingLayout.addView(view);
    initSlidingLayout();
  }
  
  /**
   * loadLocalSlidingConfig and the panel callbacks depend on the fields set here, so overrides
   * must keep these lookups.
   */
  protected void initSlidingLayout()
  {
    this.mMaskView = ((DimMaskView)findViewById(R.id.mask));
    // Hands the shared static reference to the mask, which clears it after reading.
    this.mMaskView.setPreActivityInfo(preActivity);
    this.mSlidingLayout.setSliderFadeColor(0);
    this.mSlidingLayout.setPanelSlideListener(this);
    this.mShadowDrawable = ((GradientDrawable)getResources().getDrawable(R.drawable.bg_slidinglayout_shadow));
    this.mSlidingLayout.setShadowDrawable(this.mShadowDrawable);
    this.mSlidingLayout.setMaskView(this.mMaskView);
    loadLocalSlidingConfig();
  }
  
  public void onPanelSlide(View panel, float slideOffset, int left, int top) {}
  
  /**
   * Called when the panel is dragged fully open, meaning the page was swiped away. Subclasses hear
   * of it in onSlideFinishing before finish runs.
   */
  public void onPanelOpened(View panel)
  {
    if (this.mDisableSlidingLayout) {
      return;
    }
    this.mIsFinishFromSlide = true;
    onSlideFinishing();
    quitActivity();
  }
  
  public void onPanelClosed(View panel) {}
  
  protected void onDestroy()
  {
    // Uses the same condition as the registration in onCreate, so only a receiver that was
    // registered is removed.
    if ((ScreenUtils.isSlidingSupported()) && (this.mSlidingConfigChangeReceiver != null)) {
      unregisterReceiver(this.mSlidingConfigChangeReceiver);
    }
    super.onDestroy();
  }
  
  final void loadLocalSlidingConfig()
  {
    if (this.mSlidingLayout != null)
    {
      // Sliding stays off if either the preference or this activity's own flag disables it.
      this.mSlidingLayout.setSlideDisabled((SlidingPrefs.isSlideDisabled()) || (this.mIsDisableSlide));
      this.mSlidingLayout.setMinVelocity(SlidingPrefs.getMinVelocity());
      this.mSlidingLayout.setDragOffsetPercent(SlidingPrefs.getDragOffsetPercent());
      this.mSlidingLayout.setFullScreenSlide(SlidingPrefs.isFullScreenSlide());
      this.mSlidingLayout.setSlideAngle(SlidingPrefs.getSlideAngle());
    }
    if (this.mMaskView != null) {
      // The alpha preference sets only the top byte, giving black at that opacity: 0.5 yields 127
      // << 24, which is 0x7F000000.
      this.mMaskView.setBackgroundColor((int)(SlidingPrefs.getMaskAlpha() * 255.0F) << 24);
    }
    if (this.mShadowDrawable != null) {
      this.mShadowDrawable.setSize(SlidingPrefs.getShadowWidth(), SlidingConstants.SHADOW_SIZE);
    }
  }
  
  public void setCreatePendingTransition()
  {
    overridePendingTransition(R.anim.push_left_in, R.anim.none);
  }
  
  protected void setFinishPendingTransition()
  {
    overridePendingTransition(R.anim.none, R.anim.push_right_out);
  }
  
  /**
   * overridePendingTransition comes after finish so that the chosen exit animation applies to this
   * close.
   */
  public void quitActivity()
  {
    finish();
    if (this.mIsFinishFromSlide)
    {
      overridePendingTransition(0, R.anim.fade_out_very_fast);
      return;
    }
    setFinishPendingTransition();
  }
  
  protected void disableSlidingLayout(boolean disableSlidingLayout)
  {
    this.mDisableSlidingLayout = disableSlidingLayout;
  }
  
  /**
   * Reports sliding as disabled when no sliding layout was built, for example when
   * disableSlidingLayout was set.
   */
  public boolean isSlideDisable()
  {
    if (this.mSlidingLayout != null) {
      return this.mSlidingLayout.isSlideDisable();
    }
    return true;
  }
  
  /**
   * The flag is also stored so that a later loadLocalSlidingConfig keeps it.
   */
  public void disableSlide(boolean isDisableSlide)
  {
    if (this.mSlidingLayout != null) {
      this.mSlidingLayout.setSlideDisabled((SlidingPrefs.isSlideDisabled()) || (isDisableSlide));
    }
    this.mIsDisableSlide = isDisableSlide;
  }
  
  public void setNeedDimMaskView(boolean needDimMaskView)
  {
    if (this.mSlidingLayout != null) {
      this.mSlidingLayout.setDimMaskView(needDimMaskView);
    }
  }
  
  protected void onSlideFinishing() {}
  
  public View getMaskView()
  {
    return this.mMaskView;
  }
  
  protected void hackKitkatTranslucentOnResume(Activity activity)
  {
    // The workaround runs only when the OS version string contains "4.4".
    if (ScreenUtils.getOsVersion().contains("4.4")) {
      KitkatTranslucentHelper.apply(activity, (KitkatTranslucentCallback)null);
    }
  }
  
  protected void hackKitkatTranslucentOnPause(Activity activity)
  {
    if (ScreenUtils.getOsVersion().contains("4.4")) {
      KitkatTranslucentHelper.restore(activity);
    }
  }
  
  public boolean isFinishFromSlide()
  {
    return this.mIsFinishFromSlide;
  }
  
  // Remembers the launching activity only when the target is itself a sliding activity
  public static void setPreActivity(SlidingBaseActivity activity, Intent intent)
  {
    // The old reference is cleared first, so a launch that does not qualify leaves no previous
    // activity behind.
    if (preActivity != null) {
      preActivity.clear();
    }
    try
    {
      // An intent with no explicit component throws here. The Throwable is caught and printed, and
      // preActivity stays cleared.
      if ((intent != null) && (SlidingBaseActivity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName())))) {
        preActivity = new WeakReference(activity);
      }
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // The target activity is created later on the main thread, so setting preActivity after this
    // call still happens before its initSlidingLayout reads it.
    super.startActivityForResult(intent, requestCode);
    setPreActivity(this, intent);
  }
  
  public void startActivity(Intent intent)
  {
    super.startActivity(intent);
    setPreActivity(this, intent);
  }
  
  public void startActivity(Intent intent, Bundle options)
  {
    super.startActivity(intent, options);
    setPreActivity(this, intent);
  }
}
