/*
 * An editable text field for Hippy pages that reports editing, focus, key presses, selection,
 * line-count, content-size and keyboard show/hide changes to JavaScript as UI component events
 * tagged with this view's id. Each event source is switched on by its own setter, such as
 * setOnChangeListener, setOnSelectListener or setOnContentSizeChange, and is silent until then.
 * Border and background calls go to one lazily created CommonBackgroundDrawable, and color arrays
 * go through the skin handler so they can be reapplied on a skin switch. Keyboard state comes from
 * a global layout listener on the root view, added on attach and removed on detach.
 */
package com.tencent.mtt.hippy.qb.views.qbInput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyInstanceContext;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.view.UIResourceDimen;
import com.tencent.mtt.hippy.modules.javascriptmodules.EventDispatcher;
import com.tencent.mtt.hippy.qb.views.common.HippyQBCommonBorderHandler;
import com.tencent.mtt.hippy.qb.views.common.HippyQBSkinHandler;
import com.tencent.mtt.hippy.qb.views.keyboardAccessoryView.HippyQBKeyboardAccessoryView;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.utils.ContextHolder;
import com.tencent.mtt.hippy.utils.LogUtils;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.common.CommonBackgroundDrawable;
import com.tencent.mtt.hippy.views.common.CommonBorder;
import com.tencent.mtt.view.edittext.EditTextConfig;
import com.tencent.mtt.view.edittext.base.EditTextViewBaseNew;
import com.tencent.mtt.view.edittext.ui.MttEditTextViewNew;

