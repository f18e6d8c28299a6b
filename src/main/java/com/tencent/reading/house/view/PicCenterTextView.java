/*
 * Draws a TextView whose left drawable and hint form one block centred horizontally. On each draw
 * it measures the hint width plus the icon width and padding, then shifts the canvas so that block
 * is centred before the normal TextView drawing runs. applySearchStyle installs a magnifier as the
 * left drawable, which turns the centring on.
 */
package com.tencent.reading.house.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

/**
 * 左侧有图片的TextView控件，文字以及图片整体居中显示
 * 
 */
public class PicCenterTextView extends TextView {

	private Drawable compoundDrawable;
	private Drawable[] compoundDrawables;
	private ThemeHelper themeUtils;

	public PicCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PicCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PicCenterTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		themeUtils = ThemeHelper.getInstance();
	}

	/**
	 * 重写onDraw方法可控制TextView文字居中显示
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		compoundDrawables = getCompoundDrawables();
		// Only the left compound drawable (index 0) is considered; with no left drawable the
		// canvas is not shifted.
		compoundDrawable = compoundDrawables[0];

		if (compoundDrawable != null) {
			CharSequence hint = getHint();
			// Width is measured from the hint, not the text, e.g. hint 100 + icon 20 + padding 8 =
			// 128, so in a 300px view the canvas shifts by 86.
			float textWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
			float bodyWidth = textWidth + compoundDrawable.getIntrinsicWidth()
					+ getCompoundDrawablePadding();

			canvas.translate((getWidth() - bodyWidth) / 2, 0);
		}

		// Vertical-only gravity keeps the horizontal placement controlled by the translation
		// above.
		this.setGravity(Gravity.CENTER_VERTICAL);
		super.onDraw(canvas);
	}

	@SuppressLint("NewApi")
	public void applySearchStyle() {
		setBackgroundResource(R.drawable.btn_house_seachbox_selector);
		setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				R.drawable.house_searchbox_magnifier), null, null, null);
	}
}
