/*
 * Lays out an input container above an accessory panel and tracks the soft keyboard through
 * changes in its own measured height. onMeasure reads a height jump of more than 300 as the
 * keyboard appearing or disappearing. It saves the keyboard size in mInputMethodHeight and
 * mInputMethodHistoryHeight and resizes the accessory child, both natively and on the DOM thread.
 * showAccessoryContainer and hideAccessoryContainer switch between keyboard and accessory, either
 * by hiding or showing the soft input or by relaying out the children directly. The keyboard
 * callbacks complete that switch once the height changes. Changes are reported as
 * onAccessoryChange events, action 0 for accessory shown and 1 for hidden, but only while
 * listening is on.
 */
package com.tencent.mtt.hippy.qb.views.keyboardAccessoryView;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.MttResources;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.qb.views.common.HippyQBCommonBorderHandler;
import com.tencent.mtt.hippy.qb.views.common.HippyQBSkinHandler;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.views.common.CommonBackgroundDrawable;
import com.tencent.mtt.hippy.views.common.CommonBorder;
import com.tencent.mtt.view.edittext.ui.MttEditTextViewNew;

public class HippyQBKeyboardAccessoryView extends ViewGroup
  implements ViewTreeObserver.OnGlobalLayoutListener,
  HippyQBCommonBorderHandler.HippyQBCommonBorder, HippyQBSkinHandler.HippyQBCommonSkin,
  HippyViewBase, CommonBorder {

  /**
   * Last known keyboard height. It starts at a third of the device height so the accessory has a
   * size before any keyboard was seen, and layout uses it as the height of the accessory area.
   */
  public int mInputMethodHistoryHeight = DeviceUtils.getHeight() / 3;
  public View mInputContainer;
  public View mAccessoryContainer;
  /**
   * Height from the previous onMeasure. 0 means not yet measured, which routes the next pass to
   * the decor view estimate.
   */
  public int mLastHeight;
  /**
   * Current keyboard height, 0 while hidden. It is reported in events and preferred over the
   * history height when sizing the accessory.
   */
  public int mInputMethodHeight;
  /**
   * Records a pending request to show the accessory. onInputMethodHide shows the accessory only
   * while this is still true.
   */
  public boolean mIsShowAccessoryView = false;
  private ValueAnimator mAccessoryViewAnimator = ValueAnimator.ofObject(new IntEvaluator());
  HippyEngineContext                              mHippyContext;
  HippyQBSkinHandler                              mHippyQBSkinHandler;
  /**
   * Set by the onAccessoryChange prop; events are sent only while this is true.
   */
  public boolean mListenAccessory = false;
  private HippyRootView mHippyRootView = null;
  private HippyQBKeyboardAccessoryEvent mAccessoryEvent = null;
  HippyArray mColors;
  public CommonBackgroundDrawable mReactBackgroundDrawable;
  public View mInputView;
  public NativeGestureDispatcher mGestureDispatcher;

  public HippyQBKeyboardAccessoryView(Context context) {
    super(context);
    // The context must be a HippyInstanceContext, or this cast throws.
    HippyInstanceContext hippyInstanceContext = (HippyInstanceContext)context;
    mHippyContext = hippyInstanceContext.getEngineContext();
    mHippyQBSkinHandler = new HippyQBSkinHandler();
  }

  @Override
  public void setBackgroundColor(int color) {
    // A zero colour is skipped unless a drawable already exists, so a transparent default creates
    // nothing, while a later reset to zero still reaches the drawable.
    if (color != 0 || mReactBackgroundDrawable != null) {
      this.getOrCreateReactViewBackground().setBackgroundColor(color);
    }
  }

  private CommonBackgroundDrawable getOrCreateReactViewBackground() {
    if (this.mReactBackgroundDrawable == null) {
      this.mReactBackgroundDrawable = new CommonBackgroundDrawable();
      // Any background already set is kept by stacking it in a LayerDrawable together with the
      // common drawable.
      Drawable backgroundDrawable = this.getBackground();
      super.setBackgroundDrawable(null);
      if (backgroundDrawable == null) {
        super.setBackgroundDrawable(this.mReactBackgroundDrawable);
      } else {
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { this.mReactBackgroundDrawable, backgroundDrawable });
        super.setBackgroundDrawable(layerDrawable);
      }
    }
    return this.mReactBackgroundDrawable;
  }

  @Override
  public void onGlobalLayout() {
    if (this.mHippyRootView != null) {
      int hippyRootHeight = this.mHippyRootView.getHeight();
      // Acts only when the root height differs by more than 300 from this view's last measured
      // height. It then forces a measure and layout against the root bounds, which runs the
      // keyboard detection in onMeasure.
      if (mLastHeight != 0 && Math.abs(mLastHeight - hippyRootHeight) > 300) {
        this.measure(
          View.MeasureSpec.makeMeasureSpec(this.mHippyRootView.getWidth(), MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(this.mHippyRootView.getHeight(), MeasureSpec.AT_MOST)
        );
        this.layout(this.mHippyRootView.getLeft(), this.mHippyRootView.getTop(), this.mHippyRootView.getRight(), this.mHippyRootView.getBottom());
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The listener is added on attach and removed on detach, so the root's observer stops calling
    // this view once it leaves the window.
    this.mHippyRootView = this.findHippyRootView();
    if (this.mHippyRootView != null) {
      this.mHippyRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.mHippyRootView != null) {
      this.mHippyRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    this.mHippyRootView = null;
  }

  /**
   * Walks up the parent chain to the nearest HippyRootView, or returns null if there is none.
   */
  private HippyRootView findHippyRootView() {
    ViewParent parent = this.getParent();
    while (parent != null) {
      if (parent instanceof HippyRootView) {
        return (HippyRootView) parent;
      }
      parent = parent.getParent();
    }
    return null;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Relays out only when the bounds changed and an input container exists. With a visible
    // accessory, height 1000, history 300 and input height 100, the input spans 600 to 700 and the
    // accessory spans 700 to 1000.
    if (changed && mInputContainer != null) {
      if (mAccessoryContainer != null && mAccessoryContainer.getVisibility() == View.VISIBLE) {
        int parentHeight = b - t;
        mInputContainer.layout(0, parentHeight - mInputContainer.getHeight() - mInputMethodHistoryHeight, r, parentHeight - mInputMethodHistoryHeight);
        mAccessoryContainer.layout(0, parentHeight - mInputMethodHistoryHeight, r, b);
      } else {
        int parentHeight = b - t;
        // Without a visible accessory, the input sits flush with the bottom.
        mInputContainer.layout(0, parentHeight - mInputContainer.getHeight(), r, b);
      }
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
  }

  private View findFocusView() {
      HippyRootView hippyRootView = findHippyRootView();
      View editText = null;
      if (hippyRootView != null) {
          editText = hippyRootView.findFocus();
      }

      // Falls back to the focused view of the activity window when nothing under the root has
      // focus; this needs the base context to be an Activity.
      if (editText == null) {
          editText = ((Activity)((HippyInstanceContext) this.getContext()).getBaseContext()).getWindow().getDecorView().findFocus();
      }

      return editText;
  }

  public void setOnAccessoryChange(boolean isShow) {
    this.mListenAccessory = isShow;
  }

  /**
   * The keyboard appeared. The accessory is hidden and action 1 reported only if it was visible,
   * and any pending show request is cleared.
   */
  public void onInputMethodShow() {
    if (mAccessoryContainer.getVisibility() == View.VISIBLE) {
      mAccessoryContainer.setVisibility(View.GONE);
      this.notifyAccessoryEvent(1);
    }
    mIsShowAccessoryView = false;
  }

  /**
   * The keyboard went away. The accessory is shown if it was requested; otherwise hidden is
   * reported with height 0.
   */
  public void onInputMethodHide() {
    if (mIsShowAccessoryView) {
      mAccessoryContainer.setVisibility(View.VISIBLE);
      this.notifyAccessoryEvent(0);
    } else {
      this.notifyAccessoryEvent(1, 0);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = View.MeasureSpec.getSize(widthMeasureSpec);
    int h = View.MeasureSpec.getSize(heightMeasureSpec);

    int inputMethodHeight = 0;
    // A drop from 2000 to 1200 gives 800, meaning the keyboard was shown, and both heights become
    // 800. A rise from 1200 to 2000 gives -800, meaning the keyboard was hidden.
    if (this.mLastHeight > 0 && h > 0 && Math.abs(this.mLastHeight-h) > 300) {
      inputMethodHeight = this.mLastHeight - h;
      if (inputMethodHeight > 0) {
        this.onInputMethodShow();
        this.mInputMethodHeight = inputMethodHeight;
        this.mInputMethodHistoryHeight = inputMethodHeight;
      } else if (inputMethodHeight < 0) {
        // mInputMethodHeight takes the size of the change only if it was 0, so the shown event
        // sent by onInputMethodHide carries a nonzero height. It is reset to 0 right after.
        this.mInputMethodHeight = this.mInputMethodHeight == 0 ? -inputMethodHeight : this.mInputMethodHeight;
        this.onInputMethodHide();
        this.mInputMethodHeight = 0;
        this.mInputMethodHistoryHeight = -inputMethodHeight;
      }
      // Keeps the accessory child sized to the new keyboard or history height.
      measureChildView(w, h);
    }
    // A zero height after a nonzero one counts as the keyboard gone. The request flag is cleared
    // first, so onInputMethodHide reports hidden with height 0, and the accessory is forced gone.
    if (this.mLastHeight > 0 && h == 0) {
      this.mIsShowAccessoryView = false;
      this.onInputMethodHide();
      this.mInputMethodHeight = 0;
      this.mAccessoryContainer.setVisibility(View.GONE);
    } else if (mLastHeight == 0 && h > 0) {
      try {
        Rect outRect = new Rect();
        ((Activity)((HippyInstanceContext) this.getContext()).getBaseContext()).getWindow().getDecorView().getGlobalVisibleRect(outRect);
        int decorHeight = 0;
        if (outRect.height() != 0) {
          decorHeight = outRect.height() - h;
        }
        inputMethodHeight = decorHeight;
      } catch (Exception e) {
        inputMethodHeight = 0;
      }
      // As in the change check above, only values over 300 count as a keyboard.
      if (inputMethodHeight > 300) {
        this.onInputMethodShow();
        this.mInputMethodHeight = inputMethodHeight;
        this.mInputMethodHistoryHeight = inputMethodHeight;
        measureChildView(w, h);
      }
    }
    // Stored after both checks, so each comparison above uses the height from the previous pass.
    this.mLastHeight = h;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void measureChildView(int w, int h) {
    // Uses the current keyboard height, or the history height while the keyboard is hidden. It
    // skips the work when the accessory already has that width and height.
    if (this.mInputMethodHeight > 0 || this.mInputMethodHistoryHeight > 0) {
      int mh = mInputMethodHeight == 0 ? mInputMethodHistoryHeight : mInputMethodHeight;
      if (mAccessoryContainer.getWidth() != w || mAccessoryContainer.getHeight() != mh) {
        mAccessoryContainer.measure(
          View.MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(mh, MeasureSpec.AT_MOST)
        );

        final int inputMethodHeight = mh;

        // The same size is pushed to the DOM node on the DOM thread, so the Hippy layout of the
        // accessory matches the native measure.
        mHippyContext.getThreadExecutor().postOnDomThread(new Runnable() {
          @Override
          public void run() {
            mHippyContext.getDomManager().updateNodeSize(mAccessoryContainer.getId(), w, inputMethodHeight);
          }
        });
      }
    }
  }

  /**
   * Sends the current keyboard height; the overload below sends a caller-supplied height instead.
   * Both pass it through MttResources.px2dip.
   */
  public void notifyAccessoryEvent(int action) {
      if (!mListenAccessory) {
          return;
      }
      if (mAccessoryEvent == null) {
          mAccessoryEvent = new HippyQBKeyboardAccessoryEvent();
      }
      mAccessoryEvent.send(this, action, MttResources.px2dip(mInputMethodHeight));
  }

  public void notifyAccessoryEvent(int action, int height) {
      if (!mListenAccessory) {
          return;
      }
      if (mAccessoryEvent == null) {
          mAccessoryEvent = new HippyQBKeyboardAccessoryEvent();
      }
      mAccessoryEvent.send(this, action, MttResources.px2dip(height));
  }

  public void setInputView(MttEditTextViewNew editText) {
    this.mInputView = editText;
  }

  /**
   * With a known input view and the keyboard up, this only hides the soft input. onMeasure then
   * sees the height grow, and onInputMethodHide shows the accessory because mIsShowAccessoryView
   * is set. Otherwise the accessory is shown at once in an area of the history height.
   */
  public void showAccessoryContainer() {
    mIsShowAccessoryView = true;
    if (mInputView == null) {
      mInputView = this.findFocusView();
    }
    if (mInputView != null && mInputMethodHeight > 0) {
      InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        try {
          imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
        } catch (Exception e) {

        }
      }

    } else {
      mAccessoryContainer.setVisibility(View.VISIBLE);
      int width = getWidth();
      int height = getHeight();
      // Layout is skipped while this view has no size.
      if (mInputContainer != null && (width > 0 || height > 0)) {
        mInputContainer.layout(0, height - mInputContainer.getHeight() - mInputMethodHistoryHeight, width, height - mInputMethodHistoryHeight);
        mAccessoryContainer.layout(0, height - mInputMethodHistoryHeight, width, height);
      }
      this.notifyAccessoryEvent(0);
    }
  }

  /**
   * When y is false, the soft input is requested again; the height then shrinks and
   * onInputMethodShow hides the accessory. When y is true, the accessory is hidden at once and the
   * input moved to the bottom.
   */
  public void hideAccessoryContainer(boolean y) {
    mIsShowAccessoryView = false;

    if (!y) {
      if (mInputView != null) {
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          try {
            imm.showSoftInput(mInputView, 2);
          } catch (Exception e) {

          }
        }
      }

    } else {
      mAccessoryContainer.setVisibility(View.GONE);
      int t = getBottom() - getTop();
      if (mInputContainer != null) {
        mInputContainer.layout(0, t - mInputContainer.getHeight(), getRight(), getBottom());
      }
      this.notifyAccessoryEvent(1);
    }
  }

  /**
   * Adds the container only when it has no parent, so repeated calls do not add it twice; the
   * reference is replaced either way.
   */
  public void setInputContainer(View container) {
    mInputContainer = container;
    if (mInputContainer.getParent() == null) {
      addView(mInputContainer, new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
  }

  /**
   * A newly added accessory starts hidden until showAccessoryContainer or onInputMethodHide
   * reveals it.
   */
  public void setAccessoryContainer(View container) {
    mAccessoryContainer = container;
    if (mAccessoryContainer.getParent() == null) {
      mAccessoryContainer.setVisibility(View.GONE);
      addView(mAccessoryContainer, new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
  }

  /**
   * Space reserved below the input: the history height while the accessory is visible, else 0. The
   * item controller uses it to place input items.
   */
  public int getAccessoryViewHeight() {
    int h = 0;
    if (mAccessoryContainer.getVisibility() == View.VISIBLE) {
      h = mInputMethodHistoryHeight;
    }
    return h;
  }

  @Override
  public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
      mGestureDispatcher = dispatcher;
  }

  @Override
  public NativeGestureDispatcher getGestureDispatcher() {
      return mGestureDispatcher;
  }

    /**
     * Colour arrays go through the skin handler with this view, while single border values go
     * straight to the background drawable, which is created on first use.
     */
    @Override
    public void setBackgroundColors(HippyArray colors) {
      mHippyQBSkinHandler.setBackgroundColors(this, colors);
    }

    @Override
    public void setBorderRadius(float radius, int position) {
      this.getOrCreateReactViewBackground().setBorderRadius(radius, position);
    }

    @Override
    public void setBorderWidth(float width, int position) {
      this.getOrCreateReactViewBackground().setBorderWidth(width, position);
    }

    @Override
    public void setBorderStyle(int borderStyleInt) {
      this.getOrCreateReactViewBackground().setBorderStyle(borderStyleInt);
    }

    @Override
    public void setBorderColor(int position, int borderColor) {
      this.getOrCreateReactViewBackground().setBorderColor(borderColor, position);
    }

    @Override
    public void setBorderColors(HippyArray colors) {
      mHippyQBSkinHandler.setBorderColors(this, colors);
    }

    @Override
    public void setBorderTopColors(HippyArray colors) {
      mHippyQBSkinHandler.setBorderTopColors(this, colors);
    }

    @Override
    public void setBorderRightColors(HippyArray colors) {
      mHippyQBSkinHandler.setBorderRightColors(this, colors);
    }

    @Override
    public void setBorderBottomColors(HippyArray colors) {
      mHippyQBSkinHandler.setBorderBottomColors(this, colors);
    }

    @Override
    public void setBorderLeftColors(HippyArray colors) {
      mHippyQBSkinHandler.setBorderLeftColors(this, colors);
    }


    public void setColors(HippyArray array) {
    mColors = array;
  }

  @Override
  public void hippySwitchSkin() {
    if (mColors != null) {
      setColors(mColors);
    }
    mHippyQBSkinHandler.switchSkin(this);
  }
}