public class HippyQBTextInput extends MttEditTextViewNew implements View.OnFocusChangeListener,
		HippyQBCommonBorderHandler.HippyQBCommonBorder, HippyQBSkinHandler.HippyQBCommonSkin, HippyViewBase, CommonBorder, EditTextViewBaseNew.OnEditorActionListener {
	private CommonBackgroundDrawable mReactBackgroundDrawable;
	TextWatcher textWatcher;
	HippyEngineContext mHippyContext;
	HippyQBSkinHandler mHippyQBSkinHandler;
	boolean mHasAddWatcher;
	boolean mHasAddSelection;
	boolean mHasAddKeyEvent;
	HippyArray mColors;
	HippyArray mHintColors;
	/**
	 * Set by the change watcher just before each edit, so onTextChanged can compare the new text
	 * with it.
	 */
	public String mPreviousText;

	/**
	 * Gravity bits from the base view at construction; a style value of 0 in setGravityHorizontal
	 * and setGravityVertical restores them.
	 */
	private int mDefaultGravityHorizontal;
	private int mDefaultGravityVertical;
	private boolean mIsOnLineChangeEnable;
	private ReactContentSizeWatcher mReactContentSizeWatcher = null;
	/**
	 * Last reported line count and layout height; both start at 0, so the first layout pass with
	 * any text normally fires onLineChange.
	 */
	private int mCurrentTextLineCount;
	private int mCurrentTextHeight;

	public HippyQBTextInput(Context context) {
		super(context);
		// The context must be a HippyInstanceContext, or this cast throws ClassCastException; the
		// engine context it yields is used for every event dispatch below.
		mHippyContext = ((HippyInstanceContext)context).getEngineContext();
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
		mHippyQBSkinHandler = new HippyQBSkinHandler();
		// The defaults are read before any style is applied, so they hold the base view's own
		// gravity.
		mDefaultGravityHorizontal = getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
		mDefaultGravityVertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		if (EditTextConfig.isInputExtrasEnabled()) {
			Bundle extras = getInputExtras(true);
			if (extras != null) {
				extras.putByte("etype", (byte) 0); // element type
				extras.putString("curl", "qb://rn"); // current url
				extras.putString("heclass", "input"); // html element class
				extras.putString("heid", "search"); // html element id
				extras.putString("hename", "hippy");  // html element name
			}
		}
	}

	/**
	 * Creates the border and background drawable on first use. If a background already exists, it
	 * is kept above the new drawable in a LayerDrawable, because index 0 is drawn first and so
	 * sits at the bottom.
	 */
	private CommonBackgroundDrawable getOrCreateReactViewBackground() {
		if (mReactBackgroundDrawable == null) {
			mReactBackgroundDrawable = new CommonBackgroundDrawable();
			Drawable backgroundDrawable = getBackground();
			super.setBackgroundDrawable(null); // 先清除原背景
			if (backgroundDrawable == null) {
				super.setBackgroundDrawable(mReactBackgroundDrawable);
			} else {
				LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mReactBackgroundDrawable, backgroundDrawable});
				super.setBackgroundDrawable(layerDrawable);
			}
		}
		return mReactBackgroundDrawable;
	}

	/**
	 * 绑定到键盘辅助栏
	 */
	protected void attachToAccessoryView() {
		// Walks up the parent chain and stops at the first HippyRootView or
		// HippyQBKeyboardAccessoryView. Only an accessory view found below the root is given this
		// input.
		ViewParent parentView = getParent();
		while (parentView instanceof ViewGroup) {
			if (parentView instanceof HippyRootView) {
				break;
			}
			if (parentView instanceof HippyQBKeyboardAccessoryView) {
				((HippyQBKeyboardAccessoryView) parentView).setInputView(this);
				break;
			}
			parentView = parentView.getParent();
		}
	}

	public void fireOnLineChange(){
		// getLayout() is dereferenced without a check, so this assumes layout has happened; the
		// posted callers run after a layout pass.
		int LineCount = getLayout().getLineCount();
		int LineHeight = getLayout().getHeight();
		// Nothing is sent unless onLineChange was enabled and either the line count or the layout
		// height differs from the last sent values. The height is converted from pixels to dp.
		if (mIsOnLineChangeEnable
				&& (mCurrentTextLineCount != LineCount
				|| mCurrentTextHeight != LineHeight)) {
			mCurrentTextLineCount = LineCount;
			mCurrentTextHeight = LineHeight;
			HippyMap params = new HippyMap();
			params.pushInt("lineCount", getLayout().getLineCount());
			params.pushDouble("height", PixelUtil.px2dp(getLayout().getHeight()));
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onLineChange", params);
		}
	}

	@Override
	public NativeGestureDispatcher getGestureDispatcher() {
		return null;
	}

	public Rect mRect = new Rect();
	public Rect mLastRect = new Rect();
	/**
	 * mRect is refilled by getRootViewHeight on each layout pass; the -1 start value makes the
	 * first pass compare against the screen height instead of an earlier visible height.
	 */
	public int mLastRootViewVisibleHeight = -1;//一开始不知道最大键盘高度，初始值-1，上一次可见屏幕高度
	public boolean mIsKeyBoardShow = false;

	// 通过根视图可见高度的变化判断键盘弹起与收起
	ViewTreeObserver.OnGlobalLayoutListener globaListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Either helper returns -1 when it cannot measure, and the whole check is then skipped
			// for this pass.
			int rootViewHeight = getRootViewHeight();
			int screenHeight = getScreenHeight();
			if (rootViewHeight != -1 && screenHeight != -1) {
				if (mLastRootViewVisibleHeight == -1) {
					// Below 80% of the screen the keyboard counts as shown. Example: screen 2000,
					// visible 1200; 1200 is under 1600, so onKeyboardWillShow carries
					// keyboardHeight 800 with useScreenHeight true.
					if (rootViewHeight > screenHeight * 0.8f) {//认为键盘没有弹起
						mIsKeyBoardShow = false;
					} else {
						if (mIsKeyBoardShow == false) {
							HippyMap params = new HippyMap();
							params.pushInt("keyboardHeight", Math.abs(screenHeight - rootViewHeight));
							params.pushBoolean("useScreenHeight", true);
							params.pushInt("systemStatusBar", DeviceUtils.getStatusBarHeightFromSystem());
							//键盘弹起
							mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onKeyboardWillShow", params);
						}
						mIsKeyBoardShow = true;
					}
				} else {
					// With a previous height known, the event fires only on a state change.
					// Example: last visible 1900, now 1100; onKeyboardWillShow reports
					// keyboardHeight 800 with useScreenHeight false.
					if (rootViewHeight > screenHeight * 0.8f) {
						if (mIsKeyBoardShow) {
							HippyMap params = new HippyMap();
							//键盘收回
							mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onKeyboardWillHide", params);
						}
						mIsKeyBoardShow = false;
					} else {
						if (mIsKeyBoardShow == false) {
							HippyMap params = new HippyMap();
							params.pushInt("keyboardHeight", Math.abs(mLastRootViewVisibleHeight - rootViewHeight));
							params.pushBoolean("useScreenHeight", false);
							params.pushInt("systemStatusBar", DeviceUtils.getStatusBarHeightFromSystem());
							//键盘弹起
							mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onKeyboardWillShow", params);
						}
						mIsKeyBoardShow = true;
					}
				}
			}
			// Stored on every pass, including -1 when measuring failed, which sends the next pass
			// back to the screen-height branch.
			mLastRootViewVisibleHeight = rootViewHeight;
			mLastRect = mRect;
		}
	};

	/**
	 * Returns the height of the visible window frame in pixels, or -1 when there is no root view
	 * or the frame height is negative. If the frame query throws, mRect keeps its previous values
	 * and those are measured.
	 */
	public int getRootViewHeight() {
		View rootView = getRootView();
		if (rootView == null) {
			return -1;
		}
		try {
			rootView.getWindowVisibleDisplayFrame(mRect);// 更新mRect.bottom
		} catch (Throwable e) {
			LogUtils.d("InputMethodStatusMonitor:", "getWindowVisibleDisplayFrame failed !" + e);
		}
		int result =  (mRect.bottom - mRect.top);
		if (result < 0) {
			return -1;
		}
		return result;
	}

	/**
	 * Returns the default display height for the current orientation, or -1 when the display is
	 * null or a SecurityException is thrown.
	 */
	public int getScreenHeight() {
		try {
			WindowManager wm = (WindowManager) ContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
			if (wm.getDefaultDisplay() != null) {
				// The display height in the current orientation is taken.
				return wm.getDefaultDisplay().getHeight();
			}
		} catch (SecurityException e) {
			// 获取失败时返回 -1
		}
		return -1;
	}


	@Override
	public void hippySwitchSkin() {
		// The stored color arrays are resolved again so that text and hint colors pick up the
		// current skin.
		if (mColors != null) {
			setColors(mColors);
		}
		if (mHintColors != null) {
			setHintTextColor(HippyQBSkinHandler.getColor(mHintColors));
		}
		mHippyQBSkinHandler.switchSkin(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attachToAccessoryView();
		// The API 16 check matches removeOnGlobalLayoutListener, which only exists from that
		// level; registration and removal use the same guard so they stay paired.
		if (getRootView() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globaListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (getRootView() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(globaListener);
		}
	}

	@Override
	public boolean onEditorAction(EditTextViewBaseNew v, int actionId, KeyEvent event) {
		// actionId 为 IME_NULL(0) 时也按回车处理
		int temp = actionId & EditorInfo.IME_MASK_ACTION;
		if (temp > 0 || actionId == 0) {
			HippyMap params = new HippyMap();
			params.pushString("text", getText().toString());
			//键盘事件
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onEndEditing", params);

			HippyMap keyParams = new HippyMap();
			keyParams.pushString("key", "return");
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onKeyPress", keyParams);
		}
		return true;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only called once setBlurOrOnFocus(true) has registered this view. On losing focus,
		// onBlur and then onEndEditing are sent with the same text.
		HippyMap params = new HippyMap();
		params.pushString("text", getText().toString());
		if (hasFocus) {
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onFocus", params);
		} else {
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onBlur", params);
			//触发末尾编辑
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onEndEditing", params);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// When key events are enabled, the raw Android key code is sent as "key". The event still
		// goes to the base class, so typing is unaffected.
		if (mHasAddKeyEvent) {
			if (event != null) {
				HippyMap params = new HippyMap();
				params.pushInt("key", keyCode);
				mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onKeyPress", params);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mReactContentSizeWatcher != null) {
			mReactContentSizeWatcher.onLayout();
		}
		// Posted so the line count is read after this layout pass has finished.
		post(new Runnable() {
			@Override
			public void run() {
				fireOnLineChange();
			}
		});
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// Selection offsets are sent as start and end inside a nested "selection" map, and only
		// after setOnSelectListener(true).
		if (mHasAddSelection) {
			HippyMap selection = new HippyMap();
			selection.pushInt("start", selStart);
			selection.pushInt("end", selEnd);
			HippyMap params = new HippyMap();
			params.pushMap("selection", selection);
			mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onSelectionChange", params);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Text edits also re-check content size, since the text layout can grow before the view is
		// laid out again.
		if (mReactContentSizeWatcher != null) {
			mReactContentSizeWatcher.onLayout();
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// A transparent color creates no drawable; once the drawable exists, transparent is still
		// passed on so it can clear an earlier color.
		if (color == Color.TRANSPARENT && mReactBackgroundDrawable == null) {
			// don't do anything, no need to allocate ReactBackgroundDrawable for transparent background
		} else {
			getOrCreateReactViewBackground().setBackgroundColor(color);
		}
	}

	@Override
	public void setBackgroundColors(HippyArray color) {
		mHippyQBSkinHandler.setBackgroundColors(this, color);
	}

	public void setBlurOrOnFocus(boolean onFocus) {
		if (onFocus) {
			setOnFocusChangeListener(this);
		} else {
			setOnFocusChangeListener(null);
		}
	}

	@Override
	public void setBorderBottomColors(HippyArray object) {
		mHippyQBSkinHandler.setBorderBottomColors(this, object);
	}

	@Override
	public void setBorderColor(int position, int color) {
		getOrCreateReactViewBackground().setBorderColor(color, position);
	}

	@Override
	public void setBorderColors(HippyArray color) {
		mHippyQBSkinHandler.setBorderColors(this, color);
	}

	@Override
	public void setBorderLeftColors(HippyArray color) {
		mHippyQBSkinHandler.setBorderLeftColors(this, color);
	}

	@Override
	public void setBorderRadius(float borderRadius, int position) {
		getOrCreateReactViewBackground().setBorderRadius(borderRadius, position);
	}

	@Override
	public void setBorderRightColors(HippyArray color) {
		mHippyQBSkinHandler.setBorderRightColors(this, color);
	}

	@Override
	public void setBorderStyle(int borderStyle) {
		getOrCreateReactViewBackground().setBorderStyle(borderStyle);
	}

	@Override
	public void setBorderTopColors(HippyArray color) {
		mHippyQBSkinHandler.setBorderTopColors(this, color);
	}

	@Override
	public void setBorderWidth(float width, int position) {
		getOrCreateReactViewBackground().setBorderWidth(width, position);
	}

	public void setColors(HippyArray color) {
		// The array is kept so hippySwitchSkin can resolve it again for the new skin.
		this.mColors = color;
		super.setTextColor(HippyQBSkinHandler.getColor(color));
	}

	@Override
	public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
	}

	void setGravityHorizontal(int gravityHorizontal) {
		if (gravityHorizontal == 0) {
			gravityHorizontal = mDefaultGravityHorizontal;
		}
		// Clears the horizontal bits and the relative START and END bits, keeps the vertical bits,
		// then ORs in the new value.
		setGravity(gravityHorizontal | getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK & ~Gravity.END & ~Gravity.START);
	}

	void setGravityVertical(int gravityVertical) {
		if (gravityVertical == 0) {
			gravityVertical = mDefaultGravityVertical;
		}
		// Only the vertical bits are replaced; horizontal and relative bits are kept.
		setGravity(gravityVertical | getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK);
	}

	public void setHintTextColors(HippyArray color) {
		this.mHintColors = color;
		setHintTextColor(HippyQBSkinHandler.getColor(color));
	}

	public void setOnChangeListener(boolean onChange) {
		// mHasAddWatcher makes repeated calls with the same flag do nothing, so at most one
		// watcher from here is attached at a time.
		if (onChange && !mHasAddWatcher) {
			// add listener
			textWatcher = new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					// Re-lays out the view within its current bounds so that the posted check
					// reads an updated line count.
					layout(getLeft(), getTop(), getRight(), getBottom());
					post(new Runnable() {
						@Override
						public void run() {
							// 布局宽度为 0 时不触发
							if (getLayout() == null || getLayout().getWidth() == 0) {
								return;
							}
							fireOnLineChange();
						}
					});
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					mPreviousText = s.toString();
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Skips changes where nothing was inserted or removed. Example: typing "a"
					// into an empty field has count 1 and an empty previous text, so onChangeText
					// fires with "a".
					if (count != 0 || before != 0) {
						if (TextUtils.isEmpty(mPreviousText) || !TextUtils.equals(s, mPreviousText)) {//和之前文字不一样才通知
							HippyMap params = new HippyMap();
							params.pushString("text", s.toString());
							mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onChangeText", params);
						}
					}
				}
			};
			addTextChangedListener(textWatcher);
			mHasAddWatcher = true;
		} else if (!onChange && mHasAddWatcher) {
			// remove listener
			mHasAddWatcher = false;
			removeTextChangedListener(textWatcher);
		}
	}

	public void setOnContentSizeChange(boolean onContentSizeChange) {
		// A new watcher starts with a previous size of 0 by 0, so the next layout with a non-zero
		// size reports onContentSizeChange; passing false drops the watcher.
		mReactContentSizeWatcher = onContentSizeChange ? new ReactContentSizeWatcher(this, mHippyContext) : null;
	}

	public void setOnEndEditingListener(boolean onEndEditing) {
		if (onEndEditing) {
			// The action handler is only registered here, so submit events depend on this flag.
			setEditorActionListener(this);
		} else {
			setEditorActionListener(null);
		}
	}

	public void setOnKeyEventListener(boolean onKeyEvent) {
		mHasAddKeyEvent = onKeyEvent;
	}

	public void setOnLineChange(boolean onLineChange) {
		mIsOnLineChangeEnable = onLineChange;
	}

	public void setOnSelectListener(boolean onSelect) {
		mHasAddSelection = onSelect;
	}

	/**
	 * Measures the text content plus compound padding and reports it in dip whenever width or
	 * height changes. It is an inner class, so getId() in onLayout is the enclosing input's id.
	 */
	public class ReactContentSizeWatcher {
		private int mPreviousContentHeight;
		private int mPreviousContentWidth;
		private MttEditTextViewNew mEditText;
		HippyEngineContext mHippyContext;

		public ReactContentSizeWatcher(MttEditTextViewNew editText, HippyEngineContext hippyContext) {
			mEditText = editText;
			mHippyContext = hippyContext;
		}

		public void onLayout() {
			// Without a text layout, the view's own size is the content size.
			int contentWidth = mEditText.getWidth();
			int contentHeight = mEditText.getHeight();
			if (mEditText.getLayout() != null) {
				// By operator precedence, the test is left padding plus layout width below 0,
				// which gives 0; otherwise the value is left padding plus layout width plus right
				// padding. Example: 10 + 200 + 10 gives 220. The height is built the same way from
				// top and bottom padding.
				contentWidth = mEditText.getCompoundPaddingLeft() + mEditText.getLayout().getWidth()
						< 0 ? 0 : mEditText.getCompoundPaddingLeft() + mEditText.getLayout().getWidth() + mEditText.getCompoundPaddingRight();
				contentHeight = mEditText.getCompoundPaddingTop() + mEditText.getLayout().getHeight()
						< 0 ? 0 : mEditText.getCompoundPaddingTop() + mEditText.getLayout().getHeight() + mEditText.getCompoundPaddingBottom();
			}
			// Both stored values are updated before dispatch, so an unchanged size is never
			// reported twice in a row.
			if (contentWidth != mPreviousContentWidth || contentHeight != mPreviousContentHeight) {
				mPreviousContentHeight = contentHeight;
				mPreviousContentWidth = contentWidth;
				HippyMap contentSize = new HippyMap();
				contentSize.pushDouble("width", UIResourceDimen.px2dip(mPreviousContentWidth));
				contentSize.pushDouble("height", UIResourceDimen.px2dip(mPreviousContentHeight));
				HippyMap event = new HippyMap();
				event.pushMap("contentSize", contentSize);
				mHippyContext.getModuleManager().getJavaScriptModule(EventDispatcher.class).receiveUIComponentEvent(getId(), "onContentSizeChange", event);
			}
		}
	}

}
